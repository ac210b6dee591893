package unnamed

/** The outcome of a family message send: the server's message id ("-1" on failure) and its state code. */
data class SendStateEvent(val id: String, val state: Int)
