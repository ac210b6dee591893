/*
 * Shows one app's details from the app manager by its id: a screenshot pager, a description, an
 * install/open button and a list of recommended apps. onCreate inflates the binding and reads the
 * id before initView, which registers for install events, then loads the detail and, inside that
 * callback, the recommendations. Install progress reaches the screen through two routes: the
 * shared AppManagerViewModel event stream handled by handleAppMessage, and the AppInstallStore map
 * read once when the detail arrives. currentItem records the detail app, so events for it update
 * the big button and all others update matching rows in the recommend adapter.
 */
package com.selnolix.multiscreen.app_manager

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.selnolix.common.base.BaseActivity
import com.selnolix.common.bean.appManagerBean.APPMessageEvent
import com.selnolix.common.viewModel.GlobalViewModelStore
import com.selnolix.common.viewModel.callback.AppManagerViewModel
import com.selnolix.multiscreen.app_manager.adapter.AppDetailViewPagerAdapter
import com.selnolix.multiscreen.app_manager.adapter.AppDetailsAdapter
import com.selnolix.multiscreen.app_manager.databinding.ActivityAppDetailsBinding
import com.selnolix.multiscreen.app_manager.util.ActionType
import com.selnolix.multiscreen.app_manager.util.actionMap
import com.selnolix.router.RouterServices
import com.selnolix.router.bean.APPInfo
import com.mirono.konkasdk.model.util.GsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rx.functions.Action1
import unnamed.AppInstallStore
import unnamed.AppRepository
import com.selnolix.konkaim.ui.BaseDialog
import unnamed.AppLogUtil
import unnamed.RotateTransformation
import unnamed.TextViewUtil

class AppDetailsActivity : BaseActivity() {

    companion object {
        private const val EXTRA_APP_ID = "appId"
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start the activity from a non-Activity context.
         * onCreate reads the id back with a default of 0.
         */
        fun startAppDetailsActivity(context: Context, appId: Int) {
            val intent = Intent()
            intent.setClass(context,AppDetailsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(EXTRA_APP_ID,appId)
            context.startActivity(intent)
        }
    }

   private lateinit var binding : ActivityAppDetailsBinding
    private var appId = 0
   private  val viewModel  by viewModels<AppDetailsViewModel>()
    private lateinit var appDetailsAdapter: AppDetailsAdapter
    lateinit var sharedViewModel: AppManagerViewModel
    var currentItem: APPInfo? = null
   private var showImagesDialog : BaseDialog? = null

   /**
    * Sizes the dialog to the full display reported by the window manager. Tapping the enlarged
    * image dismisses it.
    */
   private fun createShowImagesDialog(){
        val display = windowManager.defaultDisplay
        val screenWidth = display.width
        val height = display.height
        AppLogUtil.d("jdoe display  $screenWidth     $height")
        showImagesDialog = BaseDialog.Builder(this)
            .view(R.layout.show_images_dialog,screenWidth,height)
            .addViewOnclick(R.id.show_image) {
                showImagesDialog?.dismiss()
            }.build()
    }

    private val tag = AppDetailsActivity::class.java.simpleName
    private fun log(msg:String) {
        AppLogUtil.d("$tag :$msg")
    }


    /**
     * Holds the screenshot URLs of the last loaded detail. showImage reads it only to refuse
     * opening the dialog before any images exist.
     */
    private var images = ArrayList<String>()

    /**
     * Adds 0.5 before truncating to round to the nearest pixel. For example, 5 dp at density 1.5
     * gives 7.5 + 0.5 = 8 px.
     */
    private fun dpToPx(dp: Int): Int {
        val scale = resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * Does nothing until both the dialog and the image list exist. The loaded picture is rotated
     * 90 degrees into the dialog's image view.
     */
    private fun showImage(url: String) {
        if (showImagesDialog == null)return
        if(images.isEmpty())return
        showImagesDialog?.show()
        Glide.with(this).load(url).transform(RotateTransformation(90f)).into(showImagesDialog!!.contentView.findViewById<ImageView>(R.id.show_image))

    }


    /**
     * Event codes are mapped onto updateButton's codes: cmd 100 becomes 100 (installed) and cmd
     * 102 becomes 101 (failed). Any other cmd is read as a numeric progress value carried in
     * message.
     */
    private fun handleAppMessage(it: APPMessageEvent) {
        AppLogUtil.d("jdoe upDateItemProgress ${AppDetailsActivity::class.java.simpleName} = ${GsonUtil.toJson(it)}")
        // Until the detail has loaded, currentItem is null, so every event goes to the recommend
        // list instead of the main button.
        if (currentItem != null && it.packageName == currentItem?.packageName) {
            if (it.cmd == 100) {
                //安装成功
                updateButton(100)
            } else if (it.cmd == 102) {
                //安装失败
                updateButton(101)
            } else {
                // An empty message is skipped before parsing it.
                if (it.message.isEmpty()) return
                updateButton(it.message.toInt())
            }
        }else {
            if (it.cmd == 100) {
                // Every row with the same package name is refreshed, with the code passed as a
                // change payload rather than a full rebind.
                appDetailsAdapter.list.forEachIndexed { index, aPPInfo ->
                    if (aPPInfo.packageName == it.packageName) {
                        appDetailsAdapter.notifyItemChanged(index, 100)
                    }
                }
            } else if (it.cmd == 102) {
                appDetailsAdapter.list.forEachIndexed { index, aPPInfo ->
                    if (aPPInfo.packageName == it.packageName) {
                        appDetailsAdapter.notifyItemChanged(index, 101)
                    }
                }
            } else {
                if (it.message.isEmpty()) return
                appDetailsAdapter.list.forEachIndexed { index, aPPInfo ->
                    if (aPPInfo.packageName == it.packageName) {
                        appDetailsAdapter.notifyItemChanged(index, it.message.toInt())
                    }
                }
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateButton(progress: Int) {
        when (progress) {
            100 -> {
                binding.progressButtom.progressStatus.apply {
                    text = resources.getString(R.string.progress_open)
                    TextViewUtil.setTextColor(this, Color.parseColor("#FF499AFF"))
                }
                binding.progressButtom.progressBar.apply {
                    this.progress = 0
                    progressDrawable =
                        resources.getDrawable(R.drawable.progress_button_bg_2, null)
                }
            }
            101 -> {
                binding.progressButtom.progressStatus.apply {
                    text = resources.getString(R.string.progress_install)
                    TextViewUtil.setTextColor(this, Color.parseColor("#FF499AFF"))
                }
                binding.progressButtom.progressBar.apply {
                    this.progress = 0
                    progressDrawable =
                        resources.getDrawable(R.drawable.progress_button_bg_2, null)
                }.run {
                    Toast.makeText(this@AppDetailsActivity,"应用安装失败",Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                binding.progressButtom.progressStatus.apply {
                    text = resources.getString(R.string.progress_installing)
                    TextViewUtil.setTextColor(this, Color.parseColor("#ffffff"))
                }
                binding.progressButtom.progressBar.apply {
                    this.progress = progress
                    progressDrawable =
                        resources.getDrawable(R.drawable.progress_button_bg, null)
                }
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun initView() {
        initToolbarWithTitle("应用详情")
        // The model comes from a global provider rather than this activity's own store, so install
        // events posted elsewhere in the app arrive here.
        sharedViewModel = GlobalViewModelStore.INSTANT.appViewModelProvider[AppManagerViewModel::class.java]

        val eventStore = ViewModelStore()
        // Only content that getContentIfNotHandled returns for this eventStore is handled; a null
        // result is dropped.
        sharedViewModel.appMessageEvent.observe(this, Observer{
            it.getContentIfNotHandled(eventStore)?.let {
                handleAppMessage(it)
            }
        })
        createShowImagesDialog()
        binding.appDetailsRecyclerView.apply {
            // The row callback looks up the handler for the clicked type in actionMap. An unknown
            // type yields null, so the click is ignored.
            appDetailsAdapter = AppDetailsAdapter(arrayListOf()) { position, type ->
                val action = actionMap[type]
                action?.invoke(appDetailsAdapter.list[position])
            }
            adapter = appDetailsAdapter
            layoutManager= LinearLayoutManager(this@AppDetailsActivity)
        }

        AppLogUtil.d("jdoe appid ${AppDetailsActivity::class.java.simpleName} = $appId")
       AppRepository.getDetail(appId).subscribe({
            AppLogUtil.d("jdoe getDetail = ${GsonUtil.toJson(it)}")

            // Moves the UI work onto the main thread inside lifecycleScope, so it is cancelled if
            // the activity is destroyed first.
            lifecycleScope.launch (Dispatchers.Main){
                binding.imageContainer.apply {
                    pageMargin = dpToPx(5)
                    val images =  mutableListOf<String>()
                    // With no data the rest of the block is skipped, and the button and
                    // recommendations stay unset.
                    if (it.data == null)return@launch
                    // the image list is added twice so the pager can start in the middle
                    kotlin.repeat(2) { _ ->
                        try {
                            images += it.data.imageList
                        }catch (e : Exception){
                            e.printStackTrace()
                        }
                    }
                    this@AppDetailsActivity.images.clear()
                    this@AppDetailsActivity.images.addAll(images)
                    adapter =   AppDetailViewPagerAdapter(ArrayList(images),this,this@AppDetailsActivity){url: String -> showImage(url)}
                    // This resolves to the pager's own currentItem, not the activity field, so the
                    // pager opens on index 2 of the doubled list.
                    currentItem = 2
                }
                binding.item = it
                val packageName = it.data.packageName
                // An entry in AppInstallStore means an install was tracked here: 100 means
                // finished, and any other value is an ongoing progress amount. Without an entry,
                // the router's installed check decides between open and install.
                if (AppInstallStore.appInstallMap.containsKey(packageName)){
                    val progress = AppInstallStore.appInstallMap[packageName]
                    if (progress != null && progress == 100){
                        binding.progressButtom.progressStatus.apply {
                            text = resources.getString(R.string.progress_open)
                            TextViewUtil.setTextColor(this, Color.parseColor("#FF499AFF"))
                        }
                        binding.progressButtom.progressBar.apply {
                            this.progress = 0
                            progressDrawable =
                                resources.getDrawable(R.drawable.progress_button_bg_2, null)
                        }

                    } else {
                        binding.progressButtom.progressStatus.apply {
                            text = resources.getString(R.string.progress_installing)
                            TextViewUtil.setTextColor(this, Color.parseColor("#ffffff"))
                        }
                        binding.progressButtom.progressBar.apply {

                            progressDrawable =
                                resources.getDrawable(R.drawable.progress_button_bg, null)
                        }.run {
                            this.progress = AppInstallStore.appInstallMap[packageName]!!
                        }

                    }
                }else{
                    if (RouterServices.sAppRouter.isInstalled(packageName)){
                        binding.progressButtom.progressStatus.text = resources.getString(R.string.progress_open)
                    }else {
                        binding.progressButtom.progressStatus.text =
                            resources.getString(R.string.progress_install)
                    }
                }

                val apkBean = APPInfo().apply {
                    this.packageName = it.data.packageName
                    appName = it.data.appName
                    downloadUrl = it.data.apkFileUrl
                    version = it.data.versionName
                    versionCode = it.data.versionCode.toString()
                    appSize = it.data.fileSize.toString()
                }

                currentItem = apkBean
                // The action is chosen by the label currently shown. While the installing label is
                // showing, neither branch matches and the click does nothing.
                binding.progressButtom.progressLayout.setOnClickListener {
                    val text = binding.progressButtom.progressStatus.text
                    when (text) {
                        resources.getString(R.string.progress_install) -> {//安装
                            actionMap[ActionType.INSTALL]?.invoke(apkBean)
                        }
                        resources.getString(R.string.progress_open) -> { //打开
                            actionMap[ActionType.OPEN]?.invoke(apkBean)
                        }
                    }
                }

                // Posted so that it runs after the TextView has been laid out. A positive ellipsis
                // count on the last line means the description was cut, so the more link is shown.
                binding.appDetailsText.post {
                    val textView = binding.appDetailsText
                    val layout = textView.layout
                    if (layout != null) {
                        val lineCount = layout.lineCount
                        if (lineCount > 0) {
                            val ellipsisCount =
                                layout.getEllipsisCount(lineCount - 1)
                            if (ellipsisCount > 0) {
                                log("Text is ellipsized")
                                binding.moreText.visibility = View.VISIBLE
                            } else {
                                binding.moreText.visibility = View.GONE
                            }
                        }
                    } else {
                        log("Layout is null")
                    }
                }

                // Recommendations are fetched by the detail's first classification id and mapped
                // field by field into APPInfo rows that replace the adapter's list.
                AppRepository.getRecommend(it.data.firstClassifyId).subscribe({
                    AppLogUtil.d("jdoe recommendResponse = ${GsonUtil.toJson(it)}")
                    val tmplist = it.data.map { data ->
                        APPInfo().apply {
                            appSize = data.fileSize.toString()
                            iconUrl = data.icon
                            downloadUrl = data.apkFileUrl
                            versionCode = data.versionCode.toString()
                            version = data.versionName
                            this.packageName = data.packageName
                            appName = data.appName
                            appID = data.appId.toString()
                            updateTime = data.updateTime
                            downloadCount = data.downloadNum.toString()
                            description = data.shortComment
                        }
                    }.toCollection(ArrayList())
                    appDetailsAdapter.replaceData(tmplist)
                    
                },GetRecommendErrorHandler)
            }
        },GetDetailErrorHandler)

        var flag = false
        binding.moreText.setOnClickListener {
            flag = !flag
            if (flag) {
                flag = false
                //展开
                binding.appDetailsText.apply {
                    this.ellipsize = null
                }
                TextViewUtil.setSingleLine(binding.appDetailsText ,flag )
                binding.moreText.visibility = View.GONE
            } else {
                //折叠
                flag = true
                binding.appDetailsText.apply {
                    this.maxLines = 3
                    this.ellipsize = TextUtils.TruncateAt.END
                }

            }
        }


    }


   /**
    * Failures are only logged, which leaves the screen in its initial empty state.
    */
   private object GetDetailErrorHandler : Action1<Throwable>{
        override fun call(t: Throwable?) {
            AppLogUtil.d("jdoe getDetail: error = $t")
        }
    }

   private object GetRecommendErrorHandler : Action1<Throwable>{
        override fun call(t: Throwable?) {
            AppLogUtil.d("jdoe getRecommend: error = $t")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView, because every view access goes through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_details)
        appId = intent.getIntExtra(EXTRA_APP_ID,0)
        initView()
    }

    /**
     * The back key is only logged; all key handling is left to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            AppLogUtil.d("jdoe onkeyback")
        }
        return super.onKeyDown(keyCode, event)
    }


}
