/*
 * Puts the Zego Express engine behind the CallEngine interface for a one-to-one style call: it
 * creates the engine once with echo cancellation, gain control and AI noise suppression, joins one
 * room, plays one remote stream into a TextureView and publishes one local stream on the main
 * channel. Boolean flags record how far setup has got, and most actions quietly return unless the
 * step before them has happened. The expected order is init, bindEvent, loginRoom, then
 * startPublish or startPreview, then the toggles. logoutRoom stops playback and publishing before
 * leaving the room, and release logs out and destroys the engine.
 */
package com.alneno.call.engine.zego;

import android.app.Application;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.alneno.call.engine.CallEngine;
import com.alneno.call.engine.CallEngineEvent;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.constants.ZegoANSMode;
import im.zego.zegoexpress.constants.ZegoAudioRoute;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoStreamCensorshipMode;
import im.zego.zegoexpress.constants.ZegoVideoSourceType;
import im.zego.zegoexpress.constants.ZegoViewMode;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;

import org.jetbrains.annotations.NotNull;

/**
 * 即构引擎
 *
 */

public class ZegoEngineImpl implements CallEngine {


    private static final String TAG="";

    /**
     * Set only in init; the query methods return false while it is null, and most action methods
     * rely on the flags below to avoid touching it before init.
     */
    private ZegoExpressEngine mEngine;
    private String roomID;
    private ZegoUser user;

    /**
     * Set as soon as the login request is handed to the engine, not when the room confirms it;
     * startPreview and startPublish require it.
     */
    private boolean isLoginRoom =false;
    /**
     * Guards init against creating a second engine; bindEvent, loginRoom and release require it.
     */
    private boolean isCreateEngine =false;
    private boolean isPreviewStream =false;
    private boolean isPublishStream =false;
    /**
     * Only meaningful while isPublishStream is true; stopPublish clears it after stopping capture.
     */
    private boolean isPublishScreenShare=false;


    /**
     * Remote stream played by startPreview; stopPreview stops it by this ID.
     */
    private String mPreviewStreamID;
    /**
     * Local stream published by startPublish; it is also passed along with camera mute
     * notifications.
     */
    private String mPublishStreamID;
    private  ZegoMediaPlayer mediaPlayer;
    /**
     * Kept so the camera toggles can report mute changes themselves; those reports are skipped
     * while it is null after unBindEvent or release.
     */
    private CallEngineEvent eventHandler;
    /**
     * Cached rather than read from the engine: startPublish sets it from its argument and the
     * camera toggles flip it.
     */
    private boolean isCameraOpen=true; //摄像头打开关闭
    /**
     * Starts as front and is flipped by switchCamara before it is passed to the engine.
     */
    private boolean isUseFrontCamera=true;//摄像头前置后置
    @Override
    public boolean isCameraOpen() {
        if (mEngine==null)return false;
        return isCameraOpen;
    }

    @Override
    public boolean isEngineActive() {
        if (mEngine==null)return false;
       // Because the flag is set when login is requested, this can be true before the room is
       // actually joined.
       return isLoginRoom;
    }

    @Override
    public boolean isMicOpen() {
        if (mEngine==null)return false;
        return !mEngine.isMicrophoneMuted();
    }

    @Override
    public boolean isPreview() {
        // Reads only the flag, which starts false, so it needs no engine check.
        return isPreviewStream;
    }

    /**
     * 是否以扬声器模式播放
     */
    @Override
    public boolean isSpeakerOpen() {
        if (mEngine==null)return false;
        // Compares the engine's current audio route, so an earpiece or headset route reads as
        // speaker off.
        return mEngine.getAudioRouteType()==ZegoAudioRoute.SPEAKER;
    }

    @Override
    public boolean isUseFrontCamera() {
        if (mEngine==null)return false;
        return isUseFrontCamera;
    }

    @Override
    public void bindEvent(@NonNull CallEngineEvent handler) {
        // Returns silently before init, so a handler bound earlier is dropped and must be bound
        // again after init.
        if (!isCreateEngine)return;
        if (handler==null){
            return;
        }
        eventHandler=handler;
        // Engine callbacks reach the same handler through the ZegoEventHandlerImpl adapter.
        mEngine.setEventHandler(new ZegoEventHandlerImpl(handler));
    }

    @Override
    public void closeCamara() {
        // Needs an active publish; without one the call is ignored and isCameraOpen is left
        // unchanged.
        if (!isPublishStream)return;
        mEngine.mutePublishStreamVideo(true);//静音，并不是关闭推流流程，本地预览还在继续
        isCameraOpen=false;
        LogUtils.dTag(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern(),mPublishStreamID);
        if (eventHandler!=null){
            eventHandler.onStreamVideoMuteChange(mPublishStreamID,true);
        }
    }

    @Override
    public void closeMic() {
        if (!isPublishStream)return;
        // No flag is kept for the microphone, because isMicOpen reads the muted state back from
        // the engine.
        mEngine.muteMicrophone(true);
        LogUtils.dTag(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern(),mPublishStreamID);
    }

    @Override
    public void closeScreenShare() {
        if (!isPublishStream)return;
        if (!isPublishScreenShare)return;//已经关闭
        LogUtils.dTag(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern());
        // Capture stops before the source goes back to the camera, and the local preview is
        // started again for the camera.
        mEngine.stopScreenCapture();
        mEngine.startPreview();
        mEngine.setVideoSource(ZegoVideoSourceType.CAMERA);
        isPublishScreenShare=false;
    }

    @Override
    public void closeSpeaker() {
        // Speaker routing is tied to playing a remote stream, not to publishing.
        if (!isPreviewStream)return;
        mEngine.setAudioRouteToSpeaker(false);
        LogUtils.dTag(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern(),mPreviewStreamID);
    }

    @Override
    public void init(@NonNull Application application) {
        // A second call is ignored, so the first Application and profile stay in effect.
        if (isCreateEngine)return;
        LogUtils.dTag(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern());
        ZegoEngineProfile profile = new ZegoEngineProfile();
        // Credentials come from KeyCenter and must be valid before the engine is created.
        profile.appID = KeyCenter.getInstance().getAppID();
        profile.appSign=KeyCenter.getInstance().getAppSign();
        profile.scenario = ZegoScenario.HIGH_QUALITY_VIDEO_CALL;
        profile.application = application;
        // No handler is passed here; bindEvent installs one afterwards.
        mEngine = ZegoExpressEngine.createEngine(profile, null);
        //默认开启回音消除，包括耳机模式下的回音消除
        mEngine.enableAEC(true);
        mEngine.enableHeadphoneAEC(true);
        //默认开启AGC和ANS
        mEngine.enableAGC(true);//自动增益
        mEngine.enableANS(true);//开启消噪、
        mEngine.setANSMode(ZegoANSMode.AI);//AI降噪模式
        isCreateEngine=true;
    }

    /**
     * 登录房间
     *
     * @param roomId 房间ID
     * @param token 登录凭证
     * @param userId 用户ID
     * @param userName 用户名
     */
    @Override
    public void loginRoom(String roomId, String token, String userId, String userName) {
        if (!isCreateEngine)return;
        // Only one room at a time: a second login before logoutRoom is ignored, even for a
        // different roomId.
        if (isLoginRoom)return;
        LogUtils.dTag(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern(),roomId,StringDecoder._se_v1("").intern(),userId,StringDecoder._se_v1("").intern(),userName);
        roomID=roomId;
        user = new ZegoUser(userId,userName);
        ZegoRoomConfig config=new ZegoRoomConfig();
        config.token=token;
        config.isUserStatusNotify=true;//是否在房间内对用户登录和登出状态进行推送通知
        // The login outcome arrives later through the event handler; the flag below does not wait
        // for it.
        mEngine.loginRoom(roomID, user,config);
        isLoginRoom=true;
    }

    @Override
    public void logoutRoom() {
        LogUtils.dTag(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern(),roomID);
        //假如正在预览，先停止
        if (isPreviewStream)stopPreview();
        //停止推流
        if (isPublishStream)stopPublish();
        // Sent only after both streams are stopped, using the roomID stored at login.
        mEngine.logoutRoom(roomID);
        isLoginRoom=false;
    }

    @Override
    public void openCamara() {
        if (!isPublishStream)return;
        mEngine.mutePublishStreamVideo(false);
        isCameraOpen=true;
        LogUtils.dTag(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern(),mPublishStreamID);
        if (eventHandler!=null){
            eventHandler.onStreamVideoMuteChange(mPublishStreamID,false);
        }
    }

    @Override
    public void openMic() {
        if (!isPublishStream)return;
        mEngine.muteMicrophone(false);
        LogUtils.dTag(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern(),mPublishStreamID);
    }

    @Override
    public void openScreenShare() {
        if (!isPublishStream)return;
        if (isPublishScreenShare)return;//已经开启
        LogUtils.dTag(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern());
        // The source switches to screen capture before capture starts; the flag lets
        // closeScreenShare and stopPublish undo it.
        mEngine.startPreview();
        mEngine.setVideoSource(ZegoVideoSourceType.SCREEN_CAPTURE);
        mEngine.startScreenCapture();
        isPublishScreenShare=true;
    }

    @Override
    public void openSpeaker() {
        if (!isPreviewStream)return;
        mEngine.setAudioRouteToSpeaker(true);
        LogUtils.dTag(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern(),mPreviewStreamID);
    }

    @Override
    public void release() {
        if (!isCreateEngine)return;
        LogUtils.dTag(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern());
        //假如已登录房间，先退出房间
        if (isLoginRoom)logoutRoom();
        if (mediaPlayer!=null){
            // The player is destroyed through the engine, so this has to happen before the engine
            // itself is destroyed.
            mEngine.destroyMediaPlayer(mediaPlayer);
            mediaPlayer=null;
        }

        // Destruction finishes asynchronously; the flag is cleared both in the callback and right
        // after the call, so init can run again at once.
        ZegoExpressEngine.destroyEngine(new IZegoDestroyCompletionCallback() {
            @Override
            public void onDestroyCompletion() {
                isCreateEngine=false;
            }
        });
        eventHandler=null;

        isCreateEngine=false;
    }

    /**
     * 开始预览
     */
    @Override
    public void startPreview(@NotNull String streamID, @NotNull TextureView previewView) {
        // Needs a room login; null or empty stream IDs are ignored.
        if (!isLoginRoom)return;
        if (StringUtils.isEmpty(streamID))return;
        LogUtils.dTag(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern(),streamID);
        mPreviewStreamID=streamID;
        // Set the preview canvas
        ZegoCanvas canvas = new ZegoCanvas(previewView);
        canvas.viewMode = ZegoViewMode.ASPECT_FILL;
        // Start playing stream
        mEngine.startPlayingStream(mPreviewStreamID, canvas);
        isPreviewStream=true;
    }

    @Override
    public void startPublish(@NotNull String streamID, boolean isCameraOpen, boolean isMicOpen, @Nullable TextureView publishView) {
        if (!isLoginRoom)return;
        // A second publish while one is active is ignored; stopPublish must come first.
        if (isPublishStream)return;
        if (StringUtils.isEmpty(streamID))return;
        LogUtils.dTag(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern(),streamID);
        mPublishStreamID=streamID;
        //本地视图
        if(publishView != null){
            ZegoCanvas canvas = new ZegoCanvas(publishView);
            canvas.viewMode = ZegoViewMode.ASPECT_FILL;
            mEngine.startPreview(canvas);
        }

        ZegoPublisherConfig config=new ZegoPublisherConfig();
        // Maps the two switches onto a censorship mode, for example camera on and mic off gives
        // VIDEO, and both off gives NONE; isMicOpen is used only for this choice.
        if (isCameraOpen&&isMicOpen){
            config.streamCensorshipMode=ZegoStreamCensorshipMode.AUDIO_AND_VIDEO;
        }else if (isCameraOpen&&!isMicOpen){
            config.streamCensorshipMode=ZegoStreamCensorshipMode.VIDEO;
        }else if (!isCameraOpen&&isMicOpen){
            config.streamCensorshipMode=ZegoStreamCensorshipMode.AUDIO;
        }else {
            config.streamCensorshipMode=ZegoStreamCensorshipMode.NONE;
        }

        // publish the stream
        mEngine.startPublishingStream(mPublishStreamID,config, ZegoPublishChannel.MAIN);
        isPublishStream=true;
        // Caches the camera argument for isCameraOpen and the camera toggles.
        this.isCameraOpen =isCameraOpen;
    }

    @Override
    public void stopPreview() {
        if (!isPreviewStream)return;
        LogUtils.dTag(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern(),mPreviewStreamID);
        // Stop playing stream
        mEngine.stopPlayingStream(mPreviewStreamID);
        isPreviewStream=false;
    }

    @Override
    public void stopPublish() {
        if (!isPublishStream)return;
        // Screen capture is stopped first so that the next publish starts with the flag false.
        if (isPublishScreenShare){
            mEngine.stopScreenCapture();
            isPublishScreenShare=false;
        }
        // Stops the local preview started by startPublish or openScreenShare, then the stream
        // itself.
        mEngine.stopPreview();
        mEngine.stopPublishingStream();
        isPublishStream=false;
    }

    @Override
    public void switchCamara() {
        if (!isPublishStream)return;
        // The flag is flipped before the call, so the engine gets the new side: front becomes back
        // and back becomes front.
        isUseFrontCamera=!isUseFrontCamera;
        mEngine.useFrontCamera(isUseFrontCamera);
        LogUtils.dTag(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern(),mPublishStreamID,StringDecoder._se_v1("").intern(),isUseFrontCamera);
    }

    @Override
    public void switchRoom(@NonNull String roomId) {

    }

    @Override
    public void unBindEvent() {
        // Clears both the cached handler and the engine's callbacks.
        eventHandler=null;
        mEngine.setEventHandler(null);
    }
}
