/*
 * Builds a full-screen overlay that stacks an animated image, a status line and a reload button
 * vertically on a white background. The constructor runs each builder, which also fills its
 * lateinit field, so setStatus and the click handler rely on construction having finished.
 * setStatus reads a bit mask made from the companion flags. Zero hides the whole view; otherwise
 * each bit switches the button, the loading-or-failed text and the animation. Taps on the button
 * go to the listener set through setReLoadEvent.
 */
package com.selnolix.common.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selnolix.common.R
import unnamed.AppLogUtil

/**
 * @description: a loading view will be displayed when waiting data feed.
 */
class LoadingView: LinearLayout {

    /**
     * Stays null until setReLoadEvent is called, so a tap before then does nothing.
     */
    private var reLoadListener: ReloadListener? = null
    private lateinit var statusText: TextView
    private lateinit var loadingImage: ImageView
    private lateinit var reloadButton: Button
    private lateinit var loadingAnimation: AnimationDrawable

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        this.orientation = VERTICAL
        // The order of the addView calls gives image, text and button from top to bottom.
        addView(getLoadingImage())
        addView(getTextView())
        addView(getButton())
        reloadButton.setOnClickListener{reLoadListener?.reloadEvent()}
        setBackgroundColor(Color.WHITE)

        // The int overload of focusable only exists from API 26, so older devices keep their
        // default focus behaviour.
        if (Build.VERSION.SDK_INT >= 26){
            focusable = FOCUSABLE
        }
        //this will eat the click and nothing else of layer blow can process the UI operations.
        isClickable = true
    }

    private fun getButton(): Button{
        reloadButton = Button(context)
        val width = context.resources.getDimension(R.dimen.dp_242).toInt()
        val height = context.resources.getDimension(R.dimen.dp_37).toInt()
        val params = LinearLayout.LayoutParams(width, height)
        params.topMargin = context.resources.getDimension(R.dimen.dp_69).toInt()
        params.gravity = Gravity.CENTER
        reloadButton.layoutParams = params
        reloadButton.gravity = Gravity.CENTER
        reloadButton.setPadding(0, 0, 0, 0)
        reloadButton.text = "重新加载"
        reloadButton.textSize = 16f
        reloadButton.setTextColor(Color.WHITE)
        reloadButton.background = resources.getDrawable(R.drawable.reload_button_bg, null)
        return reloadButton
    }

    private fun getLoadingImage(): ImageView {
        loadingImage = ImageView(context)
        val width = context.resources.getDimension(R.dimen.dp_84).toInt()
        val height = context.resources.getDimension(R.dimen.dp_80).toInt()
        val params = LinearLayout.LayoutParams(width, height)
        params.topMargin = context.resources.getDimension(R.dimen.dp_100).toInt()
        params.gravity = Gravity.CENTER_HORIZONTAL
        loadingImage.layoutParams = params

        loadingImage.background = resources.getDrawable(R.drawable.loading_animation, null)
        // The cast requires the drawable resource to be an AnimationDrawable, or construction
        // throws ClassCastException. The animation is started here so a new view begins in its
        // loading state.
        loadingAnimation = loadingImage.background as AnimationDrawable
        loadingAnimation.start()

        return loadingImage
    }

    private fun getTextView(): TextView{
        statusText = TextView(context)
        val params = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT)
        // At density 2.0 this is 26 × 2 + 0.5 = 52.5, which truncates to 52 px.
        params.topMargin = dpToPx(26f)
        params.gravity = Gravity.CENTER
        statusText.layoutParams = params
        statusText.gravity = Gravity.CENTER
        statusText.text = "加载中..."
        statusText.setTextColor(Color.parseColor("#FF4A4A4A"))
        statusText.textSize = 16f

        return statusText
    }

    fun dpToPx(dp: Float): Int {
        val density: Float = context.resources
            .displayMetrics
            .density
        // Adding 0.5 before truncating rounds positive results to the nearest pixel.
        return (dp * density + 0.5f).toInt()
    }

    fun setReLoadEvent(reLoadEvent: ReloadListener){
        reLoadListener = reLoadEvent
    }

    /**
     * For example, 0x03 (SHOW_RELOAD_BTN or SHOW_TEXT_VIEW_LOADING) shows the button and the
     * loading text and stops the animation. 0x04 hides the button, shows the failure text and runs
     * the animation.
     */
    fun setStatus(statuses: Int) {
        AppLogUtil.d("jdoe statuses = $statuses")
        // This branch returns before touching the children, so the text, button and animation keep
        // their last state while hidden.
        if (statuses == STATUS_NULL){
            visibility = GONE
            return
        }

        visibility = VISIBLE
        reloadButton.setVisibility(if (hasFlag(statuses, SHOW_RELOAD_BTN)) VISIBLE else GONE)
        statusText.text = if (hasFlag(statuses, SHOW_TEXT_VIEW_LOADING)) "加载中..." else "加载失败"

        AppLogUtil.d("jdoe animation = " + hasFlag(statuses, SHOW_ANIMATION))
        if (hasFlag(statuses, SHOW_ANIMATION)){
            loadingAnimation.start()
        }else {
            loadingAnimation.stop()
        }
    }

    fun hasFlag(value: Int, flag: Int): Boolean {
        // The infix and binds tighter than !=, so this reads (value and flag) != 0. It is true
        // when any bit of flag is set in value.
        return value and flag != 0
    }

    companion object{
        /**
         * Separate bits, combined with or to form the argument of setStatus.
         */
        const val SHOW_RELOAD_BTN = 0x01
        const val SHOW_TEXT_VIEW_LOADING = 0x02
        const val SHOW_ANIMATION = 0x04
        const val STATUS_NULL = 0x0
    }

    interface ReloadListener{
        fun reloadEvent()
    }
}
