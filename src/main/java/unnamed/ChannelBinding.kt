package unnamed

/** A native channel of a Flutter page: it answers the page's calls while attached. */
interface ChannelBinding {
    fun attach()

    fun detach()
}
