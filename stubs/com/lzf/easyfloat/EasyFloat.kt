// Stand-in for EasyFloat (com.lzf.easyfloat, not served): a draggable float view laid over the
// activity's content. A float of any pattern but CURRENT_ACTIVITY moves to each activity that resumes;
// a float still on an activity that is destroyed goes with it.
package com.lzf.easyfloat

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.FloatCallbacks
import com.lzf.easyfloat.interfaces.OnInvokeView

object EasyFloat {
    private val floats = HashMap<String?, View>()
    private val following = HashSet<String?>()
    private var watched: Application? = null

    private fun watch(app: Application) {
        if (watched === app) return
        watched = app
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
                for (tag in following) {
                    val view = floats[tag] ?: continue
                    if (view.parent === content) continue
                    val lp = view.layoutParams
                    (view.parent as? ViewGroup)?.removeView(view)
                    content.addView(view, lp)
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
                floats.filterValues { it.parent === content }.keys.forEach { floats.remove(it); following.remove(it) }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    @JvmStatic
    fun with(activity: Activity): Builder = Builder(activity)

    @JvmStatic
    @JvmOverloads
    fun dismiss(tag: String? = null) {
        following.remove(tag)
        val view = floats.remove(tag) ?: return
        (view.parent as? ViewGroup)?.removeView(view)
    }

    @JvmStatic
    @JvmOverloads
    fun isShow(tag: String? = null): Boolean = floats[tag]?.parent != null

    class Builder(private val activity: Activity) {
        private var tag: String? = null
        private var layoutId = 0
        private var invokeView: OnInvokeView? = null
        private var x = 0
        private var y = 0
        private var gravity = Gravity.TOP or Gravity.START
        private var dragEnable = true
        private var sidePattern = SidePattern.DEFAULT
        private var showPattern = ShowPattern.CURRENT_ACTIVITY
        private val callbacks = FloatCallbacks()

        fun setTag(tag: String?) = apply { this.tag = tag }
        fun setLocation(x: Int, y: Int) = apply { this.x = x; this.y = y; gravity = Gravity.TOP or Gravity.START }
        @JvmOverloads
        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0) =
            apply { this.gravity = gravity; x = offsetX; y = offsetY }
        @JvmOverloads
        fun setLayout(layoutId: Int, invokeView: OnInvokeView? = null) =
            apply { this.layoutId = layoutId; this.invokeView = invokeView }
        fun setShowPattern(showPattern: ShowPattern) = apply { this.showPattern = showPattern }
        fun setSidePattern(sidePattern: SidePattern) = apply { this.sidePattern = sidePattern }
        fun setDragEnable(dragEnable: Boolean) = apply { this.dragEnable = dragEnable }
        fun registerCallback(builder: FloatCallbacks.Builder.() -> Unit) =
            apply { callbacks.Builder().builder() }

        @SuppressLint("ClickableViewAccessibility")
        fun show() {
            if (isShow(tag)) {
                callbacks.createResult?.invoke(false, "Tag exists", null)
                return
            }
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            if (content == null || layoutId == 0) {
                callbacks.createResult?.invoke(false, "No layout", null)
                return
            }
            val view = LayoutInflater.from(activity).inflate(layoutId, content, false)
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity)
            view.translationX = x.toFloat()
            view.translationY = y.toFloat()
            content.addView(view, lp)
            floats[tag] = view
            watch(activity.application)
            if (showPattern != ShowPattern.CURRENT_ACTIVITY) following.add(tag)
            invokeView?.invoke(view)
            if (dragEnable) {
                var lastX = 0f
                var lastY = 0f
                view.setOnTouchListener { v, event ->
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> { lastX = event.rawX; lastY = event.rawY; false }
                        MotionEvent.ACTION_MOVE -> {
                            v.translationX += event.rawX - lastX
                            v.translationY += event.rawY - lastY
                            lastX = event.rawX; lastY = event.rawY
                            callbacks.drag?.invoke(v, event)
                            true
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            if (sidePattern == SidePattern.RESULT_HORIZONTAL) {
                                val width = (v.parent as View).width
                                v.translationX = if (v.left + v.translationX + v.width / 2 < width / 2) -v.left.toFloat()
                                else (width - v.right).toFloat()
                            }
                            callbacks.dragEnd?.invoke(v)
                            false
                        }
                        else -> false
                    }
                }
            }
            callbacks.createResult?.invoke(true, null, view)
        }
    }
}
