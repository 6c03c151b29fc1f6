/*
 * Converts between SessionInfo and the stored Session row field by field, in the same order in
 * both directions, and hands each operation straight to the DAO.
 */
package unnamed

/**
 * Keeps sessions in the `sessions` table through [SessionDao].
 */
class SessionRepository(private val dao: SessionDao) {
    /**
     * Field names differ in the row: sessionId maps to id, inspectedPackageName to packageName,
     * startTimeMs to startTime and endTimeMs to endTime.
     */
    fun getAllSessions(): List<SessionInfo> = dao.getAll().map {
        SessionInfo(it.sessionId, it.inspectedPackageName, it.startTimeMs, it.endTimeMs, it.dataSent, it.readBytes)
    }

    fun insertSession(session: SessionInfo) = dao.insert(session.toRow())

    fun updateSession(session: SessionInfo) = dao.update(session.toRow())

    fun clearSessions() = dao.deleteAll()

    private fun SessionInfo.toRow() = Session(id, packageName, startTime, endTime, dataSent, readBytes)
}
