package unnamed

/** Hears that the user logged in or out. */
interface LoginChangeObserver {
    fun onChange()
}
