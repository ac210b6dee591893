package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator
import com.quavinor.kk_animation.Techniques

/** Plays one of the Techniques on a view: AnimationUtil.with(t).duration(ms).playOn(view). */
class AnimationUtil private constructor(private val technique: Techniques) {
    private var duration = 1000L
    private var repeat = 0
    private var interpolator: Interpolator? = null
    private var onStart: Listener? = null
    private var onEnd: Listener? = null

    /** Called with the animator when the animation starts or ends. */
    interface Listener {
        fun call(animator: Animator)
    }

    /** A running animation that can be stopped. */
    interface AnimationHandle {
        fun stop(reset: Boolean)
    }

    /** What playOn hands back: stop(true) puts the view at the animation's end state. */
    class Task(val animator: KKBaseAnimator) : AnimationHandle {
        override fun stop(reset: Boolean) {
            if (reset) animator.animatorAgent.end() else animator.animatorAgent.cancel()
        }
    }

    fun duration(duration: Long): AnimationUtil {
        this.duration = duration
        return this
    }

    /** Repeats each part of the animation count more times (-1: for ever). */
    fun repeat(count: Int): AnimationUtil {
        repeat = count
        return this
    }

    fun interpolate(interpolator: Interpolator): AnimationUtil {
        this.interpolator = interpolator
        return this
    }

    fun onStart(listener: Listener): AnimationUtil {
        onStart = listener
        return this
    }

    fun onEnd(listener: Listener): AnimationUtil {
        onEnd = listener
        return this
    }

    fun playOn(target: View): Task {
        val animator = technique.getAnimator().setTarget(target).setDuration(duration)
        val set = animator.animatorAgent
        interpolator?.let { set.interpolator = it }
        if (repeat != 0) set.childAnimations.forEach { (it as? ValueAnimator)?.repeatCount = repeat }
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                onStart?.call(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                onEnd?.call(animation)
            }
        })
        animator.animate()
        return Task(animator)
    }

    companion object {
        /** Java callers' way in: AnimationUtil.builder.with(t). */
        @JvmField
        val builder = this

        @JvmStatic
        fun with(technique: Techniques) = AnimationUtil(technique)
    }
}
