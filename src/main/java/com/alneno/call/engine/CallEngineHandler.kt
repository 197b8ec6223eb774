/*
 * Process-wide holder for the current CallEngine. Both setters replace it, null clears it, and
 * isEngineActive returns false when none is set.
 */
package com.alneno.call.engine

object CallEngineHandler {
    private var engine: CallEngine? = null

    fun bindLiveEngine(engine: CallEngine?) {
        setEngine(engine)
    }

    fun setEngine(engine: CallEngine?) {
        this.engine = engine
    }

    fun getEngine(): CallEngine? {
        return engine
    }
    fun isEngineActive(): Boolean{
        return engine?.isEngineActive()?:false
    }
}
