/*
 * Shows a tabbed screen of app categories for the classify id passed in the launching intent.
 * onCreate reads that id, observes the view model's TV app list to rebuild the shared APP_MAP,
 * asks the view model for that list, and then subscribes to the classify-list request. On success
 * it builds one AppSpeciesFragment and one title per returned item and hands both lists to the
 * pager adapter, then links the tab layout to the pager. The subscription is kept in a closure so
 * onDestroy can unsubscribe it.
 */
package com.selnolix.multiscreen.app_manager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.selnolix.common.base.BaseActivity
import com.selnolix.multiscreen.app_manager.adapter.AppManagerViewPagerAdapter
import com.selnolix.multiscreen.app_manager.databinding.ActivityAppSpeciesBinding
import com.selnolix.multiscreen.app_manager.fragment.AppSpeciesFragment
import com.mirono.konkasdk.model.util.GsonUtil
import unnamed.AppApi
import com.pelvara.util.LogUtils as Logger4

class AppSpeciesActivity : BaseActivity() {

    private lateinit var mBinding: ActivityAppSpeciesBinding

    private var classifyId = 0

    private val fragments = ArrayList<Fragment>()

    private val titles = ArrayList<String>()

    private val viewModel: AppSpeciesViewModel by viewModels()

    private var disposeClassifyRequest: (() -> Unit)? = null

    companion object {

        /**
         * Lives in the companion, so there is one map for every instance of this activity. Each
         * getTvAppInfo update clears it and refills it with package names mapped to 0, so it holds
         * only the latest list.
         */
        val APP_MAP = HashMap<String, Int>()

        fun startAppDetailsActivity(context: Context, classifyId: Int) {
            val intent = Intent()
            intent.setClass(context, AppSpeciesActivity::class.java)
            intent.putExtra("classifyId", classifyId)
            // FLAG_ACTIVITY_NEW_TASK lets this start the activity from a context that is not an
            // activity, such as the application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_app_species)
        // A missing extra falls back to 0, which is then passed to getClassifyList as it is.
        classifyId = intent.getIntExtra("classifyId", 0)
        mBinding.backLayout.setOnClickListener {
            finish()
        }
        viewModel.getTvAppInfo.observe(this, Observer {
            APP_MAP.clear()
            it.forEach { info ->
                APP_MAP.put(info.packageName, 0)
            }
            Logger4.d("suihw AppSpeciesActivity APP_MAP = " + GsonUtil.toJson(APP_MAP))
        })
        viewModel.requestTvAppInfo()
        val classifyRequest = AppApi.getClassifyList(classifyId)
            .subscribe({
                Logger4.d("suihw ClassifyResponse = " + GsonUtil.toJson(it))
                // Fragments and titles are added in the same loop, so the two lists stay the same
                // length and in the same order for the pager adapter.
                it.data.forEach {
                    fragments.add(AppSpeciesFragment(it.id, false))
                    titles.add(it.name)
                }

                val tabLayout = mBinding.appSpeciesTabLayout
                val viewPager = mBinding.appSpeciesViewPager
                viewPager.adapter = AppManagerViewPagerAdapter(
                    supportFragmentManager,
                    fragments,
                    titles
                )
                tabLayout.setupWithViewPager(mBinding.appSpeciesViewPager)
            }, {
                Logger4.d(" getClassifyList: error = $it")
            })
        // Wrapping unsubscribe in a lambda means onDestroy needs no field of the subscription's
        // type. onDestroy clears it after calling it, so it runs at most once.
        disposeClassifyRequest = { classifyRequest.unsubscribe() }
    }

    override fun onDestroy() {
        disposeClassifyRequest?.invoke()
        disposeClassifyRequest = null
        super.onDestroy()
    }
}
