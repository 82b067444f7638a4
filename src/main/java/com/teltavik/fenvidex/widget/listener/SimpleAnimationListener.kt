/*
 * Gives subclasses an Animation.AnimationListener whose three callbacks all do nothing, so a
 * subclass overrides only start or end.
 */
package com.teltavik.fenvidex.widget.listener

import android.view.animation.Animation

/**
 * SimpleAnimationListener.kt
 * 简单的动画监听器，只处理动画开始和动画结束事件。
 *
 * @Description 提供一个便于子类重载的简单动画监听器。
 */
open class SimpleAnimationListener() : Animation.AnimationListener {

    // 参数不被使用
    constructor(ignored: Int) : this()

    override fun onAnimationStart(animation: Animation) {
        // 动画开始时的操作
    }

    override fun onAnimationEnd(animation: Animation) {
        // 动画结束时的操作
    }

    /**
     * Marked final, so subclasses cannot react to animation repeats.
     */
    final override fun onAnimationRepeat(animation: Animation) {
        // 动画重复时的操作
    }
}
