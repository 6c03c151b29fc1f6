package unnamed

/**
 * The current session as [SessionManager] holds it; stored as a [Session] row.
 */
data class SessionInfo(
    @JvmField val id: String,
    @JvmField val packageName: String,
    @JvmField val startTime: Long,
    @JvmField val endTime: Long,
    @JvmField val dataSent: Long,
    @JvmField val readBytes: Long
) {
    /**
     * For example, mask 12 (bits 4 and 8) keeps startTime and endTime from info and takes the
     * other four arguments; a null id or packageName whose bit is clear throws
     * NullPointerException.
     */
    companion object {
        /**
         * Kotlin's default-argument copy for Java: each set bit of [mask], from bit 0 in
         * constructor order, keeps that field of [info].
         */
        @JvmStatic
        fun copy(
            info: SessionInfo,
            id: String?,
            packageName: String?,
            startTime: Long,
            endTime: Long,
            dataSent: Long,
            readBytes: Long,
            mask: Int
        ) = SessionInfo(
            if (mask and 1 != 0) info.id else id!!,
            if (mask and 2 != 0) info.packageName else packageName!!,
            if (mask and 4 != 0) info.startTime else startTime,
            if (mask and 8 != 0) info.endTime else endTime,
            if (mask and 16 != 0) info.dataSent else dataSent,
            if (mask and 32 != 0) info.readBytes else readBytes
        )
    }
}
