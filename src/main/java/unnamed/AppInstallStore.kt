package unnamed

/**
 * Install progress of the apps being installed on the TV, by package name (100 = done), and the
 * package whose install a TV of an old version reports without progress.
 */
object AppInstallStore {
    @JvmStatic
    val appInstallMap: HashMap<String, Int> = HashMap()

    @JvmStatic
    var appAtLowVersionAndInstallName: String = ""
}
