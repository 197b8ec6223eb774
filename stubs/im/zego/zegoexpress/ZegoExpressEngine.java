// Stand-in for Zego Express (im.zego.zegoexpress, an RTC engine that is not served): no media; room login,
// publishing and stream updates are answered on this machine (streams seen by engines in this process).
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoANSMode;
import im.zego.zegoexpress.constants.ZegoAudioRoute;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.constants.ZegoVideoSourceType;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

public final class ZegoExpressEngine {
    /** Streams published in each room by the engines of this process. */
    private static final Map<String, Map<String, ZegoStream>> ROOMS = new HashMap<>();
    private static ZegoExpressEngine engine;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IZegoEventHandler eventHandler;
    private String roomID;
    private ZegoUser user;
    private String publishStreamID;
    private boolean micMuted;
    private boolean speaker = true;

    private ZegoExpressEngine() {
    }

    public static ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        if (engine == null) {
            engine = new ZegoExpressEngine();
        }
        engine.eventHandler = eventHandler;
        return engine;
    }

    public static ZegoExpressEngine getEngine() {
        return engine;
    }

    public static void destroyEngine(IZegoDestroyCompletionCallback callback) {
        if (engine != null && engine.roomID != null) {
            engine.logoutRoom(engine.roomID);
        }
        engine = null;
        if (callback != null) {
            callback.onDestroyCompletion();
        }
    }

    public void setEventHandler(IZegoEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    private void post(Runnable event) {
        handler.post(() -> {
            if (eventHandler != null) {
                event.run();
            }
        });
    }

    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
        this.roomID = roomID;
        this.user = user;
        ArrayList<ZegoStream> present;
        synchronized (ROOMS) {
            Map<String, ZegoStream> room = ROOMS.get(roomID);
            if (room == null) {
                room = new HashMap<>();
                ROOMS.put(roomID, room);
            }
            present = new ArrayList<>(room.values());
        }
        post(() -> eventHandler.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINING, 0, new JSONObject()));
        post(() -> eventHandler.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINED, 0, new JSONObject()));
        if (!present.isEmpty()) {
            post(() -> eventHandler.onRoomStreamUpdate(roomID, ZegoUpdateType.ADD, present, new JSONObject()));
        }
    }

    public void logoutRoom(String roomID) {
        if (publishStreamID != null) {
            stopPublishingStream();
        }
        String left = this.roomID;
        this.roomID = null;
        if (left != null) {
            post(() -> eventHandler.onRoomStateChanged(left, ZegoRoomStateChangedReason.LOGOUT, 0, new JSONObject()));
        }
    }

    public void startPublishingStream(String streamID, ZegoPublisherConfig config, ZegoPublishChannel channel) {
        if (roomID == null) {
            post(() -> eventHandler.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, 1000002, new JSONObject()));
            return;
        }
        publishStreamID = streamID;
        ZegoStream stream = new ZegoStream();
        stream.user = user;
        stream.streamID = streamID;
        synchronized (ROOMS) {
            ROOMS.get(roomID).put(streamID, stream);
        }
        post(() -> eventHandler.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISH_REQUESTING, 0, new JSONObject()));
        post(() -> eventHandler.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject()));
    }

    public void stopPublishingStream() {
        String streamID = publishStreamID;
        publishStreamID = null;
        if (streamID == null || roomID == null) {
            return;
        }
        synchronized (ROOMS) {
            Map<String, ZegoStream> room = ROOMS.get(roomID);
            if (room != null) {
                room.remove(streamID);
            }
        }
        post(() -> eventHandler.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, 0, new JSONObject()));
    }

    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
    }

    public void stopPlayingStream(String streamID) {
    }

    public void startPreview() {
    }

    public void startPreview(ZegoCanvas canvas) {
    }

    public void stopPreview() {
    }

    public void muteMicrophone(boolean mute) {
        micMuted = mute;
    }

    public boolean isMicrophoneMuted() {
        return micMuted;
    }

    public void mutePublishStreamVideo(boolean mute) {
    }

    public void setAudioRouteToSpeaker(boolean defaultToSpeaker) {
        speaker = defaultToSpeaker;
    }

    public ZegoAudioRoute getAudioRouteType() {
        return speaker ? ZegoAudioRoute.SPEAKER : ZegoAudioRoute.RECEIVER;
    }

    public void useFrontCamera(boolean enable) {
    }

    public void setVideoSource(ZegoVideoSourceType source) {
    }

    public void startScreenCapture() {
    }

    public void stopScreenCapture() {
    }

    public void enableAEC(boolean enable) {
    }

    public void enableHeadphoneAEC(boolean enable) {
    }

    public void enableAGC(boolean enable) {
    }

    public void enableANS(boolean enable) {
    }

    public void setANSMode(ZegoANSMode mode) {
    }

    public void destroyMediaPlayer(ZegoMediaPlayer mediaPlayer) {
    }
}
