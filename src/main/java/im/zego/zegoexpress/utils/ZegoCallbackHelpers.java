/*
 * Dispatches video and event callbacks to handler objects through java.lang.reflect, keeping each
 * resolved Method in a static field so the lookup normally happens once. The per-frame paths
 * (render frames, media-player frames, unprocessed capture data, the input surface texture and the
 * snapshot callback) are resolved eagerly by the static initializer, and their call methods simply
 * return if that lookup failed. The capture, process and event-handler methods are resolved lazily
 * on their first call instead. Method names come from StringDecoder._se_v1, and each lookup lists
 * exact parameter types so the intended overload is chosen. Reflection failures and exceptions
 * thrown inside a handler are caught and dropped, and getCustomVideoProcessInputSurfaceTexture is
 * the only method that returns a value, falling back to null.
 */
package im.zego.zegoexpress.utils;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import apkmanager.stringen.v1.StringDecoder;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoProcessHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerTakeSnapshotCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerVideoHandler;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoVideoCodecID;
import im.zego.zegoexpress.constants.ZegoVideoFlipMode;
import im.zego.zegoexpress.entity.ZegoTrafficControlInfo;
import im.zego.zegoexpress.entity.ZegoVideoEncodedFrameParam;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import org.json.JSONObject;

/*
  Invokes callback interface methods via reflection, caching the looked-up methods
 */
public class ZegoCallbackHelpers {
    private final static String TAG = "";

    /**
     * Filled by initVideoFrameMethod during class loading. The extra-info variant below is looked
     * up only after this one succeeds, so it stays null whenever this lookup fails.
     */
    static Method zegoMediaPlayerVideoHandlerOnVideoFrameMethod = null;
    static Method zegoMediaPlayerVideoHandlerOnVideoFrameWithExtraInfoMethod = null;

    /**
     * Lazily cached on the first call of the matching call method. A failed lookup leaves the
     * field null, so the lookup is tried again on every later call until it succeeds.
     */
    static Method CustomVideoCaptureOnStartMethod = null;
    static Method CustomVideoCaptureOnStopMethod = null;

    static Method CustomVideoProcessOnStartMethod = null;
    static Method CustomVideoProcessOnStopMethod = null;

    /**
     * Resolved once in the static initializer and never retried. If that lookup fails, the field
     * stays null and its call method turns into a no-op for the life of the process.
     */
    static Method CustomVideoRenderOnCapturedVideoFrameRawDataMethod = null;

    static Method CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod = null;

    static Method CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod = null;

    /**
     * This field and the event-handler fields below are resolved lazily from IZegoEventHandler,
     * apart from the sync-receive one, each by its own call method on first use.
     */
    static Method OnPlayerVideoSizeChangedMethod = null;

    static Method OnPublishVideoSizeChangedMethod = null;

    static Method OnPublishVideoEncoderChangedMethod = null;

    static Method OnPlayerRenderVideoFirstFrameMethod = null;

    static Method OnPlayerRenderCameraVideoFirstFrameMethod = null;

    static Method OnPlayerRecvVideoFirstFrameMethod = null;

    static Method OnPlayerSyncRecvVideoFirstFrameMethod = null;

    static Method OnPlayerLowFpsWarningMethod = null;

    static Method OnRemoteCameraStateUpdateMethod = null;

    static Method CustomVideoCapturOnEncodedDataTrafficControl = null;

    static Method OnPublisherCapturedVideoFirstFrameMethod = null;
    static Method OnPublisherSendVideoFirstFrameMethod = null;
    static Method OnPublisherRenderVideoFirstFrameMethod = null;

    static Method OnCapturedUnprocessedRawDataMethod = null;
    static Method OnCapturedUnprocessedTextureDataMethod = null;

    /**
     * Unlike the other eagerly resolved methods, this one returns a result, which
     * getCustomVideoProcessInputSurfaceTexture casts to SurfaceTexture.
     */
    static Method GetCustomVideoProcessInputSurfaceTexture = null;

    static Method CallMediaPlayerSnapshotMethod = null;

    /**
     * One shared instance is reused by every traffic-control call. Its fields are overwritten
     * before each invoke, so receivers always get the same object holding only the latest values,
     * and must copy them if they need them after the callback returns.
     */
    static ZegoTrafficControlInfo trafficControlInfo = new ZegoTrafficControlInfo();

    // Resolve the frequently called callback methods up front
    static {
        // Each init method catches its own NoSuchMethodException, so one failed lookup does not
        // stop the later ones. The block runs once at class load, before any static call method
        // here can execute.
        initVideoFrameMethod();
        initCaptureVideoFrameRawDataMethod();
        initCustomVideoRenderRemoteFrameDataMethod();
        initCustomVideoRenderOnRemoteVideoFrameEncodedDataMethod();
        initOnCapturedUnprocessedRawDataMethod();
        initOnCapturedUnprocessedTextureDataMethod();
        initOnGetSurfaceTextureMethod();
        initMediaPlayerSnapshotMethod();
    }

    /**
     * Packs four ints into the shared ZegoTrafficControlInfo and passes it, with the channel, to
     * the receiver's two-argument capture-handler method. For example, width 1280, height 720, fps
     * 30 and bitrate 1500 are written into the shared object, and then invoke(receiver, info,
     * channel) runs.
     */
    public static void callCustomVideoCaptureOnEncodedDataTrafficControlMethod(Object receiver, int width, int height, int fps, int bitrate, ZegoPublishChannel channel) {
        try {
            // When the lookup fails, NoSuchMethodException jumps straight to the catch before the
            // shared info is touched, and the next call retries the lookup.
            if (CustomVideoCapturOnEncodedDataTrafficControl == null) {
                CustomVideoCapturOnEncodedDataTrafficControl = IZegoCustomVideoCaptureHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(),
                        ZegoTrafficControlInfo.class, ZegoPublishChannel.class);
            }

            // This is a local alias of the static instance, not a new object, so the writes below
            // change state seen by every receiver.
            ZegoTrafficControlInfo trafficControlInfo = ZegoCallbackHelpers.trafficControlInfo;
            trafficControlInfo.width = width;
            trafficControlInfo.height = height;
            trafficControlInfo.fps = fps;
            trafficControlInfo.bitrate= bitrate;

            // An exception thrown by the handler arrives wrapped in InvocationTargetException and
            // is dropped by the catch below, so the caller never learns of it.
            CustomVideoCapturOnEncodedDataTrafficControl.invoke(receiver, trafficControlInfo, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * Resolves the one-argument ZegoPublishChannel method of IZegoCustomVideoCaptureHandler on
     * first use. Method.invoke on an interface method dispatches to the receiver's own
     * implementation.
     */
    public static void callCustomVideoCaptureOnStartMethod(Object receiver, ZegoPublishChannel channel) {
        try {
            if (CustomVideoCaptureOnStartMethod == null) {
                CustomVideoCaptureOnStartMethod = IZegoCustomVideoCaptureHandler.class.getDeclaredMethod(StringDecoder._se_v1("") .intern(),
                        ZegoPublishChannel.class);
            }
            // A null receiver, or one that does not implement the interface, makes invoke throw
            // NullPointerException or IllegalArgumentException. Neither is caught here, so both
            // reach the caller.
            CustomVideoCaptureOnStartMethod.invoke(receiver, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
    }
    /**
     * Has the same parameter list as the start lookup above. Only the decoded name and the cache
     * field tell the two apart, so swapping the fields would swap the callbacks.
     */
    public static void callCustomVideoCaptureOnStopMethod(Object receiver, ZegoPublishChannel channel) {
        try {
            if (CustomVideoCaptureOnStopMethod == null) {
                CustomVideoCaptureOnStopMethod = IZegoCustomVideoCaptureHandler.class.getDeclaredMethod(StringDecoder._se_v1("") .intern(),
                        ZegoPublishChannel.class);
            }
            CustomVideoCaptureOnStopMethod.invoke(receiver, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
    }
    /**
     * The same lazy pattern against IZegoCustomVideoProcessHandler, with the one-argument
     * ZegoPublishChannel signature.
     */
    public static void callCustomVideoProcessOnStartMethod(Object receiver,ZegoPublishChannel channel) {
        try {
            if (CustomVideoProcessOnStartMethod == null) {
                CustomVideoProcessOnStartMethod = IZegoCustomVideoProcessHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(),
                        ZegoPublishChannel.class);
            }
            CustomVideoProcessOnStartMethod.invoke(receiver,channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
    }
    /**
     * Counterpart of the process start call. It shares that call's parameter list but has its own
     * cached field.
     */
    public static void callCustomVideoProcessOnStopMethod(Object receiver,ZegoPublishChannel channel) {
        try {
            if (CustomVideoProcessOnStopMethod == null) {
                CustomVideoProcessOnStopMethod = IZegoCustomVideoProcessHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(),
                        ZegoPublishChannel.class);
            }
            CustomVideoProcessOnStopMethod.invoke(receiver,channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * Relies on the static initializer for the lookup, so only IllegalAccessException and
     * InvocationTargetException can arise here. When the lookup failed at load time, every frame
     * is dropped silently.
     */
    public static void callCustomVideoRenderOnCapturedVideoFrameRawDataMethod(Object receiver, ByteBuffer[] data, int[] dataLength, ZegoVideoFrameParam param, ZegoVideoFlipMode flipMode, ZegoPublishChannel channel) {
        try {
            // A null field means initCaptureVideoFrameRawDataMethod found no match. Returning
            // early avoids a NullPointerException on every frame.
            if (CustomVideoRenderOnCapturedVideoFrameRawDataMethod == null) return;
            CustomVideoRenderOnCapturedVideoFrameRawDataMethod.invoke(receiver, data, dataLength, param, flipMode, channel);
        } catch (IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * Forwards plane buffers, their lengths, the frame parameters and the stream ID unchanged.
     * Keeping data and dataLength consistent with each other is left to the receiver.
     */
    public static void callCustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod(Object receiver, ByteBuffer[] data, int[] dataLength, ZegoVideoFrameParam param, String streamID) {
        try {
            if (CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod == null) return;
            CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod.invoke(receiver, data, dataLength, param, streamID);
        } catch (IllegalAccessException | InvocationTargetException ignored) {
        }
    }
    /**
     * Carries one encoded ByteBuffer with a single int length, unlike the planar paths. The long
     * timestamp is boxed to Long for invoke and unboxed again to match the resolved long
     * parameter.
     */
    public static void callCustomVideoRenderOnRemoteVideoFrameEncodedDataMethod(Object receiver, ByteBuffer data, int dataLength, ZegoVideoEncodedFrameParam param, long referenceTimeMillisecond, String streamID) {
        try {
            if (CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod == null) return;
            CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod.invoke(receiver, data, dataLength, param, referenceTimeMillisecond, streamID);
        } catch (IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * Invokes each media-player variant that was resolved. If both exist, the receiver gets two
     * calls per frame, first without and then with extraInfo.
     */
    public static void callMediaVideoFrameMethod(Object receiver, ZegoMediaPlayer player, ByteBuffer[] data, int[] dataLength, ZegoVideoFrameParam param, JSONObject extraInfo) {
        try {
            // If the handler throws here, the catch skips the extra-info call for this frame as
            // well.
            if (zegoMediaPlayerVideoHandlerOnVideoFrameMethod != null) zegoMediaPlayerVideoHandlerOnVideoFrameMethod.invoke(receiver, player, data, dataLength, param);
            if (zegoMediaPlayerVideoHandlerOnVideoFrameWithExtraInfoMethod != null) zegoMediaPlayerVideoHandlerOnVideoFrameWithExtraInfoMethod.invoke(receiver, player, data, dataLength, param, extraInfo);
        } catch (IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * Lazily resolves the (String, int, int) method of IZegoEventHandler and forwards the stream
     * ID with the new width and height.
     */
    public static void callOnPlayerVideoSizeChangedMethod(Object handler, String streamID, int width, int height) {
        try {
            if (OnPlayerVideoSizeChangedMethod == null) {
                OnPlayerVideoSizeChangedMethod = IZegoEventHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(), String.class, int.class, int.class);
            }
            OnPlayerVideoSizeChangedMethod.invoke(handler, streamID, width, height);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * Resolves the (int, int, ZegoPublishChannel) signature. The order of the arguments to invoke
     * must match that order exactly, or invoke fails with IllegalArgumentException.
     */
    public static void callOnPublisherVideoSizeChangedMethod(Object handler, int width, int height, ZegoPublishChannel channel) {
        try {
            if (OnPublishVideoSizeChangedMethod == null) {
                OnPublishVideoSizeChangedMethod = IZegoEventHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(), int.class, int.class, ZegoPublishChannel.class);
            }
            OnPublishVideoSizeChangedMethod.invoke(handler, width, height, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * Forwards the previous and then the current ZegoVideoCodecID, in that order, followed by the
     * channel.
     */
    public static void callOnPublisherVideoEncoderChangedMethod(Object handler, ZegoVideoCodecID prevAvcCodecID, ZegoVideoCodecID currentAvcCodecID, ZegoPublishChannel channel) {
        try {
            if (OnPublishVideoEncoderChangedMethod == null) {
                OnPublishVideoEncoderChangedMethod = IZegoEventHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(), ZegoVideoCodecID.class, ZegoVideoCodecID.class, ZegoPublishChannel.class);
            }
            OnPublishVideoEncoderChangedMethod.invoke(handler, prevAvcCodecID, currentAvcCodecID,channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * This and the next two lookups all take a single String. They differ only in decoded name and
     * cache field, so each call method must keep its own field.
     */
    public static void callOnPlayerRenderVideoFirstFrameMethod(Object handler, String streamID) {
        try {
            if (OnPlayerRenderVideoFirstFrameMethod == null) {
                OnPlayerRenderVideoFirstFrameMethod = IZegoEventHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(), String.class);
            }
            OnPlayerRenderVideoFirstFrameMethod.invoke(handler, streamID);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * Has the same single-String signature as the render-first-frame lookup, with a separate
     * cached Method.
     */
    public static void callOnPlayerRenderCameraVideoFirstFrameMethod(Object handler, String streamID) {
        try {
            if (OnPlayerRenderCameraVideoFirstFrameMethod == null) {
                OnPlayerRenderCameraVideoFirstFrameMethod = IZegoEventHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(), String.class);
            }
            OnPlayerRenderCameraVideoFirstFrameMethod.invoke(handler, streamID);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * Another single-String event lookup, with a cache independent of the two above.
     */
    public static void callOnPlayerRecvVideoFirstFrameMethod(Object handler, String streamID) {
        try {
            if (OnPlayerRecvVideoFirstFrameMethod == null) {
                OnPlayerRecvVideoFirstFrameMethod = IZegoEventHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(), String.class);
            }
            OnPlayerRecvVideoFirstFrameMethod.invoke(handler, streamID);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    public static void callOnPlayerSyncRecvVideoFirstFrameMethod(Object handler, String streamID) {
        try {
            if (OnPlayerSyncRecvVideoFirstFrameMethod == null) {
                // Unlike the other event lookups, this one searches the handler's runtime class,
                // not IZegoEventHandler. getDeclaredMethod sees only methods declared directly on
                // that class, not inherited ones, and the Method found for the first handler's
                // class is cached for all later calls.
                OnPlayerSyncRecvVideoFirstFrameMethod = handler.getClass().getDeclaredMethod(StringDecoder._se_v1("").intern(), String.class);
            }
            OnPlayerSyncRecvVideoFirstFrameMethod.invoke(handler, streamID);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * Forwards a ZegoVideoCodecID and then the stream ID to the matching (ZegoVideoCodecID,
     * String) event method.
     */
    public static void callOnPlayerLowFpsWarningMethod(Object handler, ZegoVideoCodecID codecID, String streamID) {
        try {
            if (OnPlayerLowFpsWarningMethod == null) {
                OnPlayerLowFpsWarningMethod = IZegoEventHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(), ZegoVideoCodecID.class, String.class);
            }
            OnPlayerLowFpsWarningMethod.invoke(handler, codecID, streamID);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * Passes the stream ID and the ZegoRemoteDeviceState to the matching two-argument event
     * method.
     */
    public static void callOnRemoteCameraStateUpdateMethod(Object handler, String streamID, ZegoRemoteDeviceState state) {
        try {
            if (OnRemoteCameraStateUpdateMethod == null) {
                OnRemoteCameraStateUpdateMethod = IZegoEventHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(), String.class, ZegoRemoteDeviceState.class);
            }
            OnRemoteCameraStateUpdateMethod.invoke(handler, streamID, state);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * This and the next two publisher first-frame lookups share the single ZegoPublishChannel
     * signature, so only the decoded name selects which callback runs.
     */
    public static void callOnPublisherCapturedVideoFirstFrameMethod(Object handler, ZegoPublishChannel channel) {
        try {
            if (OnPublisherCapturedVideoFirstFrameMethod == null) {
                OnPublisherCapturedVideoFirstFrameMethod = IZegoEventHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(), ZegoPublishChannel.class);
            }
            OnPublisherCapturedVideoFirstFrameMethod.invoke(handler, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * Uses the same lazy single-channel pattern, with its own cached field.
     */
    public static void callOnPublisherSendVideoFirstFrameMethod(Object handler, ZegoPublishChannel channel) {
        try {
            if (OnPublisherSendVideoFirstFrameMethod == null) {
                OnPublisherSendVideoFirstFrameMethod = IZegoEventHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(), ZegoPublishChannel.class);
            }
            OnPublisherSendVideoFirstFrameMethod.invoke(handler, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * The last of the three channel-only first-frame events.
     */
    public static void callOnPublisherRenderVideoFirstFrameMethod(Object handler, ZegoPublishChannel channel) {
        try {
            if (OnPublisherRenderVideoFirstFrameMethod == null) {
                OnPublisherRenderVideoFirstFrameMethod = IZegoEventHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(), ZegoPublishChannel.class);
            }
            OnPublisherRenderVideoFirstFrameMethod.invoke(handler, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * Resolved eagerly, so no lookup happens here. The frame arrives as one ByteBuffer paired with
     * an int[] of lengths, and the long timestamp is boxed for invoke.
     */
    public static void onCapturedUnprocessedRawData(Object receiver, ByteBuffer data, int[] dataLength, ZegoVideoFrameParam param, long referenceTimeMillisecond, ZegoPublishChannel channel) {
        try {
            if (OnCapturedUnprocessedRawDataMethod == null) return;
            OnCapturedUnprocessedRawDataMethod.invoke(receiver, data, dataLength, param, referenceTimeMillisecond, channel);
        } catch (IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * The texture ID, width and height are boxed Integers passed to an (int, int, int, long,
     * ZegoPublishChannel) method, so their order must match that signature.
     */
    public static void onCapturedUnprocessedTextureData(Object receiver, int textureID, int width, int height, long referenceTimeMillisecond, ZegoPublishChannel channel) {
        try {
            if (OnCapturedUnprocessedTextureDataMethod == null) return;
            OnCapturedUnprocessedTextureDataMethod.invoke(receiver, textureID, width, height, referenceTimeMillisecond, channel);
        } catch (IllegalAccessException | InvocationTargetException ignored) {
        }
    }


    /**
     * Returns null in four cases: the method was not resolved at load time, the handler itself
     * returned null, the cast fails, or anything at all is thrown.
     */
    public static SurfaceTexture getCustomVideoProcessInputSurfaceTexture(Object receiver, int width, int height, ZegoPublishChannel channel) {
        try {
            if (GetCustomVideoProcessInputSurfaceTexture == null)
                return null;
            // Since Throwable is caught, a handler result that is not a SurfaceTexture yields null
            // through ClassCastException instead of escaping.
            return (SurfaceTexture) GetCustomVideoProcessInputSurfaceTexture.invoke(receiver, width, height, channel);
        } catch (Throwable tr) {
            return null;
        }
    }

    /**
     * Forwards startFrame and the Bitmap to the eagerly resolved snapshot callback, and does
     * nothing if that lookup failed.
     */
    public static void callMediaPlayerSnapshotMethod(Object receiver, int startFrame, Bitmap bitmap) {
        try {
            if (CallMediaPlayerSnapshotMethod == null)
                return;
            CallMediaPlayerSnapshotMethod.invoke(receiver, startFrame, bitmap);
        } catch (IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * getDeclaredMethod needs an exact match of the five parameter types. Any change to the
     * interface's signature leaves the field null, and every captured-frame render becomes a
     * no-op.
     */
    private static void initCaptureVideoFrameRawDataMethod() {
        try {
            CustomVideoRenderOnCapturedVideoFrameRawDataMethod = IZegoCustomVideoRenderHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(),
                    ByteBuffer[].class,
                    int[].class,
                    ZegoVideoFrameParam.class,
                    ZegoVideoFlipMode.class,
                    ZegoPublishChannel.class);
        } catch (NoSuchMethodException ignored) {
        }
    }

    /**
     * Resolves the four-argument remote-frame render method, which takes a String stream ID in
     * place of flip mode and channel.
     */
    private static void initCustomVideoRenderRemoteFrameDataMethod() {
        try {
            CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod = IZegoCustomVideoRenderHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(),
                    ByteBuffer[].class,
                    int[].class,
                    ZegoVideoFrameParam.class,
                    String.class);
        } catch (NoSuchMethodException ignored) {
        }
    }

    /**
     * Matches a single ByteBuffer, int, ZegoVideoEncodedFrameParam, long and String. These must
     * stay in step with the argument order used in
     * callCustomVideoRenderOnRemoteVideoFrameEncodedDataMethod.
     */
    private static void initCustomVideoRenderOnRemoteVideoFrameEncodedDataMethod() {
        try {
            CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod = IZegoCustomVideoRenderHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(),
                    ByteBuffer.class,
                    int.class,
                    ZegoVideoEncodedFrameParam.class,
                    long.class,
                    String.class);
        } catch (NoSuchMethodException ignored) {
        }
    }

    /**
     * Both lookups share one try block, so their order matters: the plain variant is resolved
     * first.
     */
    private static void initVideoFrameMethod() {
        try {
            zegoMediaPlayerVideoHandlerOnVideoFrameMethod = IZegoMediaPlayerVideoHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(),
                    ZegoMediaPlayer.class,
                    ByteBuffer[].class,
                    int[].class,
                    ZegoVideoFrameParam.class);
            // This line is reached only if the line above succeeded. Otherwise the catch leaves
            // the extra-info field null even when that overload exists.
            zegoMediaPlayerVideoHandlerOnVideoFrameWithExtraInfoMethod = IZegoMediaPlayerVideoHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(),
                    ZegoMediaPlayer.class,
                    ByteBuffer[].class,
                    int[].class,
                    ZegoVideoFrameParam.class,
                    JSONObject.class);
        } catch (NoSuchMethodException ignored) {
        }
    }

    /**
     * Resolves the unprocessed raw-data method of IZegoCustomVideoProcessHandler, with a single
     * ByteBuffer plus an int[] of lengths.
     */
    private static void initOnCapturedUnprocessedRawDataMethod() {
        try {
            OnCapturedUnprocessedRawDataMethod = IZegoCustomVideoProcessHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(),
                    ByteBuffer.class,
                    int[].class,
                    ZegoVideoFrameParam.class,
                    long.class,
                    ZegoPublishChannel.class
                    );
        } catch (NoSuchMethodException ignored) {
        }
    }
    /**
     * Resolves the texture variant on the same handler interface, with three ints ahead of the
     * long timestamp.
     */
    private static void initOnCapturedUnprocessedTextureDataMethod() {
        try {
            OnCapturedUnprocessedTextureDataMethod = IZegoCustomVideoProcessHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(),
                    int.class,
                    int.class,
                    int.class,
                    long.class,
                    ZegoPublishChannel.class
            );
        } catch (NoSuchMethodException ignored) {
        }
    }
    /**
     * Resolves the three-argument method whose result getCustomVideoProcessInputSurfaceTexture
     * returns to the caller.
     */
    private static void initOnGetSurfaceTextureMethod() {
        try {
            GetCustomVideoProcessInputSurfaceTexture = IZegoCustomVideoProcessHandler.class.getDeclaredMethod(StringDecoder._se_v1("").intern(),
                    int.class,
                    int.class,
                    ZegoPublishChannel.class
            );
        } catch (NoSuchMethodException ignored) {
        }
    }

    /**
     * Resolves the (int, Bitmap) method of IZegoMediaPlayerTakeSnapshotCallback used by
     * callMediaPlayerSnapshotMethod.
     */
    private static void initMediaPlayerSnapshotMethod() {
        try {
            CallMediaPlayerSnapshotMethod = IZegoMediaPlayerTakeSnapshotCallback.class.getDeclaredMethod(StringDecoder._se_v1("").intern(),
                    int.class,
                    Bitmap.class
            );
        } catch (NoSuchMethodException ignored) {
        }
    }
}
