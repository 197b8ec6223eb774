/*
 * Loads images with Glide into an ImageView, skipping the load when the hosting Activity is
 * finishing or destroyed; loadAvatar reuses load with one default avatar drawable for both
 * placeholder and error.
 */
package com.alneno.base.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.alneno.base.R

/**
 * Unwraps ContextWrapper layers through baseContext until an Activity is found; a context that is
 * not a ContextWrapper ends the walk with false.
 */
private fun ImageView.isHostActivityDead(): Boolean {
    var context: Context = this.context
    while (true) {
        when (context) {
            is ContextWrapper -> {
                if (context is Activity) {
                    with(context as Activity) {
                        return isFinishing || isDestroyed
                    }
                } else {
                    context = (context as ContextWrapper).baseContext
                }
            }
            else -> return false
        }
    }
}

fun ImageView.load(
    any: Any?,
    @DrawableRes placeholder: Int = 0,
    @DrawableRes error: Int = 0
) {
    // 宿主 Activity 已结束或销毁时不再加载
    if (isHostActivityDead()) return
    // An IllegalArgumentException from Glide is swallowed, so the caller never sees it.
    try {
        Glide.with(this)
            .load(any)
            .placeholder(placeholder)
            .error(error)
            .into(this)
    } catch (ignore: IllegalArgumentException) {
        // 忽略加载失败
    }
}

fun ImageView.loadAvatar(any: Any?) {
    load(any, R.drawable.default_avatar, R.drawable.default_avatar)
}
