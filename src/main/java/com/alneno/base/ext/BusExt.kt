/*
 * Extension helpers that send and observe LiveDataBus events on a channel found by string key and
 * reified class, so both sides must use the same key and type.
 */
package com.alneno.base.ext

import androidx.lifecycle.LifecycleOwner
import com.alneno.base.utils.LiveDataBus

/**
 * 使用LiveDataBus监听数据
 * 随生命周期自动取消订阅
 */
inline fun <reified T> LifecycleOwner.observeEvent(key: String, crossinline onEvent: (T) -> Unit) {
    val bus = LiveDataBus.getInstance()
    bus.getChannelOfType(key, T::class.java)
        .observe(this) {
            // Null values are skipped, and the cast to T is unchecked.
            it?.let { onEvent(it as T) }
        }
}

/**
 * 使用LiveDataBus发送任意类型数据，接收者用上面的Lifecycle监听接收
 */
inline fun <reified T> postEvent(key: String, value: T) {
    val bus = LiveDataBus.getInstance()
    bus.getChannelOfType(key, T::class.java).postValue(value)
}
