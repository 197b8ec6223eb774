package com.alneno.call.util.interval

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

/**
 * 轮循计时器：首次延迟 initialDelay 后每 period 回调一次（主线程），回调参数为已回调次数
 */
class Interval(
    private val period: Long,
    private val unit: TimeUnit,
    private val initialDelay: Long = 0
) {
    private val handler = Handler(Looper.getMainLooper())
    private val subscribers = ArrayList<Interval.(Long) -> Unit>()
    private var count = 0L
    private var running = false

    private val ticker = object : Runnable {
        override fun run() {
            if (!running) return
            count++
            subscribers.toList().forEach { it(this@Interval, count) }
            if (running) handler.postDelayed(this, unit.toMillis(period))
        }
    }

    /** 订阅每次回调 */
    fun subscribe(block: Interval.(Long) -> Unit): Interval {
        subscribers.add(block)
        return this
    }

    /** 开始；已在运行时重新计时 */
    fun start(): Interval {
        handler.removeCallbacks(ticker)
        count = 0
        running = true
        handler.postDelayed(ticker, unit.toMillis(initialDelay))
        return this
    }

    /** 停止 */
    fun stop() {
        running = false
        handler.removeCallbacks(ticker)
    }
}
