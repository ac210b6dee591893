package com.selnolix.common.viewModel

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.selnolix.common.CommonApplication
import kotlin.LazyThreadSafetyMode

/**
 * Private constructor: INSTANT is the only instance, so every provider shares one ViewModelStore.
 */
class GlobalViewModelStore private constructor() : ViewModelStoreOwner {
    // store view model, android viewModel manage life circle automatically, clear the instance.
    override val viewModelStore: ViewModelStore = ViewModelStore()

    //view model provider factory.
    private lateinit var mFactory: ViewModelProvider.Factory
    //get the application context, if return null throw exception.
    fun Activity.requireApplication() =
        application ?: throw IllegalStateException("Your activity/fragment is not yet attached to "
                + "Application. You can't request ViewModel before onCreate call.")

    // get ViewModelProvider.AndroidViewModelFactory
    fun getAppFactory(): ViewModelProvider.Factory {
        // mFactory is shared with getActivityFactory; whichever runs first fixes the factory for
        // both.
        if (!::mFactory.isInitialized) {
            mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(CommonApplication.INSTANCE)
        }
        return mFactory
    }
    fun getActivityFactory(activity: Activity): ViewModelProvider.Factory {
        // Throws when the activity has no application, even if a factory already exists.
        val application = activity.requireApplication()
        if (!::mFactory.isInitialized) {
            // The activity's application is used only when no factory has been created yet.
            mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        }
        return mFactory
    }

    // create viewModelProvider using Application context.
    fun getAppViewModelProvider(): ViewModelProvider {
        // The owner is the singleton, not an activity, so ViewModels from here outlive any single
        // activity.
        return ViewModelProvider(INSTANT, INSTANT.getAppFactory())
    }

    // the same provider as a property, as the screens read it.
    val appViewModelProvider: ViewModelProvider
        @JvmName("appViewModelProvider") get() = getAppViewModelProvider()

    // create viewModelProvider using activity context.
    fun getAppViewModelProvider(activity: Activity): ViewModelProvider {
        return ViewModelProvider(INSTANT, INSTANT.getActivityFactory(activity))
    }

    companion object{
        //lazily created, thread-safe single GlobalViewModelStore instance.
        val INSTANT: GlobalViewModelStore by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            GlobalViewModelStore()
        }
    }
}
