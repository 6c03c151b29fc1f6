package unnamed

/**
 * A row of `sessions`: the watched app, start and end times (end -1 while open), bytes sent and
 * read.
 */
data class Session(
    @JvmField val sessionId: String,
    @JvmField val inspectedPackageName: String,
    @JvmField val startTimeMs: Long,
    @JvmField val endTimeMs: Long,
    @JvmField val dataSent: Long,
    @JvmField val readBytes: Long
)
