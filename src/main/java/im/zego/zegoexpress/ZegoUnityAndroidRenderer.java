/*
 * Renders video frames from an Android SurfaceTexture into an offscreen 2D texture whose GL id
 * callers read through getTextureID. The SurfaceTexture wraps an external OES texture. It is
 * either created lazily by getSurfaceTexture or adopted from a pack by setTexturePack, and both
 * paths need init and setESVer to have been called first. Each updateSurfaceTexture or
 * updateSurfaceTextureES3 call latches the newest frame, builds the 2D texture and its framebuffer
 * object at the view size if they are absent, and draws the OES texture into it. Size changes and
 * surface callbacks only drop the 2D texture and framebuffer so the next update rebuilds them,
 * while uninit frees everything and restores the 640x360 defaults.
 */
package im.zego.zegoexpress;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.TextureView;

import apkmanager.stringen.v1.StringDecoder;

import im.zego.zegoexpress.ve_gl.EglBase;
import im.zego.zegoexpress.ve_gl.GlRectDrawer;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The annotation only tells lint that this class targets API 19; it adds no runtime version check.
 */
@TargetApi(19)
public class ZegoUnityAndroidRenderer implements TextureView.SurfaceTextureListener, SurfaceTexture.OnFrameAvailableListener {
    /**
     * These are the source frame size and the output texture size. They are volatile because
     * updateVideoSize may write them on a thread other than the one drawing.
     */
    private volatile int mFrameWidth = 640, mFrameHeight = 360;
    private volatile int mViewWidth = 640, mViewHeight = 360;
    private static final String TAG = "";

    private EglBase eglBase;
    private GlRectDrawer drawer;
    private static final int MAX_POOL_SIZE = 3;

    private ZegoUnityFBO mFBO;
    private HandlerThread mThread = null;
    private Handler mHandler = null;

    private TextureView mTextureView = null;
    private SurfaceTexture mSurfaceTexture = null;
    private float[] mTransMatrix = new float[16];

    /**
     * The value -1 means setESVer has not run yet, and both texture-setup paths refuse to proceed
     * until it has.
     */
    private int esVersion = -1;
    /**
     * This mode is passed unchanged to configCanvas on every draw, and uninit resets it to 2.
     */
    private volatile int viewMode = 2;
    private int channel = -1;

    private ConcurrentLinkedQueue<SideInfo> mSideInfoQueue = null;
    private int mDataLen = 10;
    private Object q_lock_ = new Object();
    private Object q_lock_params = new Object();

    /**
     * onFrameAvailable sets this to 1, and each update call clears it to 0 before latching a
     * frame.
     */
    volatile int is_frame_available_ = 0;
    private ZegoUnityTexture2D mUnityTexture = null;
    private ZegoUnityTextureOES mTextureOES = null;
    /**
     * updateVideoSize raises this flag. The next update lowers it and drops the output texture so
     * that texture is rebuilt at the new view size.
     */
    volatile boolean recreate_texture_ = false;
    /**
     * The value stays 0 until the first update allocates the 2D texture, and it is reassigned
     * every time that texture is recreated.
     */
    volatile int unityTextureId = 0;

    /**
     * init sets this gate and uninit clears it; getSurfaceTexture, setTexturePack and both update
     * methods do nothing while it is false.
     */
    volatile boolean is_init_ = false;

    private int seq_ = -1;
    public int getSeq(){
        return seq_;
    }
    public void setSeq(int seq){
        seq_ = seq;
    }

    public int getTextureID() {
        return unityTextureId;
    }

    /**
     * No GL objects are created here; this only enables the other methods and records the channel
     * used in log output.
     */
    public void init(int channel) {
        is_init_ = true;
        this.channel = channel;
    }

    public void setESVer(int ver) {
        esVersion = ver;
    }

    /**
     * This releases the SurfaceTexture, OES texture, framebuffer and 2D texture, then restores
     * default sizes and mode. It always returns 0.
     */
    public int uninit() {
        is_init_ = false;
        private_releaseTexture();

        mFrameWidth = 640;
        mFrameHeight = 360;
        mViewWidth = 640;
        mViewHeight = 360;
        viewMode = 2;

        return 0;
    }

    public void setViewMode(int mode) {
        Log.d(
                StringDecoder._se_v1("").intern(), String.format(
                StringDecoder._se_v1("").intern(),
                mode
        )
        );
        viewMode = mode;
    }

    /**
     * Before init or before setESVer this returns null. After that, repeated calls return the same
     * instance until uninit releases it.
     */
    public SurfaceTexture getSurfaceTexture() {
        if (!is_init_) return null;
        if (mSurfaceTexture != null) {
            return mSurfaceTexture;
        }

        if (esVersion == -1) return null;

        mTextureOES = new ZegoUnityTextureOES(null, 0, 0, esVersion);

        // The SurfaceTexture is bound to the OES texture's id, so frames written to it land in
        // that texture when updateTexImage runs.
        mSurfaceTexture = new SurfaceTexture(mTextureOES.getTextureID());
        mSurfaceTexture.setOnFrameAvailableListener(this);

        Log.d(
                StringDecoder._se_v1("").intern(),
                String.format(
                        StringDecoder._se_v1("").intern(),
                        mSurfaceTexture.toString(),
                        Thread.currentThread().getName()
                )
        );

        return mSurfaceTexture;
    }

    /**
     * Adopts an externally created OES texture and SurfaceTexture instead of creating them. It
     * returns early if not initialised, if a pair is already held, or if the ES version is unset.
     */
    public void setTexturePack(ZegoUnityTexturePack pack) {
        Log.d(
                StringDecoder._se_v1("").intern(), String.format(
                StringDecoder._se_v1("").intern(),
                channel
        )
        );
        if (!is_init_) {
            Log.d(
                    StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern()
            );
            return;
        }

        // An existing surface texture is kept; the pack is not applied again
        if (mSurfaceTexture != null && mTextureOES != null) {
            Log.d(
                    StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern()
            );
            return;
        }

        if (esVersion == -1) {
            Log.d(
                    StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern()
            );
            return;
        }

        mTextureOES = pack.oesTexture;
        mSurfaceTexture = pack.surfaceTexture;

        // The listener is attached only when the pack carries a SurfaceTexture, so an empty pack
        // leaves no frame callback registered.
        if (mSurfaceTexture != null) {
            mSurfaceTexture.setOnFrameAvailableListener(this);
        }

        Log.d(
                StringDecoder._se_v1("").intern(), String.format(
                StringDecoder._se_v1("").intern(),
                channel,
                mSurfaceTexture.toString(),
                Thread.currentThread().getName()
        )
        );

    }

    /**
     * This may arrive on any thread, so it only flips a volatile flag and leaves all GL work to
     * the update methods.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        is_frame_available_ = 1;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        Log.d(
                StringDecoder._se_v1("").intern(),
                String.format(
                        StringDecoder._se_v1("").intern(),
                        i, i1
                )
        );
    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself. Here only the
     * output texture and framebuffer are dropped, and the SurfaceTexture and OES texture stay
     * alive.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.d(
                StringDecoder._se_v1("").intern(),
                String.format(
                        StringDecoder._se_v1("").intern()
                )
        );

        releaseSurfaceSafe();

        return false;
    }

    /**
     * The reported size is not stored. The output is rebuilt on the next update from mViewWidth
     * and mViewHeight.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        Log.d(
                StringDecoder._se_v1("").intern(),
                String.format(
                        StringDecoder._se_v1("").intern(),
                        i, i1
                )
        );

        releaseSurfaceSafe();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        Log.d(
                StringDecoder._se_v1("").intern(),
                String.format(
                        StringDecoder._se_v1("").intern()
                )
        );
    }

    /**
     * Must run on a thread where the GL context owning the OES texture is current, since
     * updateTexImage requires that.
     */
    public void updateSurfaceTexture() {
        if (!is_init_) return;
        if (mSurfaceTexture == null) return;
        is_frame_available_ = 0;

        mSurfaceTexture.updateTexImage();

        // Releasing after the frame is latched but before the allocation check makes the block
        // below rebuild at once. For example, after updateVideoSize(1280, 720, 1280, 720), this
        // call frees the 640x360 texture and creates a 1280x720 one.
        if (recreate_texture_) {
            recreate_texture_ = false;
            Log.d(
                    StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern()
            );
            releaseSurfaceSafe();
        }

        if (mUnityTexture == null) {
            mUnityTexture = new ZegoUnityTexture2D(null, mViewWidth, mViewHeight, 1);
            unityTextureId = mUnityTexture.getTextureID();

            Log.d(
                    StringDecoder._se_v1("").intern(),
                    String.format(
                            StringDecoder._se_v1("").intern(),
                            channel,
                            unityTextureId,
                            mViewWidth,
                            mViewHeight
                    )
            );

            mFBO = new ZegoUnityFBO(mUnityTexture, 1);
        }

        // The transform matrix belongs to the frame just latched, so it must be read after
        // updateTexImage.
        mSurfaceTexture.getTransformMatrix(mTransMatrix);

        // Drawing between FBOBegin and FBOEnd sends the output into the 2D texture rather than the
        // window framebuffer.
        mFBO.FBOBegin();
        {
            mTextureOES.configCanvas(mFrameWidth, mFrameHeight, mViewWidth, mViewHeight, viewMode);
            // The viewport spans the whole output texture, matching the size it was allocated
            // with.
            GLES20.glViewport 	(0, 0, mViewWidth, mViewHeight);
            ZegoUnityUtils.checkGlError(StringDecoder._se_v1("").intern());

            mTextureOES.draw(mTransMatrix);
        }
        mFBO.FBOEnd();
    }

    /**
     * This matches updateSurfaceTexture step for step, but uses the ES3 error check and drawES3.
     * The caller chooses which one fits the context version.
     */
    public void updateSurfaceTextureES3() {
        if (!is_init_) return;
        if (mSurfaceTexture == null) return;
        is_frame_available_ = 0;

        mSurfaceTexture.updateTexImage();

        if (recreate_texture_) {
            recreate_texture_ = false;
            Log.d(
                    StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern()
            );
            releaseSurfaceSafe();
        }

        if (mUnityTexture == null) {
            mUnityTexture = new ZegoUnityTexture2D(null, mViewWidth, mViewHeight, 1);
            unityTextureId = mUnityTexture.getTextureID();

            Log.d(
                    StringDecoder._se_v1("").intern(),
                    String.format(
                            StringDecoder._se_v1("").intern(),
                            channel,
                            unityTextureId,
                            mViewWidth,
                            mViewHeight
                    )
            );

            mFBO = new ZegoUnityFBO(mUnityTexture, 1);
        }

        mSurfaceTexture.getTransformMatrix(mTransMatrix);

        mFBO.FBOBegin();
        {
            mTextureOES.configCanvas(mFrameWidth, mFrameHeight, mViewWidth, mViewHeight, viewMode);
            GLES20.glViewport 	(0, 0, mViewWidth, mViewHeight);
            ZegoUnityUtils.checkGlErrorES3(StringDecoder._se_v1("").intern());

            mTextureOES.drawES3(mTransMatrix);
        }
        mFBO.FBOEnd();
    }

    /**
     * Any zero or negative dimension rejects the whole call and leaves the sizes unchanged. The
     * recreate flag is raised only when at least one of the four values differs, so repeating the
     * current sizes triggers no rebuild.
     */
    public void updateVideoSize(int frameWidth, int frameHeight, int viewWidth, int viewHeight)
    {
        if (frameWidth <= 0 || frameHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            Log.d(
                    StringDecoder._se_v1("").intern(), String.format(
                    StringDecoder._se_v1("").intern()
            )
            );

            return;
        }

        if (mFrameWidth != frameWidth || mFrameHeight != frameHeight ||
                mViewWidth != viewWidth || mViewHeight != viewHeight) {
            recreate_texture_ = true;
            mFrameWidth  = frameWidth;
            mFrameHeight = frameHeight;
            mViewWidth   = viewWidth;
            mViewHeight  = viewHeight;
            Log.d(
                    StringDecoder._se_v1("").intern(),
                    String.format(
                            StringDecoder._se_v1("").intern(),
                            mFrameWidth,
                            mFrameHeight,
                            mViewWidth,
                            mViewHeight
                    )
            );
        }
    }

    /**
     * The listener is detached before release so that no frame callback reaches a released
     * SurfaceTexture. The owned objects are then freed and nulled so a later init can start fresh.
     */
    private void private_releaseTexture() {
        if (mSurfaceTexture != null) {
            Log.d(
                    StringDecoder._se_v1("").intern(),
                    String.format(
                            StringDecoder._se_v1("").intern(),
                            mSurfaceTexture.toString(),
                            Thread.currentThread().getName()
                    )
            );

            mSurfaceTexture.setOnFrameAvailableListener(null);
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mTextureOES != null) {
            mTextureOES.destory();
            mTextureOES = null;
        }

        if (mFBO != null) {
            mFBO.destroy();
            mFBO = null;
        }

        if (mUnityTexture != null){
            mUnityTexture.destory();
            mUnityTexture = null;
        }
    }

    /**
     * This is a partial release: the SurfaceTexture and OES texture are kept so the producer can
     * keep writing frames. unityTextureId is not cleared, so it holds the old id until the next
     * update assigns a new one.
     */
    private void releaseSurfaceSafe() {
        if (mUnityTexture != null){
            mUnityTexture.destory();
            mUnityTexture = null;
        }

        if (mFBO != null) {
            mFBO.destroy();
            mFBO = null;
        }
    }

    /**
     * A mutable holder pairing a frame timestamp with a byte buffer and source dimensions. Its
     * fields have no synchronisation of their own.
     */
    public static class SideInfo {
        public long timeStampNs;
        public ByteBuffer buffer;
        int srcWidth, srcHeight;
    }
}
