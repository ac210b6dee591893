package com.selnolix.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * An on/off switch: a rounded track, green when on and grey when off, with a white knob at the
 * side of its state. A click flips it and tells the listener; setting the state in code does not.
 */
class ToggleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var isToggleOn = false
        private set

    private var listener: ((Boolean, View) -> Unit)? = null
    private var target: View = this
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val track = RectF()

    init {
        isClickable = true
        setOnClickListener {
            setToggle(!isToggleOn)
            listener?.invoke(isToggleOn, target)
        }
    }

    fun setToggleOn() = setToggle(true)

    fun setToggle(on: Boolean) {
        isToggleOn = on
        invalidate()
    }

    /** The listener gets the new state and the view v after each click. */
    fun setOnToggleChanged(listener: (Boolean, View) -> Unit, v: View) {
        this.listener = listener
        this.target = v
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        track.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = if (isToggleOn) Color.parseColor("#4cd964") else Color.parseColor("#c8c8c8")
        canvas.drawRoundRect(track, radius, radius, paint)
        paint.color = Color.WHITE
        val knobX = if (isToggleOn) width - radius else radius
        canvas.drawCircle(knobX, radius, radius * 0.8f, paint)
    }
}
