package com.alneno.call.engine.zego;

import com.alneno.call.engine.CallEngineEvent;

import org.json.JSONObject;

import java.util.ArrayList;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoStream;

/**
 * 即构引擎回调转为 CallEngineEvent
 */
public class ZegoEventHandlerImpl extends IZegoEventHandler {

    private final CallEngineEvent event;

    public ZegoEventHandlerImpl(CallEngineEvent event) {
        this.event = event;
    }

    @Override
    public void onRoomStateChanged(String roomID, ZegoRoomStateChangedReason reason, int errorCode, JSONObject extendedData) {
        switch (reason) {
            case LOGINED:
                event.onLoginRoomSuccess(roomID);
                break;
            case LOGIN_FAILED:
                event.onLoginRoomFailed(roomID, String.valueOf(errorCode));
                break;
            case RECONNECT_FAILED:
            case KICK_OUT:
                event.onRoomDisconnected(roomID, reason.name());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
        for (ZegoStream stream : streamList) {
            if (updateType == ZegoUpdateType.ADD) {
                event.onStreamJoin(stream.streamID);
            } else {
                event.onStreamLeave(stream.streamID);
            }
        }
    }

    @Override
    public void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode, JSONObject extendedData) {
        if (errorCode != 0) {
            event.onPublishFailed(streamID, String.valueOf(errorCode));
        } else if (state == ZegoPublisherState.PUBLISHING) {
            event.onPublishSuccess(streamID);
        }
    }

    @Override
    public void onRemoteCameraStateUpdate(String streamID, ZegoRemoteDeviceState state) {
        event.onStreamVideoMuteChange(streamID, state != ZegoRemoteDeviceState.OPEN);
    }

    @Override
    public void onRemoteMicStateUpdate(String streamID, ZegoRemoteDeviceState state) {
        event.onStreamAudioMuteChange(streamID, state != ZegoRemoteDeviceState.OPEN);
    }

    @Override
    public void onNetworkQuality(String userID, ZegoStreamQualityLevel upstreamQuality, ZegoStreamQualityLevel downstreamQuality) {
        ZegoStreamQualityLevel quality = userID == null || userID.isEmpty() ? upstreamQuality : downstreamQuality;
        if (quality == ZegoStreamQualityLevel.BAD || quality == ZegoStreamQualityLevel.DIE) {
            event.onNetworkQualityLow(userID);
        }
    }
}
