/*
 * Lays out child views left to right, wraps them into rows, and can animate its own height between
 * one row and the full height of all rows. onMeasure measures each child and sums the row heights
 * into expandedHeight. It then picks currentHeight from fold, unless an animation is running.
 * onLayout regroups the visible children into lines, lineHeights and lineWidths and places them.
 * expand and collapse drive currentHeight through a ValueAnimator that calls requestLayout on each
 * frame, so they depend on an earlier layout pass for lineHeights[0]. setData builds one styled
 * TextView per string and reports clicks by index through the callback interfaces.
 */
package com.selnolix.search.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.selnolix.search.R
import com.quavinor.kk_animation.Techniques
import unnamed.AnimationUtil
import com.selnolix.konkaim.util.DisplayUtils.dp2px
import kotlin.math.max

class FlowLayout @JvmOverloads constructor(
	private val context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {
	// 存放所有的View
	private var lines: MutableList<MutableList<View>> = mutableListOf()
	// 每行View的高度
	private val lineHeights: MutableList<Int> = mutableListOf()
	// 每行View的宽度
	private val lineWidths: MutableList<Int> = mutableListOf()

	// 当前行
	private var currentLine: MutableList<View> = mutableListOf()

	/**
	 * Fixed at LEFT, so onLayout always starts each row at paddingLeft.
	 */
	private val gravity = LEFT
	val ANIMATION_TIME: Long = 800
	/**
	 * Sum of row heights from the last onMeasure, without padding; it is the tall end of both fold
	 * animations.
	 */
	private var expandedHeight = 0
	/**
	 * Content height that onMeasure reports when the height mode is not EXACTLY; animation frames
	 * write it, and onMeasure leaves it alone while isAnimation is true.
	 */
	private var currentHeight = 0
	/**
	 * When true, only collapse can run; when false, only expand can run. expand's end sets it true
	 * and collapse's end sets it false.
	 */
	var fold = true
		private set
	var animation: ValueAnimator? = null
	var isAnimation = false
		private set
	var mData = arrayListOf<String>()

	/**
	 * All three generators return MarginLayoutParams, so the casts in onMeasure and onLayout
	 * succeed for children inflated from XML or added without params.
	 */
	override fun generateDefaultLayoutParams(): LayoutParams {
		return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
	}

	override fun generateLayoutParams(attrs: AttributeSet?):LayoutParams {
		return MarginLayoutParams(context, attrs)
	}

	override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
		return MarginLayoutParams(p)
	}

	/**
	 * Rebuilds lines from the measured sizes on every pass, so it relies on onMeasure having run
	 * first.
	 */
	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		// 清空
		lines.clear()
		lineHeights.clear()
		lineWidths.clear()
		currentLine.clear()

		val width = width
		val count = childCount
		// 记录当前行的宽和高(高的话只记录最大的)
		var lineWidth = 0
		var lineHeight = 0
		for (i in 0 until count) {
			val child = getChildAt(i)
			if (child.visibility == GONE) {
				continue
			}
			val cParam = child.layoutParams as MarginLayoutParams
			val cWidth: Int = child.measuredWidth + cParam.leftMargin + cParam.rightMargin
			val cHeight: Int = child.measuredHeight + cParam.topMargin + cParam.bottomMargin

			// 换行
			if (cWidth + lineWidth >
				width - paddingLeft - paddingRight
			) { // 记录上一行的参数
				// Example: with 300 px free width and children 120 px wide, 120 and 240 fit, but
				// the third would reach 360. The row closes at width 240 and the third child
				// starts a new row. A first child wider than the space closes an empty row of
				// height 0 here.
				lineHeights.add(lineHeight)
				lineWidths.add(lineWidth)
				lines.add(currentLine)

				// 重新记录
				currentLine = mutableListOf()

				// 重新初始化
				lineWidth = 0
				// Seeds the new row with this child's height; the max below keeps the tallest.
				lineHeight = cHeight
			}

			// 不换行 继续记录
			lineWidth += cWidth
			lineHeight = max(lineHeight, cHeight)
			currentLine.add(child)
		}
		// 解析最后一行
		lineHeights.add(lineHeight)
		lineWidths.add(lineWidth)
		// The open row is always added, so lines holds at least one entry, which is empty when no
		// child is visible.
		lines.add(currentLine)

		// 设置每个孩子的位置
		// 记录累加之高
		var curHeight = paddingTop
		// 遍历之前首先记录行数
		val lineNum: Int = lines.size
		for (i in 0 until lineNum) {
			currentLine = lines[i]
			lineHeight = lineHeights[i]
			lineWidth = lineWidths[i]

			// 在遍历之前记录侧边距
			var sidePad = 0
			if (gravity == LEFT) {
				sidePad = paddingLeft
			} else if (gravity == CENTER) {
				sidePad = (width - lineWidth) / 2 + paddingLeft
			} else if (gravity == RIGHT) {
				sidePad = width - lineWidth + paddingLeft
			}

			for (j in 0 until currentLine.size) {
				val child = currentLine[j]
				if (child.visibility == GONE) {
					continue
				}
				val params = child.layoutParams as MarginLayoutParams

				// Each child sits at the running x plus its left margin, below the sum of earlier
				// row heights; x then advances by the child's full width including margins.
				val lc = sidePad + params.leftMargin
				val tc = curHeight + params.topMargin
				val rc = lc + child.measuredWidth
				val bc = tc + child.measuredHeight
				child.layout(lc, tc, rc, bc)

				sidePad += child.measuredWidth + params.leftMargin + params.rightMargin
			}
			curHeight += lineHeight
		}
	}

	/**
	 * Uses the same wrap test as onLayout, so both group the children into the same rows.
	 */
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		var widthMeasureSpec = widthMeasureSpec
		var heightMeasureSpec = heightMeasureSpec

		val widthSize = MeasureSpec.getSize(widthMeasureSpec)
		val heightSize = MeasureSpec.getSize(heightMeasureSpec)

		val widthMode = MeasureSpec.getMode(widthMeasureSpec)
		val heightMode = MeasureSpec.getMode(heightMeasureSpec)
		
		val count = childCount
		// 记录自身的宽和高
		var selfWidth = 0
		var selfHeight = 0
		// 记录每一行的宽和高（高的只记录最大的）
		var lineWidth = 0
		var lineHeight = 0
		for (i in 0 until count) {
			val child = getChildAt(i)
			if (child.visibility == GONE) {
				continue
			}
			// measureChild does not subtract margins, so they are added to each size below.
			measureChild(child, widthMeasureSpec, heightMeasureSpec)
			val params = child.layoutParams as MarginLayoutParams
			// 宽度=左直接距离+子View测量宽度+右直接距离
			val cWidth = child.measuredWidth + params.leftMargin + params.rightMargin
			// 高度=上直接距离+子View测量高度+下直接距离
			val cHeight = child.measuredHeight + params.topMargin + params.bottomMargin
			// 当行内宽度+子View宽度大于给定的宽度，则换行，否则行内宽度累加
			if (lineWidth + cWidth > widthSize - paddingLeft - paddingRight) {
				// 把自身的宽度全程设置成最大的一行，高度是累加
				selfWidth = max(selfWidth, lineWidth)
				// A new row adds its first child's height at once; taller children later in that
				// row add only the difference.
				selfHeight += cHeight

				// 重新初始化
				lineWidth = cWidth
				lineHeight = cHeight
			} else {
				// 行宽度的叠加
				lineWidth += cWidth
				// 获取每行最大的高度，并把增加的高度计入总高度
				if (cHeight > lineHeight) {
					// Example: in a row of height 40, a child 52 high with margins raises
					// selfHeight by 12, and lineHeight becomes 52.
					selfHeight = selfHeight - lineHeight + cHeight
					lineHeight = cHeight
				}
			}
		}

		// 最后一行的宽度也参与比较
		selfWidth = max(selfWidth, lineWidth)
		// 记录展开后的总高度
		expandedHeight = selfHeight
		// While animating, currentHeight keeps the animator's value. Otherwise, when folded, it
		// takes lineHeight, which after the loop is the last row's height; when unfolded, it takes
		// the full sum.
		if (!isAnimation) {
			currentHeight = if (fold) {
				lineHeight
			} else {
				selfHeight
			}
		}
		// 把测量的结果set进去
		widthMeasureSpec = if (widthMode == MeasureSpec.EXACTLY) {
			widthSize
		} else {
			paddingRight + selfWidth + paddingLeft
		}

		heightMeasureSpec = if (heightMode == MeasureSpec.EXACTLY) {
			heightSize
		} else {
			// Padding is added here, so the animated values exclude it.
			currentHeight + paddingTop + paddingBottom
		}

		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
	}

	/**
	 * Runs only when fold is false and no animation is active. It shrinks from expandedHeight to
	 * the first row's height with a 10 px overshoot at each end: for rows summing to 200 with a 40
	 * px first row, the values are 200, 210, 30, 40. foldCallBack receives true before the
	 * animation starts.
	 */
	fun expand() {
		if (isAnimation || fold) {
			return
		}
		foldCallBack?.callBack(true)

		animation = ValueAnimator.ofInt(
			expandedHeight,
			expandedHeight + 10,
			lineHeights[0] - 10,
			lineHeights[0]
		)
		animation?.duration = ANIMATION_TIME
		animation?.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
			currentHeight = animation.animatedValue as Int
			requestLayout()
		})
		animation?.addListener(object : Animator.AnimatorListener {
			override fun onAnimationStart(animator: Animator) {
				// Set when the animator starts, this blocks both expand and collapse until the
				// animation ends or is cancelled.
				isAnimation = true
			}

			override fun onAnimationEnd(animator: Animator) {
				isAnimation = false
				fold = true
			}

			// Cancel clears isAnimation but leaves fold unchanged, so the same call can run again.
			override fun onAnimationCancel(animator: Animator) {
				isAnimation = false
			}

			override fun onAnimationRepeat(animator: Animator) {
			}
		})

		animation?.start()
	}

	/**
	 * Mirror of expand: runs only when fold is true and grows from the first row's height to
	 * expandedHeight through the same overshoot points. It reports false to foldCallBack and sets
	 * fold to false at the end.
	 */
	fun collapse() {
		if (isAnimation || !fold) {
			return
		}
		foldCallBack?.callBack(false)

		animation = ValueAnimator.ofInt(
			lineHeights[0],
			lineHeights[0] - 10,
			expandedHeight + 10,
			expandedHeight
		)
		animation?.duration = ANIMATION_TIME
		animation?.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
			currentHeight = animation.animatedValue as Int
			requestLayout()
		})
		animation?.addListener(object : Animator.AnimatorListener {
			override fun onAnimationStart(animator: Animator) {
				isAnimation = true
			}

			override fun onAnimationEnd(animator: Animator) {
				isAnimation = false
				fold = false
			}

			override fun onAnimationCancel(animator: Animator) {
				isAnimation = false
			}

			override fun onAnimationRepeat(animator: Animator) {
			}
		})

		animation?.start()
	}

	@SuppressLint("UseCompatLoadingForDrawables")
	fun setData(data: ArrayList<String>) {
		// mData is refilled even for an empty list, but the early return keeps the views already
		// shown.
		mData.clear()
		mData.addAll(data)
		if (data.isEmpty()) {
			return
		}
		removeAllViews()
		for (index in data.indices) {
			val tv = TextView(context)
			tv.text = data[index]
			tv.textSize = 14f
			// LinearLayout.LayoutParams extends MarginLayoutParams, so the casts in onMeasure and
			// onLayout accept it.
			val mp = LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
			)
			mp.setMargins(
				dp2px(context, 3f),
				dp2px(context, 6f),
				dp2px(context, 3f),
				dp2px(context, 6f)
			)

			tv.layoutParams = mp
			tv.setTextColor(resources.getColor(R.color.search_title_color))
			tv.setPadding(
				dp2px(context, 11f),
				dp2px(context, 5f),
				dp2px(context, 11f),
				dp2px(context, 5f)
			)
			tv.background = resources.getDrawable(R.drawable.history_item_bg, null)
			// View.setForeground exists only from API 23.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				tv.foreground = (resources.getDrawable(R.drawable.new_ripple_foreground, null))
			}

			tv.setOnClickListener(object : OnClickListener {
				override fun onClick(v: View?) {
					// index is captured per view, so the callback reports the string's position in
					// data.
					onClickCallBack?.callBack(index)
				}
			})
			tv.setOnLongClickListener(object :OnLongClickListener {
				override fun onLongClick(v: View?): Boolean {
					onLongClickCallBack?.callBack(index)
					// Returning true consumes the long press, so no click follows it.
					return true
				}
			})
			addView(tv)
		}
	}

	interface FoldCallBack {
		fun callBack(isExpand: Boolean)
	}

	private var foldCallBack: FoldCallBack? = null

	fun setFoldCallBack(foldCallBack: FoldCallBack) {
		this.foldCallBack = foldCallBack
	}

	interface ItemLongClickListener {
		fun callBack(position: Int)
	}

	private var onLongClickCallBack: ItemLongClickListener? = null

	fun setFlowLongOnClick(flowLongOnClick: ItemLongClickListener) {
		this.onLongClickCallBack = flowLongOnClick
	}

	interface ItemClickListener {
		fun callBack(position: Int)
	}

	private var onClickCallBack: ItemClickListener? = null

	fun setFlowOnClick(flowOnClick: ItemClickListener) {
		this.onClickCallBack = flowOnClick
	}

	/**
	 * Unlike setData with an empty list, this also removes the views.
	 */
	fun clearData() {
		removeAllViews()
		mData.clear()
		requestLayout()
	}

	/**
	 * When fold is true, this calls collapse, which grows to full height; otherwise expand shrinks
	 * the view to one row.
	 */
	fun openOrClose() {
		if (fold) {
			collapse()
		} else {
			expand()
		}
	}

	fun playAnimatorAtFrist() {
		// Targets the first child of the top row from the last layout. It does nothing when that
		// row is empty, as before any layout or when the first child was wider than the space.
		if (lines.isNotEmpty() && lines[0].isNotEmpty()) {
			AnimationUtil.Companion.with(Techniques.ToolBoxShowAnimator)
				.duration(ANIMATION_TIME)
				.playOn(lines[0][0])
		}
	}

	companion object {
		// 左对齐
		const val LEFT = -1

		// 居中对齐
		const val CENTER = 0

		// 右对齐
		const val RIGHT = 1
	}
}
