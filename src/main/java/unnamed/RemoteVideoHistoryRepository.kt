package unnamed

/** The signed-in user's watch history kept by the video business service (the list LoginApplication reads back). */
class RemoteVideoHistoryRepository {
    /** Adds where the user stopped in an episode (playto in seconds) to the user's history. */
    suspend fun addHistory(aid: String, mid: String, playto: Long, uid: String?, token: String?, clientId: String) {
        ServiceProvider.getVideoService().getKt(ApiEndpoints.addHistory(uid, clientId, token, aid, mid, playto)).close()
    }
}
