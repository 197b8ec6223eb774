/*
 * Creates an RGBA OpenGL ES texture of a given size, compiles a shader program for it, and keeps
 * client-side vertex and texture-coordinate buffers for a full-screen quad. The constructor runs
 * initVertex, initShader and createProgram in that order, so the vertex buffers exist before
 * configCanvas rewrites them and the shader sources are set before the program is linked.
 * configCanvas scales the quad corners to the canvas and view aspect ratios. draw and drawES3
 * clear the target, bind the program, texture, attributes and uniforms, then disable and unbind
 * them. Every method issues GL calls and needs a current GL context on the calling thread, and
 * esVersion selects the 2.0 (0) or 3.0 (1) branch throughout.
 */
package im.zego.zegoexpress;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import io.sentry.android.core.SentryLogcatAdapter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 此类的主要目的是为了将Texture内容通过OpenGL渲染到native窗口上
 *
 */
public class ZegoUnityTexture2D {

    public static final String TAG = ZegoUnityUtils.class.getSimpleName();

    private final static String VERTEX_SHADER_STRING = "";
    private final static String FRAGMENT_SHADER_STRING = "";
    private final static String VERTEX_SHADER_STRING_ES3 = "";

    private final static String FRAGMENT_SHADER_STRING_ES3 = "";

    protected Context mContext = null;

    /**
     * -1 means no program was created, which is the case when esVersion is neither 0 nor 1;
     * destory checks against it but resets the field to 0 afterwards.
     */
    protected int mProgram = -1;
    /**
     * Four corners of three floats each, direct and native-ordered so GL can read it; draw and
     * drawES3 pass it as client memory, and configCanvas overwrites its 12 values in place.
     */
    protected FloatBuffer vertexBuffer;
    /**
     * Interleaved copy with five floats per vertex (x, y, z, u, v), uploaded to displayVbo only by
     * the ES 3.0 branch of configCanvas.
     */
    protected FloatBuffer vertexBufferES3;
    protected ShortBuffer drawListBuffer;
    /**
     * Texture coordinates, two floats per corner, paired with vertexBuffer corner for corner.
     */
    protected FloatBuffer uvBuffer;
    protected String mFragmentCode;
    protected String mVertexCode;
    /**
     * Zero means no texture is held; destory deletes whatever id is stored here, including one
     * given through setTextureID.
     */
    protected int mTextureID;// 自己创建
    /**
     * 0 selects the GLES 2.0 paths and 1 the GLES 3.0 paths; any other value skips shader setup,
     * program creation and texture allocation.
     */
    protected int esVersion = 0;
    /**
     * Start as the texture size and are replaced by the canvas size on each configCanvas call that
     * sees a change.
     */
    protected int mWidth = 0;
    protected int mHeight = 0;
    /**
     * Zero until the first configCanvas, so the first call with a non-zero view size always
     * recomputes the quad.
     */
    protected int mViewWidth = 0;
    protected int mViewHeight = 0;

    /**
     * Used only by the ES 3.0 branch of configCanvas, which binds them as the VAO and VBO that
     * receive vertexBufferES3.
     */
    protected int displayVao = 0;
    protected int displayVbo = 0;

    static final int COORDS_PER_VERTEX = 3;

    /**
     * Clip-space corners in the order top left, bottom left, bottom right, top right; initVertex
     * copies them into vertexBuffer, so scaling never touches this array.
     */
    static float[] squareCoords = {
            -1.0f, 1.0f, 0.0f,   // top left
            -1.0f, -1.0f, 0.0f,   // bottom left
            1.0f, -1.0f, 0.0f,   // bottom right
            1.0f, 1.0f, 0.0f}; // top right

    /**
     * Same corners with a u, v pair appended; v is 0 on the top edge, matching uvs.
     */
    static float[] squareCoordsES3 = {
            -1.0f, 1.0f, 0.0f, 0.0f, 0.0f,   // top left
            -1.0f, -1.0f, 0.0f, 0.0f, 1.0f,   // bottom left
            1.0f, -1.0f, 0.0f, 1.0f, 1.0f,   // bottom right
            1.0f, 1.0f, 0.0f, 1.0f, 0.0f}; // top right

    protected short drawOrder[] = {}; // order to draw vertices

    /**
     * Three floats times 4 bytes gives 12, the same value draw passes literally as the position
     * stride.
     */
    protected final int vertexStride = COORDS_PER_VERTEX * 4; // 4 bytes per vertex

    /**
     * Pairs (0,0), (0,1), (1,1), (1,0) line up with the four corners of squareCoords, so the top
     * left corner samples texture coordinate (0,0).
     */
    float[] uvs = {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f};

    /**
     * Read by configCanvas: 0 fits the whole image inside the view, 1 scales it to cover the view,
     * and any other value leaves both factors at 1 so the quad fills the view.
     */
    protected int viewMode = 2; // Fit=0, FullFill=1, ScaleFit=2

    /**
     * 构造方法
     *
     * @param context           上下文
     * @param width             纹理的宽度
     * @param height            纹理的高度
     * @param esversion         0 为 GLES 2.0，1 为 GLES 3.0
     */
    public ZegoUnityTexture2D(Context context, int width, int height, int esversion)
    {
        Log.d(TAG, String.format(StringDecoder._se_v1("").intern()));
        this.mContext = context;
        this.esVersion = esversion;
        // Vertex buffers must exist before configCanvas, and shader sources must be set before
        // createProgram reads them; createProgram throws a RuntimeException if the program cannot
        // be created or linked.
        initVertex();
        initShader();
        createProgram();

        if(this.esVersion == 0)
        {
            // Generate and bind a texture name so the parameter calls that follow apply to it.
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            mTextureID = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureID);

            // Nearest filtering when minifying, linear when magnifying, and edge clamping on both
            // axes; no mipmaps are generated, which the NEAREST minification filter does not
            // require.
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                    GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                    GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

            // A null pixel pointer allocates width by height RGBA storage with undefined contents.
            GLES20.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width , height , 0,
                    GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, null);

            // Unbinding keeps later texture calls made elsewhere from changing this texture.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        else if(this.esVersion == 1) // GLES 3.0
        {
            // Identical texture setup to the GLES 2.0 branch; only the shaders and vertex setup
            // differ by version.
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            mTextureID = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureID);

            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                    GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                    GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

            GLES20.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0,
                    GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, null);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }

        // configCanvas compares against these, so they start as the texture size.
        this.mWidth = width;
        this.mHeight = height;
    }

    /**
     *  configCanvas 跟纹理宽高比相适应
     */
    public void configCanvas(int canvasWidth, int canvasHeight, int viewWidth, int viewHeight, int viewMode)
    {
        // Recompute only when one of the five inputs differs from the stored values; otherwise the
        // vertex data is left as is.
        if(    this.mWidth != canvasWidth || this.mHeight != canvasHeight
            || this.mViewWidth != viewWidth || this.mViewHeight != viewHeight
            || this.viewMode != viewMode) {

            this.mWidth = canvasWidth;
            this.mHeight = canvasHeight;
            this.mViewWidth = viewWidth;
            this.mViewHeight = viewHeight;
            this.viewMode = viewMode;
            // yfactor defaults to 1 and each branch below sets xfactor, so in every mode at most
            // one axis differs from 1.
            float yfactor = 1.0f;
            float xfactor;

            // Both ratios are width over height; the int operands are widened to float, so a zero
            // height yields Infinity or NaN rather than an exception.
            float img_h_w = ((float)canvasWidth) / canvasHeight; // image aspect ratio
            float surface_h_w = ((float)viewWidth) / viewHeight; // surface aspect ratio

            if(viewMode == 0) { // Fit

                // Example: canvas 1920x1080 (ratio 1.778) in view 1080x1920 (ratio 0.5625) takes
                // this branch, giving yfactor 0.5625/1.778 = 0.316 and xfactor 1, so the quad
                // spans the full width and about a third of the height.
                if (img_h_w > surface_h_w) {
                    // fit to surface width
                    yfactor = surface_h_w / img_h_w;
                    xfactor = 1.0f;
                } else {
                    // fit to surface height
                    xfactor = img_h_w / surface_h_w;
                }

            }
            else if(viewMode == 1) { // FullFill

                // Covering grows the axis that would otherwise leave gaps: with the same 1.778
                // canvas and 0.5625 view, xfactor is 1.778/0.5625 = 3.16, so the quad extends past
                // the left and right edges of the view and is cropped there.
                if (img_h_w > surface_h_w) {
                    xfactor = img_h_w / surface_h_w;
                } else {
                    yfactor = surface_h_w / img_h_w;
                    xfactor = 1.0f;
                }
            }
            else { // ScaleFit
                // Both factors stay 1, so the quad fills clip space and the image is stretched to
                // the view's aspect ratio.
                xfactor = 1.0f;
            }

            String displayConfig = String.format(StringDecoder._se_v1("").intern(), yfactor, xfactor, this.mWidth, this.mHeight, this.mViewWidth, this.mViewHeight, this.viewMode);
            Log.d(StringDecoder._se_v1("").intern(), displayConfig);

            // Absolute puts rewrite the corners in squareCoords order, scaling x by xfactor and y
            // by yfactor, and leave the buffer position unchanged for later reads.
            this.vertexBuffer.put(0, -1.0f * xfactor);
            this.vertexBuffer.put(1, 1.0f * yfactor);
            this.vertexBuffer.put(2, 0.0f);

            this.vertexBuffer.put(3, -1.0f * xfactor);
            this.vertexBuffer.put(4, -1.0f * yfactor);
            this.vertexBuffer.put(5, 0.0f);

            this.vertexBuffer.put(6, 1.0f * xfactor);
            this.vertexBuffer.put(7, -1.0f * yfactor);
            this.vertexBuffer.put(8, 0.0f);

            this.vertexBuffer.put(9, 1.0f * xfactor);
            this.vertexBuffer.put(10, 1.0f * yfactor);
            this.vertexBuffer.put(11, 0.0f);

            // The interleaved buffer gets the same positions at float offsets 0, 5, 10 and 15,
            // keeping its u, v values, and is then re-uploaded to displayVbo.
            if(esVersion == 1) {

                // only positions change; texture coordinates keep their initial values
                vertexBufferES3.put(0, -1.0f * xfactor);
                vertexBufferES3.put(1, 1.0f * yfactor);
                vertexBufferES3.put(2, 0.0f);

                vertexBufferES3.put(5, -1.0f * xfactor);
                vertexBufferES3.put(6, -1.0f * yfactor);
                vertexBufferES3.put(7, 0.0f);

                vertexBufferES3.put(10, 1.0f * xfactor);
                vertexBufferES3.put(11, -1.0f * yfactor);
                vertexBufferES3.put(12, 0.0f);

                vertexBufferES3.put(15, 1.0f * xfactor);
                vertexBufferES3.put(16, 1.0f * yfactor);
                vertexBufferES3.put(17, 0.0f);

                // Binding the VAO first records the attribute setup below in it; the buffer is
                // bound while the VAO is bound, so attributes 0 and 1 point into it.
                GLES30.glBindVertexArray(displayVao);
                ZegoUnityUtils.checkGlErrorES3(StringDecoder._se_v1("").intern());

                GLES20.glBindBuffer(GLES30.GL_ARRAY_BUFFER, displayVbo);
                ZegoUnityUtils.checkGlErrorES3(StringDecoder._se_v1("").intern());

                // Uploads 20 floats x 4 = 80 bytes from the start of vertexBufferES3, whose
                // position the absolute puts left untouched.
                GLES20.glBufferData(GLES30.GL_ARRAY_BUFFER, squareCoordsES3.length * 4,	vertexBufferES3, GLES30.GL_STATIC_DRAW);
                ZegoUnityUtils.checkGlErrorES3(StringDecoder._se_v1("").intern());

                GLES20.glEnableVertexAttribArray(0);//Vertex
                ZegoUnityUtils.checkGlErrorES3(StringDecoder._se_v1("").intern());
                // Attribute 0 reads three floats per vertex at byte offset 0, with a 20-byte
                // stride matching five floats per vertex.
                GLES20.glVertexAttribPointer(0, 3, GLES30.GL_FLOAT, false, 20, 0);
                ZegoUnityUtils.checkGlErrorES3(StringDecoder._se_v1("").intern());

                GLES20.glEnableVertexAttribArray(1);// UV
                ZegoUnityUtils.checkGlErrorES3(StringDecoder._se_v1("").intern());
                // Attribute 1 reads the u, v pair that starts 12 bytes (three floats) into each
                // vertex.
                GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 20, 12);
                ZegoUnityUtils.checkGlErrorES3(StringDecoder._se_v1("").intern());

                // The VAO keeps the buffer reference captured by the pointer calls, so unbinding
                // both here does not lose the setup.
                GLES20.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
                GLES30.glBindVertexArray(0);
            }
        }
    }

    /**
     * Chooses the vertex and fragment sources for esVersion; for any other value both fields stay
     * null.
     */
    public void initShader() {

        if(this.esVersion == 0) {
            mVertexCode = StringDecoder._se_v1("").intern();
            mFragmentCode = StringDecoder._se_v1("").intern();
        }
        else if(this.esVersion == 1) {
            mVertexCode = StringDecoder._se_v1("").intern();
            mFragmentCode = StringDecoder._se_v1("").intern();
        }
    }

    /**
     * Links mVertexCode and mFragmentCode into mProgram, so initShader must run first.
     */
    public void createProgram() {

        if(this.esVersion == 0) {
            mProgram = GLES20.glCreateProgram();
            // glCreateProgram returns 0 on failure; the exception message appends the current GL
            // error code.
            if (mProgram == 0) {
                throw new RuntimeException(StringDecoder._se_v1("").intern() + GLES20.glGetError());
            }

            int vertexShader = ZegoUnityUtils.loadShader(GLES20.GL_VERTEX_SHADER, mVertexCode);
            int fragmentShader = ZegoUnityUtils.loadShader(GLES20.GL_FRAGMENT_SHADER, mFragmentCode);

            GLES20.glAttachShader(mProgram, vertexShader);
            ZegoUnityUtils.checkGlError(StringDecoder._se_v1("").intern());

            GLES20.glAttachShader(mProgram, fragmentShader);
            ZegoUnityUtils.checkGlError(StringDecoder._se_v1("").intern());

            GLES20.glLinkProgram(mProgram);

            // A zero link status means linking failed; the info log is logged, then thrown as the
            // exception message.
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] == 0) {

                String errorlog = GLES20.glGetProgramInfoLog(mProgram);
                SentryLogcatAdapter.d(TAG, StringDecoder._se_v1("").intern() + errorlog);
                throw new RuntimeException(GLES20.glGetProgramInfoLog(mProgram));
            }

            // The shaders are still attached, so GL only flags them for deletion and frees them
            // together with the program.
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            ZegoUnityUtils.checkGlError(StringDecoder._se_v1("").intern());
        }
        else if(this.esVersion == 1) // GLES 3.0
        {
            // Same sequence as the 2.0 branch, but shaders are compiled by loadShaderES3 and
            // errors checked with checkGlErrorES3.
            mProgram = GLES20.glCreateProgram();
            if (mProgram == 0) {
                throw new RuntimeException(StringDecoder._se_v1("").intern() + GLES20.glGetError());
            }

            int vertexShader = ZegoUnityUtils.loadShaderES3(GLES20.GL_VERTEX_SHADER, mVertexCode);
            int fragmentShader = ZegoUnityUtils.loadShaderES3(GLES20.GL_FRAGMENT_SHADER, mFragmentCode);

            GLES20.glAttachShader(mProgram, vertexShader);
            ZegoUnityUtils.checkGlErrorES3(StringDecoder._se_v1("").intern());

            GLES20.glAttachShader(mProgram, fragmentShader);
            ZegoUnityUtils.checkGlErrorES3(StringDecoder._se_v1("").intern());

            GLES20.glLinkProgram(mProgram);

            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] == 0) {

                String errorlog = GLES20.glGetProgramInfoLog(mProgram);
                SentryLogcatAdapter.d(TAG, StringDecoder._se_v1("").intern() + errorlog);
                throw new RuntimeException(GLES20.glGetProgramInfoLog(mProgram));
            }

            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            ZegoUnityUtils.checkGlErrorES3(StringDecoder._se_v1("").intern());
        }
    }

    /**
     * Allocates direct, native-byte-order buffers so GL can read them as client memory.
     */
    public void initVertex() {

        // VBO初始化，和OpenGL通用
        ByteBuffer bb = ByteBuffer.allocateDirect(
                // (# of coordinate values * 4 bytes per float)
                squareCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(squareCoords);
        // The relative put leaves the position at the end; without resetting it, a pointer call
        // would read past the data.
        vertexBuffer.position(0);

        // VBO(GLES3) 初始化，在OpenGL基础上增加一个纹理顶点坐标
        ByteBuffer bbES3 = ByteBuffer.allocateDirect(
                // (# of coordinate values * 4 bytes per float)
                squareCoordsES3.length * 4);
        bbES3.order(ByteOrder.nativeOrder());
        vertexBufferES3 = bbES3.asFloatBuffer();
        vertexBufferES3.put(squareCoordsES3);
        vertexBufferES3.position(0);

        // IBO 初始化 OpenGL通用
        ByteBuffer dlb = ByteBuffer.allocateDirect(
                // (# of coordinate values * 2 bytes per short)
                drawOrder.length * 2);
        // Sized from drawOrder at two bytes per short, so its capacity follows that array's
        // length.
        dlb.order(ByteOrder.nativeOrder());
        drawListBuffer = dlb.asShortBuffer();
        drawListBuffer.put(drawOrder);
        drawListBuffer.position(0);

        //uv 前端加载到内存
        ByteBuffer uvs_ = ByteBuffer.allocateDirect(uvs.length * 4);
        uvs_.order(ByteOrder.nativeOrder());
        uvBuffer = uvs_.asFloatBuffer();
        uvBuffer.put(uvs);
        uvBuffer.position(0);
    }

    /**
     * Releases the texture and program, so the same GL context must be current; deleting the
     * texture here also deletes one supplied through setTextureID.
     */
    public void destory()
    {
        // 如果mTextureID!=0 说明之前初始化过，这个时候需要清除纹理ID
        if (mTextureID != 0) {
            int[] textures = new int[1];
            textures[0] = mTextureID;
            if(esVersion == 0) {
                GLES20.glDeleteTextures(1, textures, 0);
            }
            else if(esVersion == 1)
            {
                GLES20.glDeleteTextures(1, textures, 0);
            }
            mTextureID = 0;
        }

        // mProgram is set to 0 rather than -1 afterwards, so a second call passes this check and
        // deletes program 0, which GL ignores.
        if (mProgram != -1) {
            if(esVersion == 0) {
                GLES20.glDeleteProgram(mProgram);
            }
            else if(esVersion == 1)
            {
                GLES20.glDeleteProgram(mProgram);
            }
            mProgram = 0;
        }
    }

    public int getTextureID() {
        return mTextureID;
    }

    /**
     * Returns the texture width until configCanvas records a different canvas width.
     */
    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Replaces the held id without deleting the old texture; the new id is then what draw binds
     * and destory deletes.
     */
    public void setTextureID(int texture_Id) {
        mTextureID = texture_Id;
    }

    /**
     * 绘制纹理到OpenGL上下文上面
     *
     * @param mvpMatrix mvp 矩阵，用来做视框转换的
     */
    public void draw(float[] mvpMatrix) {
        // 1.设置背景颜色
        GLES20.glClearColor(0, 0, 0, 1);
        ZegoUnityUtils.checkGlError(StringDecoder._se_v1("").intern());
        // Clears color to the opaque black set just above and resets the depth buffer.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        ZegoUnityUtils.checkGlError(StringDecoder._se_v1("").intern());

        GLES20.glUseProgram(mProgram);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureID);
        // The client-side pointers below need GL_ARRAY_BUFFER unbound; with a buffer bound, the
        // last pointer argument would be taken as an offset into it.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        int mPositionHandle = GLES20.glGetAttribLocation(mProgram, StringDecoder._se_v1("").intern());
        ZegoUnityUtils.checkGlError(StringDecoder._se_v1("").intern());
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        // Position reset so the pointer starts at the first vertex even if an earlier relative put
        // moved it.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(mPositionHandle, 3,
                GLES20.GL_FLOAT, false, 12, vertexBuffer);

        int inputTextureCoordinate = GLES20.glGetAttribLocation(mProgram, StringDecoder._se_v1("").intern());
        GLES20.glEnableVertexAttribArray(inputTextureCoordinate);
        uvBuffer.position(0);
        // Stride 0 means tightly packed, two floats per corner.
        GLES20.glVertexAttribPointer(inputTextureCoordinate, 2, GLES20.GL_FLOAT,
                false, 0, uvBuffer);
        ZegoUnityUtils.checkGlError(StringDecoder._se_v1("").intern());

        // Set the sampler to texture unit 0
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, StringDecoder._se_v1("").intern()), 0);
        ZegoUnityUtils.checkGlError(StringDecoder._se_v1("").intern());

        // The matrix is read as 16 floats from offset 0 of mvpMatrix, untransposed, so mvpMatrix
        // must hold at least 16 values.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, StringDecoder._se_v1("").intern()),
                1, false, mvpMatrix, 0);
        ZegoUnityUtils.checkGlError(StringDecoder._se_v1("").intern());

        // Attributes are disabled and the texture unbound before returning, so the method leaves
        // no attribute arrays enabled.
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        ZegoUnityUtils.checkGlError(StringDecoder._se_v1("").intern());
        GLES20.glDisableVertexAttribArray(inputTextureCoordinate);
        ZegoUnityUtils.checkGlError(StringDecoder._se_v1("").intern());

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Same steps as draw, with checkGlErrorES3 for error checks; like draw, it reads the
     * client-side vertexBuffer and uvBuffer rather than binding displayVao.
     */
    public void drawES3(float[] mvpMatrix) {
        // 1.设置背景颜色
        GLES20.glClearColor(0, 0, 0, 1);
        ZegoUnityUtils.checkGlErrorES3(StringDecoder._se_v1("").intern());
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        ZegoUnityUtils.checkGlErrorES3(StringDecoder._se_v1("").intern());

        GLES20.glUseProgram(mProgram);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureID);

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        int mPositionHandle = GLES20.glGetAttribLocation(mProgram, StringDecoder._se_v1("").intern());
        ZegoUnityUtils.checkGlErrorES3(StringDecoder._se_v1("").intern());
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(mPositionHandle, 3,
                GLES20.GL_FLOAT, false, 12, vertexBuffer);

        int inputTextureCoordinate = GLES20.glGetAttribLocation(mProgram, StringDecoder._se_v1("").intern());
        GLES20.glEnableVertexAttribArray(inputTextureCoordinate);
        uvBuffer.position(0);
        GLES20.glVertexAttribPointer(inputTextureCoordinate, 2, GLES20.GL_FLOAT,
                false, 0, uvBuffer);
        ZegoUnityUtils.checkGlErrorES3(StringDecoder._se_v1("").intern());

        // Set the sampler to texture unit 0
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, StringDecoder._se_v1("").intern()), 0);
        ZegoUnityUtils.checkGlErrorES3(StringDecoder._se_v1("").intern());

        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, StringDecoder._se_v1("").intern()),
                1, false, mvpMatrix, 0);
        ZegoUnityUtils.checkGlErrorES3(StringDecoder._se_v1("").intern());

        GLES20.glDisableVertexAttribArray(mPositionHandle);
        ZegoUnityUtils.checkGlErrorES3(StringDecoder._se_v1("").intern());
        GLES20.glDisableVertexAttribArray(inputTextureCoordinate);
        ZegoUnityUtils.checkGlErrorES3(StringDecoder._se_v1("").intern());

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }


}
