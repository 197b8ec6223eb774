/*
 * Contract for a room-based audio/video call backend. It covers logging into and out of rooms,
 * previewing and publishing the local stream, and switching the camera, speaker, mic and screen
 * share. Query methods report the current state, and events go to the listener passed to
 * bindEvent.
 */
package com.alneno.call.engine

import android.app.Application
import android.view.TextureView

interface CallEngine {
    
    fun init(app: Application)
    fun loginRoom(roomId: String, token: String, userId: String, userName: String)
    fun switchRoom(roomId: String)
    fun startPreview(streamId: String, textureView: TextureView)
    fun stopPreview()
    /**
     * textureView is nullable, so a stream can be published without a local view.
     */
    fun startPublish(streamId: String, openVideo: Boolean, openAudio: Boolean, textureView: TextureView?)

    fun logoutRoom()
    fun switchCamara()

    fun openCamara()
    fun closeCamara()

    fun openSpeaker()
    fun closeSpeaker()

    fun openMic()
    fun closeMic()

    fun openScreenShare()
    fun closeScreenShare()

    fun release()
    fun stopPublish()
    fun isEngineActive():Boolean
    fun isUseFrontCamera(): Boolean
    fun isCameraOpen(): Boolean
    fun isSpeakerOpen(): Boolean
    fun isMicOpen(): Boolean
    fun isPreview(): Boolean
    fun bindEvent(event: CallEngineEvent)
    fun unBindEvent()
}
