/*
 * Shows a full-screen, three-page welcome pager and runs onDismiss only when the user taps the
 * home button. The constructor loads the layout, lets the window draw under a see-through status
 * bar, and hands the drawables to FirstLaunchPagerAdapter. After a post, a ScrollPageTransformer
 * passes each page view and its position to onPageScrolled. That method either fades the three
 * indicator dots or slides them along their row, and then moves the button guideline. Both updates
 * act only on the page view whose id is 1, and every other view returns early.
 */
package com.selnolix.MultiScreen

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewpager.widget.ViewPager
import org.jetbrains.anko.sdk27.coroutines.onClick
import unnamed.FirstLaunchPagerAdapter
import unnamed.ScrollPageTransformer
import unnamed.StatusBarUtil

class DialogWhenFirstLaunch constructor(
    context: Context,
    val onDismiss: () -> Unit
) : Dialog(context, R.style.AppTheme_FullscreenDialog) {

    /**
     * Page images, passed to FirstLaunchPagerAdapter in this order.
     */
    val reses = listOf(R.drawable.slice_1, R.drawable.slice_2, R.drawable.slice_3)

    private val verticalBias = 0.934f
    /**
     * Horizontal biases for the dots. At position 0 the code puts point2 at 0.45, point1 at 0.50
     * and point3 at 0.55, all at vertical bias 0.934.
     */
    private val horizontalBiasStart = 0.450f
    private val horizontalBiasEnd = 0.550f
    private val horizontalBiasCenter = 0.500f
    private val guidelineStart = 0.905f
    private val guidelineEnd = 1.000f
    /**
     * Computed on first use as 1.000 - 0.905 = 0.095, the distance the guideline moves between
     * position -1 and 0.
     */
    private val buttonVerticalBiasDelta by lazy { guidelineEnd - guidelineStart }

    init {
        setContentView(R.layout.view_welcome)
        // Back cancels the dialog, but a touch outside does not. Cancelling this way skips
        // onDismiss, which only the button below calls.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            it.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
                windowAnimations = R.style.DialogEnterAnimation
            }
            // On Lollipop and later, the layout extends under the status bar and the window paints
            // that bar transparent. KitKat only gets the translucent status flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                it.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                it.statusBarColor = Color.TRANSPARENT
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //透明状态栏
                it.attributes.flags =
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or it.attributes.flags
            }
            // When the dark status bar theme call returns false, a fixed status bar color is set
            // instead.
            if (!StatusBarUtil.setStatusBarDarkTheme(it, true)) {
                StatusBarUtil.setStatusBarColor(it, 0x55000000)
            }
        }
        val pager = findViewById<ViewPager>(R.id.firstLaunchPager)
        val adapter = FirstLaunchPagerAdapter(this, reses)
        pager.adapter = adapter
        pager.currentItem = 0
        // Posting delays installing the transformer until after the constructor has returned and
        // the pager has its adapter and first item.
        pager.post {
            pager.setPageTransformer(
                false,
                ScrollPageTransformer { view, position ->
                    onPageScrolled(view, position)
                }
            )
        }

        val navigateToHomeButton = findViewById<ImageView>(R.id.navigateToHomeButton)
        // The caller's callback runs before dismiss(), so the dialog is still showing when it
        // runs.
        navigateToHomeButton.onClick {
            onDismiss()
            dismiss()
        }
    }

    private fun updatePointsAlpha(view: View, position: Float) {
        when(view.id) {
            1 -> Unit
            else -> return
        }
        // For a negative position, all three dots get alpha 1 + position, so -0.4 gives 0.6 and -1
        // hides them.
        if (position < 0) {
            val point1 = findViewById<ImageView>(R.id.point1)
            val point2 = findViewById<ImageView>(R.id.point2)
            val point3 = findViewById<ImageView>(R.id.point3)
            val alpha = 1 + position
            point1.alpha = alpha
            point2.alpha = alpha
            point3.alpha = alpha
        } else {
            val point1 = findViewById<ImageView>(R.id.point1)
            (point1.layoutParams as ConstraintLayout.LayoutParams).let {
                // point1 moves left as position grows, following 0.5 - 0.05 * position, so 0 gives
                // 0.50 and 1 gives 0.45.
                it.horizontalBias = horizontalBiasCenter + (horizontalBiasStart - horizontalBiasEnd) * position / 2
                it.verticalBias = verticalBias
                // Reassigning layoutParams makes the view lay itself out again with the changed
                // biases.
                point1.layoutParams = it
            }
            val point2 = findViewById<ImageView>(R.id.point2)
            // Position is at least 0 in this branch, so point2 moves from 0.45 at 0 to 0.50 at 1,
            // the centre that point1 leaves.
            val point2HorizontalBiasStart = if (position >= 0) horizontalBiasStart + (horizontalBiasEnd - horizontalBiasStart) * position / 2 else horizontalBiasStart
            (point2.layoutParams as ConstraintLayout.LayoutParams).let {
                it.horizontalBias = point2HorizontalBiasStart
                it.verticalBias = verticalBias
                point2.layoutParams = it
            }
            val point3 = findViewById<ImageView>(R.id.point3)
            // Every position in this branch yields 0.55, so point3 keeps its place.
            val point3HorizontalBiasStart = if (position <= 0) horizontalBiasEnd + (horizontalBiasEnd - horizontalBiasStart) * position / 2 else horizontalBiasEnd
            (point3.layoutParams as ConstraintLayout.LayoutParams).let {
                it.horizontalBias = point3HorizontalBiasStart
                it.verticalBias = verticalBias
                point3.layoutParams = it
            }
        }
    }

    private fun updateButtonGuideline(view: View, position: Float) {
        when(view.id) {
            1 -> Unit
            else -> return
        }
        val guideline = findViewById<Guideline>(R.id.buttonGuideLine)
        // Percent is 1.0 + 0.095 * position, so -1 puts the guideline at 0.905, 0 at 1.0, and
        // positive positions past 1.0.
        guideline.setGuidelinePercent( guidelineEnd + buttonVerticalBiasDelta * position)
    }

    /**
     * Called once per transformer callback. The dot update runs before the guideline update, and
     * neither reads the other's result.
     */
    private fun onPageScrolled(view: View, position: Float) {
        updatePointsAlpha(view, position)
        updateButtonGuideline(view, position)
    }

    companion object {
    }
}
