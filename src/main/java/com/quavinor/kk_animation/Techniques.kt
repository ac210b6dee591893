/*
 * Maps each animation technique to an animator class and creates a fresh instance by reflection,
 * so callers pick a constant and call getAnimator to get a new KKBaseAnimator on every call.
 */
package com.quavinor.kk_animation

import unnamed.KKBaseAnimator

enum class Techniques(@JvmField val animatorClass: Class<*>) {

    BounceAnimator(unnamed.BounceAnimator::class.java),

    ReBounceAnimator(unnamed.ReBounceAnimator::class.java),

    DisMissAnimator(unnamed.DisMissAnimator::class.java),

    ToolBoxShowAnimator(unnamed.ToolBoxShowAnimator::class.java),

    RotationHeadstandAnimator(unnamed.RotationHeadstandAnimator::class.java),

    RotationReHeadstandAnimator(unnamed.RotationReHeadstandAnimator::class.java),

    RotationAnimation(unnamed.RotationAnimation::class.java),

    AppearAnimator(unnamed.AppearAnimator::class.java),

    AppManagerShowAnimator(unnamed.AppManagerShowAnimator::class.java);



    /**
     * Uses the class's no-argument constructor through newInstance. A missing constructor, an
     * access failure or a class that is not a KKBaseAnimator is caught and rethrown as an Error,
     * which a caller's catch of Exception will not intercept.
     */
    fun getAnimator(): KKBaseAnimator {
        return try {
            animatorClass.newInstance() as KKBaseAnimator
        } catch (e: Exception) {
            throw Error("Can not init animatorClazz instance")
        }
    }

    fun getAnimatorClazz(): Class<*> {
        return animatorClass
    }
}
