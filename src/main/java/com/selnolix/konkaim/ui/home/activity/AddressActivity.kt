/*
 * Shows the device contact list and keeps its views in step with AddressViewModel LiveData. The
 * READ_CONTACTS result sets isHavePermission, whose observer calls loadAddress; addressList then
 * fills the adapter, and pinnedList feeds letters to the side bar. Touching a letter
 * smooth-scrolls the list to that letter's first row. Fast scrolls slide the search bar out or
 * back through upAnimation and downAnimation, which share animationState so that a move already
 * under way or finished is not started again. onCreate must bind the layout before init runs,
 * because init reads mBinding at once.
 */
package com.selnolix.konkaim.ui.home.activity

import android.Manifest
import android.animation.Animator
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.selnolix.konkaim.R
import com.selnolix.konkaim.databinding.ActivityAddressBinding
import com.selnolix.konkaim.ui.BaseActivity
import com.selnolix.konkaim.ui.BaseDialog
import com.selnolix.konkaim.ui.home.adapter.AddressAdapter
import com.selnolix.konkaim.ui.home.fragmeng.TopSmoothScroller
import com.selnolix.konkaim.ui.home.view.WaveSideBarView
import com.selnolix.konkaim.ui.home.viewModel.AddressViewModel
import com.selnolix.konkaim.util.StatusBarHeight

import java.util.concurrent.atomic.AtomicInteger

import com.selnolix.konkaim.manager.LogUtil

class AddressActivity : BaseActivity() {
    private val addressViewModel by viewModels<AddressViewModel>()
    private lateinit var mBinding: ActivityAddressBinding
    private lateinit var addressAdapter: AddressAdapter
    private lateinit var baseDialog: BaseDialog
    private var recycleViewY: Float = 0f
    private var recycleHeight :Int = 0
    /**
     * recycleViewY, recycleHeight and searchY are the resting positions and list height that the
     * animations return to. They stay 0 until the delayed task in init records them.
     */
    private var searchY:Float = 0f

    //动画管理状态,0:正在up动画;1:完成up动画;-1:正在down动画;2:完成down动画,状态记录是为了避免重复动画
    private val animationState = AtomicInteger(2)


    /**
     * The adapter is attached before any observer is registered, so the first addressList value
     * can go straight into setNewData. The permission request made here is answered in
     * onRequestPermissionsResult.
     */
    fun init() {
        LogUtil.d("suihw init")
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), 101)
        addressAdapter= AddressAdapter(this,ArrayList())
        mBinding.addressRecycleview.adapter = addressAdapter
        mBinding.addressRecycleview.layoutManager = LinearLayoutManager(this)
        // Positions are read after a 300 ms delay, once layout has run. For example, a 1920 px
        // display with a 200 px toolbar and a 120 px search bar gives recycleHeight 1600. A fast
        // scroll before then animates toward y 0.
        mBinding.recycleviewFather.postDelayed(Runnable {
            recycleViewY = mBinding.recycleviewFather.y
            val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            recycleHeight = manager.defaultDisplay.height - mBinding.addressToolbar.height -mBinding.search.height
            searchY = mBinding.search.y
        },300)
        mBinding.addressRecycleview.addOnScrollListener(object :RecyclerView.OnScrollListener(){

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }


            // Only a scroll step larger than 60 px starts a move. A dy of -61 shows the search
            // bar, -60 does nothing, and 61 hides the bar. Slower drags leave the bar as it is.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if(dy<0){
                    //下滑
                    if(dy<-60){
                        LogUtil.d("suihw >> down")
                        downAnimation()
                    }
                }else if(dy>0){
                    //上移
                    if(dy>60){
                        upAnimation()
                        LogUtil.d("suihw >> up")

                    }
                }
            }
        })
        // The permission flag is checked first, so a list that arrives without permission still
        // shows only the no-permission view. An empty list shows the no-address view. A non-empty
        // list is copied into a new ArrayList before it reaches the adapter.
        addressViewModel.addressList.observe(this, Observer {
            if(!addressViewModel.isHavePermission.value!!){
                mBinding.addressRecycleview.visibility =View.GONE
                mBinding.haveNoAddress.visibility =View.GONE
                mBinding.havenopermiss.visibility = View.VISIBLE
            }else{
                if (it.isNotEmpty()) {
                    mBinding.addressRecycleview.visibility = View.VISIBLE
                    mBinding.haveNoAddress.visibility = View.GONE
                    mBinding.havenopermiss.visibility = View.GONE
                    addressAdapter.setNewData(ArrayList(it))
                } else {
                    mBinding.addressRecycleview.visibility = View.GONE
                    mBinding.haveNoAddress.visibility = View.VISIBLE
                    mBinding.havenopermiss.visibility = View.GONE
                }
            }
        })
        // A granted permission makes the list visible and starts loadAddress; the results come
        // back through addressList. A denial hides the list. Neither branch touches the no-address
        // view.
        addressViewModel.isHavePermission.observe(this,object :Observer<Boolean>{
            override fun onChanged(t: Boolean) {
                LogUtil.d("suihw isHavePermission.observe = $t")
                if(t!!){
                    mBinding.addressRecycleview.visibility = View.VISIBLE
                    mBinding.havenopermiss.visibility = View.GONE
                    addressViewModel.loadAddress(this@AddressActivity)
                }else{
                    mBinding.addressRecycleview.visibility =View.GONE
                    mBinding.havenopermiss.visibility = View.VISIBLE
                }
            }

        })
        // An empty or null list is skipped, so the side bar keeps whatever letters it already had.
        addressViewModel.pinnedList.observe(this,object :Observer<List<String>>{
            override fun onChanged(t: List<String>) {

                LogUtil.d("suihw pinnedList.observe = ${t!!.size}")
                if(!t.isNullOrEmpty()){
                    mBinding.slideRecycle.setLetters(t)
                }
            }

        })
        mBinding.search.setOnClickListener {
            searchAddress()
        }

        // A state of 1 shows the loading icon; any other value hides it.
        addressViewModel.state.observe(this, Observer {
            if (it == 1) {
                mBinding.loadingIcon.visibility = View.VISIBLE
            } else {
                mBinding.loadingIcon.visibility = View.GONE
            }
        })
        // This button opens a confirmation dialog before asking for the permission again.
        mBinding.addressBtn.setOnClickListener(View.OnClickListener {
            callPermission()
        })
        mBinding.icAddressBackBtn.setOnClickListener {
            finish()
        }

        // The side bar starts with no letters until pinnedList delivers some.
        mBinding.slideRecycle.setLetters(ArrayList())
        mBinding.slideRecycle.setOnTouchLetterChangeListener(object : WaveSideBarView.OnTouchLetterChangeListener {
            override fun onLetterChange(letter: String?) {
                // Touches are ignored without permission. A position of -1 means the adapter has
                // no row for that letter, and nothing scrolls.
                if(!addressViewModel.isHavePermission.value!!) return
                val pos = addressAdapter.getLetterPosition(letter)
                Log.d("suihw ","pos = $pos")
                if(-1!=pos){
                    //滑动左侧recycleview 右侧滑动指定位置
                    val topSmoothScroller = TopSmoothScroller(this@AddressActivity)
                    val linearLayoutManager = mBinding.addressRecycleview.layoutManager as LinearLayoutManager
                    topSmoothScroller.setTargetPosition(pos)
                    linearLayoutManager.startSmoothScroll(topSmoothScroller)
                }

            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_address)
        // The toolbar grows by the status bar height and is padded by the same amount, so its
        // content sits below the status bar.
        mBinding.addressToolbar.layoutParams.height +=
            StatusBarHeight.getInstance().getStatusBarHeight(this)

        mBinding.addressToolbar.setPadding(
            0,
            StatusBarHeight.getInstance().getStatusBarHeight(this),
            0,
            0
        )
        mBinding.lifecycleOwner = this
        mBinding.viewModle = addressViewModel
        // The view model is handed a reference to this activity.
        addressViewModel.addreeActivity.value = this

        init()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Only request code 101 is handled, and only the first permission and its result are read. A
     * denial sets the flag to false, which the observer turns into the no-permission view, and a
     * toast is shown.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode == 101 && grantResults.isNotEmpty() && permissions.isNotEmpty()){
            Log.d("suihw >> ","当前权限 = ${permissions[0]} ; 是否同意 = ${grantResults[0]}")
            //是否是读取联系人权限
            if(Manifest.permission.READ_CONTACTS==permissions[0]){
                //是否同意
                if(PackageManager.PERMISSION_GRANTED == grantResults[0]){
                    addressViewModel.isHavePermission.value = true
                }else{
                    //非允许
                    addressViewModel.isHavePermission.value = false
                    Toast.makeText(this,"授权失败",Toast.LENGTH_SHORT).show()
                }
            }

        }
    }

    /**
     * Confirming sends the same request code, 101, so the answer reaches the same result handler.
     * Either button dismisses the dialog.
     */
    private fun callPermission() {

        baseDialog = BaseDialog.Builder(this)
            .style(R.style.Dialog)
            .cancelTouchout(true)
            .view(R.layout.address_dialog)
            .addViewOnclick(R.id.tvConfirm,object :View.OnClickListener{
                override fun onClick(v: View) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        ActivityCompat.requestPermissions(this@AddressActivity,
                            arrayOf(Manifest.permission.READ_CONTACTS), 101);
                    }
                    baseDialog.dismiss()
                }
            })
            .addViewOnclick(R.id.tvCancel,object :View.OnClickListener{
                override fun onClick(v: View) {
                    baseDialog.dismiss()
                }
            })
            .build()
        baseDialog.show()
    }
    /**
     * The view model's current dataList is turned into JSON and passed to SearchContactActivity as
     * a string.
     */
    fun searchAddress(){
        val json = Gson().toJson(addressViewModel.dataList.value)
        Log.d("suihw ","json = ${Gson().toJson(addressViewModel.dataList.value)}")
        SearchContactActivity.startSearchContactActivity(this,json)
    }
    /**
     * Runs only while the up move is running (0) or finished (1), so repeated fast downward
     * scrolls start one move. The container and search bar go back to their recorded positions,
     * and the bar fades in over 200 ms.
     */
    fun downAnimation(){
        if(!(animationState.get()==-1 || animationState.get()==2)){
            if(animationState.get() == 0){
                //取消正在进行的动画
                mBinding.addressRecycleview.clearAnimation()
                mBinding.search.clearAnimation()
            }
            mBinding.recycleviewFather.animate()
                .y(recycleViewY)
                .setDuration(200)
                .setInterpolator(LinearInterpolator())
                .withLayer()  // 开启硬件层
                .start()
            mBinding.search.animate().y(searchY).alpha(1f)
                .setListener(object :Animator.AnimatorListener{
                    override fun onAnimationRepeat(animation: Animator) {
                        
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // State 2 is set when the move ends. The list height returns to
                        // recycleHeight, for example 1600 px.
                        animationState.getAndSet(2)
                        //恢复recycleview 高度,并刷新布局
                        val param = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, recycleHeight)
                        mBinding.addressRecycleview.layoutParams = param
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        
                    }
                    override fun onAnimationStart(animation: Animator) {
                        // State -1 marks the move as running, so upAnimation knows to clear it.
                        animationState.getAndSet(-1)
                    }

                }).setDuration(200)
                .setInterpolator(LinearInterpolator())
                .withLayer()
                .start()
        }
    }
    /**
     * Runs only while the down move is running (-1) or finished (2); the starting state 2 lets the
     * first fast upward scroll through. Both views rise by the search bar height, so a searchY of
     * 200 with a 120 px bar ends at 80, and the bar fades out.
     */
    fun upAnimation(){
        if(!(animationState.get()==0 || animationState.get()==1)){
            if(animationState.get() == -1){
                //取消正在进行的动画
                mBinding.addressRecycleview.clearAnimation()
                mBinding.search.clearAnimation()
            }
            mBinding.recycleviewFather.animate()
                .y(recycleViewY-mBinding.search.height)
                .setDuration(200)
                .setInterpolator(LinearInterpolator()).withLayer().start()

            //上移
            mBinding.search.animate().y(searchY-mBinding.search.height).alpha(0f).setListener(object :Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    animationState.getAndSet(1)
                }

                override fun onAnimationCancel(animation: Animator) {

                }
                override fun onAnimationStart(animation: Animator) {
                    // The list grows by the search bar height when the move starts, for example
                    // 1600 + 120 = 1720, to fill the gap the bar leaves. State 0 marks the move as
                    // running.
                    animationState.getAndSet(0)
                    //改变recycleview 高度,并刷新布局
                    val param =
                        RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            recycleHeight + mBinding.search.height
                        )
                    mBinding.addressRecycleview.layoutParams = param
                }

            }).setDuration(200)
                .setInterpolator(LinearInterpolator())
                .withLayer().start()
        }
    }
}
