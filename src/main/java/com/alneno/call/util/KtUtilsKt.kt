/*
 * Removes a view from its parent when that parent is a ViewGroup; otherwise does nothing.
 */
package com.alneno.call.util

import android.view.View
import android.view.ViewGroup

/**
 * 安全地将指定View从它的父ViewGroup里移除
 */
fun View.removeSelfFromParent() {
    val parentView = this.parent
    if(parentView is ViewGroup) {
        parentView.removeView(this)
    }
}
