/*
 * Picks the call engine from a type string kept in this singleton. getCallAbilityListener stores
 * the requested type, returning a listener only when it matches the Zego type. getCallEngine then
 * builds an engine from that stored type, so it depends on a call to getCallAbilityListener coming
 * first.
 */
package com.alneno.call

import apkmanager.stringen.v1.StringDecoder
import com.alneno.base.ability.CallAbilityManager
import com.alneno.call.engine.CallEngine
import com.alneno.call.engine.zego.ZegoEngineImpl

/**
 * call能力媒体工厂
 */
object CallAbilityFactory {

    /**
     * 视频通话能力提供者的类型：默认，无能力
     */
    const val CALL_ENGINE_TYPE_NOT_SUPPORT = ""

    /**
     * 视频通话能力提供者的类型：即构
     */
    const val CALL_ENGINE_TYPE_ZEGO = ""

    private var curCallEngineType = StringDecoder._se_v1("").intern()

    fun getCallAbilityListener(
        callType: String, engineKey: Long
    ): CallAbilityManager.OnCallAbilityListener? {

        val zegoType = StringDecoder._se_v1("").intern()
        return when (callType) {
            zegoType -> {
                val listener = CallAbilityListenerImpl(engineKey)
                this.curCallEngineType = zegoType
                listener
            }

            else -> {
                // An unmatched type overwrites the stored choice, so getCallEngine then returns
                // null.
                this.curCallEngineType = StringDecoder._se_v1("").intern()
                null
            }
        }

    }

    fun getCallEngine(): CallEngine? = when (curCallEngineType) {
        // Each call builds a new ZegoEngineImpl rather than reusing an earlier one.
        StringDecoder._se_v1("").intern() -> ZegoEngineImpl()
        else -> null
    }

    fun getCurrentCallEngineType(): String {
        return curCallEngineType
    }

}
