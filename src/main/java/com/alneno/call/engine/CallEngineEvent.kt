/*
 * Callbacks a CallEngine reports: room login results and disconnects, publish results, remote
 * streams joining or leaving, their mute changes, and low network quality per user.
 */
package com.alneno.call.engine

interface CallEngineEvent {
    fun onNetworkQualityLow(userId:String)
    fun onLoginRoomSuccess(roomId: String)
    fun onLoginRoomFailed(roomId: String, msg:String)
    fun onRoomDisconnected(roomId:String, reason:String)
    fun onPublishSuccess(streamId:String)
    fun onPublishFailed(streamId:String, msg:String)
    fun onStreamJoin(streamId: String)
    fun onStreamLeave(streamId: String)
    fun onStreamVideoMuteChange(streamId: String, isMute:Boolean)
    fun onStreamAudioMuteChange(streamId: String, isMute:Boolean)
}
