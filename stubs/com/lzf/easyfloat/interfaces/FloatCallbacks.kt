// Stand-in for EasyFloat (com.lzf.easyfloat, not served): the float's callbacks, set through a DSL.
package com.lzf.easyfloat.interfaces

import android.view.MotionEvent
import android.view.View

class FloatCallbacks {
    var createResult: ((Boolean, String?, View?) -> Unit)? = null
    var drag: ((View, MotionEvent) -> Unit)? = null
    var dragEnd: ((View) -> Unit)? = null
    var dismiss: (() -> Unit)? = null

    inner class Builder {
        fun createResult(action: (Boolean, String?, View?) -> Unit) { this@FloatCallbacks.createResult = action }
        fun drag(action: (View, MotionEvent) -> Unit) { this@FloatCallbacks.drag = action }
        fun dragEnd(action: (View) -> Unit) { this@FloatCallbacks.dragEnd = action }
        fun dismiss(action: () -> Unit) { this@FloatCallbacks.dismiss = action }
    }
}
