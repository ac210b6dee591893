package unnamed

import androidx.lifecycle.ViewModelStore

/** A LiveData value meant to be handled once, such as a one-time message. */
class StateValue<T>(private val content: T) {
    var hasBeenHandled = false
        private set

    /** The value the first time, null after that. */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    private val handledBy = HashSet<ViewModelStore>()

    /** The value the first time for each ViewModelStore, null after that. */
    fun getContentIfNotHandled(store: ViewModelStore): T? = if (handledBy.add(store)) content else null
}
