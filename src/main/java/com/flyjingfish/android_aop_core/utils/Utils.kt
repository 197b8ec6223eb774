/*
 * Helpers for AOP join points that build a class-and-method label, tie a stop callback to a
 * LifecycleOwner's destruction, and show toasts through an optional listener.
 */
package com.flyjingfish.android_aop_core.utils

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import apkmanager.stringen.v1.H9036c7ab
import com.flyjingfish.android_aop_annotation.ProceedJoinPoint
import com.flyjingfish.android_aop_core.AndroidAopContentProvider

object Utils {

    private fun addObserver(lifecycleOwner: LifecycleOwner, stopRunnable: Runnable){
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // The observer removes itself before running stopRunnable, so each registration
                // runs it at most once.
                if (event == Lifecycle.Event.ON_DESTROY){
                    source.lifecycle.removeObserver(this)
                    stopRunnable.run()
                }
            }

        })
    }

    private fun getClassName(cls: Class<*>?): String {
        if (cls == null) {
            return H9036c7ab._se_v1("").intern()
        }
        // Anonymous classes have an empty simple name, so this recurses to the enclosing class
        // until a named one, or null, is reached.
        val className: String = if (cls.isAnonymousClass) {
            getClassName(cls.enclosingClass)
        } else {
            cls.simpleName
        }
        return className
    }

    fun getMethodName(joinPoint: ProceedJoinPoint): String {
        val methodName = joinPoint.a().a()
        // The label joins the class name, a constant separator string and the method name.
        return getClassName(joinPoint.c) + H9036c7ab._se_v1("").intern() + methodName
    }


    fun invokeLifecycle(joinPoint: ProceedJoinPoint,stopRunnable: Runnable){
        val thisObj = joinPoint.b
        // joinPoint.b is used if it is a LifecycleOwner; otherwise only the first element of
        // joinPoint.a is checked, and if neither qualifies stopRunnable is never registered.
        if (thisObj is LifecycleOwner){
            addObserver(thisObj, stopRunnable)
            return
        }
        val args = joinPoint.a
        if (!args.isNullOrEmpty()){
            val arg = args[0]
            if (arg is LifecycleOwner){
                addObserver(arg, stopRunnable)
            }
        }
    }

    fun toast(text: CharSequence, duration: Int) {
        val onToastListener = AndroidAop.getOnToastListener()
        // A registered listener replaces the default Toast; both get the application context.
        if (onToastListener != null) {
            onToastListener.onToast(AndroidAopContentProvider.appContext, text, duration)
        } else {
            Toast.makeText(AndroidAopContentProvider.appContext, text, duration).show()
        }
    }
}
