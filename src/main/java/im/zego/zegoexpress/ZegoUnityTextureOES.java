/*
 * Wraps an external OES texture for Unity rendering on GLES 2 or GLES 3, chosen by esVersion 0 or
 * 1. The constructor first runs the inherited vertex, shader and program setup. It then generates
 * the texture and, on the GLES 3 path only, a vertex array and a buffer through initBuffer. draw
 * and drawES3 render the texture over the index list with a caller-supplied MVP matrix, and
 * destory releases the GL objects. Every GL call acts on whatever context is current on the
 * calling thread.
 */
package im.zego.zegoexpress;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

import apkmanager.stringen.v1.StringDecoder;

public class ZegoUnityTextureOES extends ZegoUnityTexture2D {

    private static final String TAG = "";

    /**
     * esVersion 0 takes the GLES 2 path and 1 takes the GLES 3 path. Any other value generates no
     * texture, VAO or VBO, but width and height are still stored at the end.
     */
    public ZegoUnityTextureOES(Context context, int width, int height, int esVersion) {
        super(context, width, height, esVersion);

        Log.d(TAG, String.format(StringDecoder.decode("").intern()));

        mContext = context;
        // initShader runs before createProgram, so the fragment code picked for this esVersion is
        // already set when the program is built.
        initVertex();
        initShader();
        createProgram();
        String op = StringDecoder.decode("").intern();
        
        if (this.esVersion == 0) {
            int[] textureId = new int[1];
            GLES20.glGenTextures(1, textureId, 0);
            mTextureID = textureId[0];

            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureID);
            // glGetError reports any pending error, so a failure left by the shader or program
            // setup above also throws here, before the filters are set.
            ZegoUnityUtils.checkGlError(op);
            // GL_TEXTURE_EXTERNAL_OES：ES3.0、ES2.0
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            // Minification uses nearest sampling and magnification uses linear, so a shrunk frame
            // can alias while an enlarged one is smoothed.
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);

        }else if (this.esVersion == 1) {
            int[] textureId = new int[1];
            GLES20.glGenTextures(1, textureId, 0);
            mTextureID = textureId[0];

            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureID);
            // Same pending-error rule as the GLES 2 branch: any earlier error in the setup makes
            // this throw.
            ZegoUnityUtils.checkGlErrorES3(op);
            // GL_TEXTURE_EXTERNAL_OES：ES3.0、ES2.0
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

            // Only this path creates the VAO and VBO that drawES3 binds and destory deletes; the
            // GLES 2 path leaves displayVao and displayVbo untouched.
            initBuffer();

            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        }
        mWidth = width;
        mHeight = height;
    }
    
    @Override
    public void initShader() {
        super.initShader();
        {
            // The superclass setup is kept and only the fragment source is replaced per esVersion;
            // for any other value the inherited fragment code stays.
            if (this.esVersion == 0) {
                mFragmentCode = StringDecoder.decode("").intern();
            } else if (this.esVersion == 1) {
                mFragmentCode = StringDecoder.decode("").intern();
            }
        }
        
    }
    @Override
    public void destory() {
        // Each handle is reset to 0 even when no GL delete is issued for the current esVersion, so
        // a second call skips every block.
        int[] buffer;
        String op = StringDecoder.decode("").intern();
        if (displayVbo != 0){
            buffer = new int[1];
            buffer[0] = displayVbo;
            // The VBO and VAO are deleted only on the GLES 3 path, which is the only one that
            // creates them.
            if (this.esVersion == 1){
                Log.d(op,StringDecoder.decode("").intern());
                GLES20.glDeleteBuffers(1,buffer,0);
            }
            displayVbo = 0;
        }
        if(displayVao != 0){
            buffer = new int[1];
            buffer[0] = displayVao;
            if (this.esVersion == 1){
                Log.d(op,StringDecoder.decode("").intern());
                GLES30.glDeleteVertexArrays(1,buffer,0);
            }
            displayVao = 0;
        }
        // The texture is deleted on both paths; for other esVersion values the handle is only
        // cleared.
        if (mTextureID != 0) {
            buffer = new int[1];
            buffer[0] = mTextureID;
            if (this.esVersion == 0) {
                GLES20.glDeleteTextures(1, buffer, 0);
            } else if (this.esVersion == 1){
                GLES20.glDeleteTextures(1, buffer, 0);
            }
            mTextureID = 0;
        }
    }

    @Override
    public void draw(float[] mvpMatrix) {
        GLES20.glUseProgram(mProgram);
        ZegoUnityUtils.checkGlError(StringDecoder.decode("").intern());

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1);
        ZegoUnityUtils.checkGlError(StringDecoder.decode("").intern());

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT|GLES20.GL_DEPTH_BUFFER_BIT);
        ZegoUnityUtils.checkGlError(StringDecoder.decode("").intern());

        // With both buffer targets unbound, the pointer arguments below read vertexBuffer,
        // uvBuffer and drawListBuffer from client memory instead of as offsets into a bound
        // buffer.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        // EXTERNAL：ES3.0、ES2.0
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureID);
        ZegoUnityUtils.checkGlError(StringDecoder.decode("").intern());

        int mPositionHandle = GLES20.glGetAttribLocation(mProgram, StringDecoder.decode("").intern());
        ZegoUnityUtils.checkGlError(StringDecoder.decode("").intern());

        GLES20.glEnableVertexAttribArray(mPositionHandle);
        // A stride of 12 is three floats of 4 bytes each, giving one x, y, z position per vertex.
        GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false,
                12, vertexBuffer);

        int mTextureCoordHandle = GLES20.glGetAttribLocation(mProgram, StringDecoder.decode("").intern());

        GLES20.glEnableVertexAttribArray(mTextureCoordHandle);
        // A stride of 0 means tightly packed pairs, so texture coordinates advance 8 bytes, two
        // floats, per vertex.
        GLES20.glVertexAttribPointer(mTextureCoordHandle, 2, GLES20.GL_FLOAT, false,
                0, uvBuffer);

        int mTextureLoc = GLES20.glGetUniformLocation(mProgram, StringDecoder.decode("").intern());
        // 采样器使用纹理单元 0
        GLES20.glUniform1i(mTextureLoc, 0);

        int mMVPLoc = GLES20.glGetUniformLocation(mProgram, StringDecoder.decode("").intern());
        // The matrix is passed untransposed, so mvpMatrix must already be in column-major order.
        GLES20.glUniformMatrix4fv(mMVPLoc, 1, false, mvpMatrix, 0);

        // 绘制三角网格
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawOrder.length,
                GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
        ZegoUnityUtils.checkGlError(StringDecoder.decode("").intern());

        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    @Override
    public void drawES3(float[] mvpMatrix) {
        // Unlike draw, no attribute pointers are set here; vertex input comes from the state held
        // by displayVao once it is bound below.
        GLES20.glUseProgram(mProgram);
        ZegoUnityUtils.checkGlErrorES3(StringDecoder.decode("").intern());

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1);
        ZegoUnityUtils.checkGlErrorES3(StringDecoder.decode("").intern());

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT|GLES20.GL_DEPTH_BUFFER_BIT);
        ZegoUnityUtils.checkGlErrorES3(StringDecoder.decode("").intern());

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // EXTERNAL：ES3.0、ES2.0
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureID);
        ZegoUnityUtils.checkGlErrorES3(StringDecoder.decode("").intern());

        int mTextureLoc = GLES20.glGetUniformLocation(mProgram, StringDecoder.decode("").intern());
        ZegoUnityUtils.checkGlErrorES3(StringDecoder.decode("").intern());

        // 采样器使用纹理单元 0
        GLES20.glUniform1i(mTextureLoc, 0);
        ZegoUnityUtils.checkGlErrorES3(StringDecoder.decode("").intern());

        int mMVPLoc = GLES20.glGetUniformLocation(mProgram, StringDecoder.decode("").intern());
        ZegoUnityUtils.checkGlErrorES3(StringDecoder.decode("").intern());

        GLES20.glUniformMatrix4fv(mMVPLoc, 1, false, mvpMatrix, 0);
        ZegoUnityUtils.checkGlErrorES3(StringDecoder.decode("").intern());

        GLES30.glBindVertexArray(displayVao);
        ZegoUnityUtils.checkGlErrorES3(StringDecoder.decode("").intern());

        // 绘制三角网格
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawOrder.length,
                GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
        // Unbinding the VAO right after the draw keeps later attribute or buffer calls from
        // changing its state.
        GLES30.glBindVertexArray(0);
        ZegoUnityUtils.checkGlErrorES3(StringDecoder.decode("").intern());

        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    /**
     * Uses GLES30 calls, so it needs a GLES 3 context; the constructor calls it only when
     * esVersion is 1. One VAO and one VBO are generated, but neither is filled here.
     */
    public void initBuffer(){
        Log.d(StringDecoder.decode("").intern(),StringDecoder.decode("").intern());
        int[] vaos = new int[1];
        GLES30.glGenVertexArrays(1,vaos,0);
        displayVao = vaos[0];

        int[] vbo = new int[1];

        GLES20.glGenBuffers(1,vbo,0);
        displayVbo = vbo[0];
    }



    private static final String OES_FRAGMENT_SHADER_STRING = "";
    private static final String OES_FRAGMENT_SHADER_STRING_ES3 = "";





}
