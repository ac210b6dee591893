package unnamed

import android.view.View
import com.quavinor.kk_animation.Techniques

/** Plays one of the Techniques on a view: AnimationUtil.with(t).duration(ms).playOn(view). */
class AnimationUtil private constructor(private val technique: Techniques) {
    private var duration = 1000L

    fun duration(duration: Long): AnimationUtil {
        this.duration = duration
        return this
    }

    fun playOn(target: View): KKBaseAnimator =
        technique.getAnimator().setTarget(target).setDuration(duration).also { it.animate() }

    companion object {
        @JvmStatic
        fun with(technique: Techniques) = AnimationUtil(technique)
    }
}
