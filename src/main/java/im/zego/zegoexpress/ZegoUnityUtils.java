/*
 * Shared GL helpers. The error checks turn a pending GL error into a logged RuntimeException, and
 * the shader loaders compile source and return the shader handle.
 */
package im.zego.zegoexpress;

import android.opengl.GLES20;

import apkmanager.stringen.v1.StringDecoder;

import io.sentry.android.core.SentryLogcatAdapter;

public class ZegoUnityUtils {

    public static final String TAG = "";

    /**
     * glGetError returns one error flag per call, so only the first pending error is reported. The
     * message joins op, the separator and the numeric code, and the same text is both logged and
     * thrown.
     */
    public static void checkGlError(String op){
        int error;
        if ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR){
            String separator = StringDecoder.decode("").intern();
            SentryLogcatAdapter.d(TAG,op + separator + error);
            throw new RuntimeException(op + separator + error);
        }
    }
    /**
     * Same body as checkGlError, including the GLES20.glGetError call; the GLES 3 draw and setup
     * paths call this one.
     */
    public static void checkGlErrorES3(String op){
        int error;
        if ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR){
            String separator = StringDecoder.decode("").intern();
            SentryLogcatAdapter.d(TAG,op + separator + error);
            throw new RuntimeException(op + separator + error);
        }
    }

    /**
     * On a compile failure the info log is written, but the shader handle is still returned.
     * Callers can't tell success from failure by the return value alone.
     */
    public static int loadShader(int type, String shaderCode){

        int shader = GLES20.glCreateShader(type);

        // add the source code to the shader and compile it
        GLES20.glShaderSource(shader, shaderCode);

        GLES20.glCompileShader(shader);

        final int[] statusBuffer = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, statusBuffer, 0);
        if (statusBuffer[0] == 0){
            String error = GLES20.glGetShaderInfoLog(shader);
            SentryLogcatAdapter.d(TAG, StringDecoder.decode("").intern() + error) ;
        }

        return shader;
    }

    /**
     * Same steps and result as loadShader, including returning the handle after a failed compile.
     */
    public static int loadShaderES3(int type, String shaderCode){

        int shader = GLES20.glCreateShader(type);

        // add the source code to the shader and compile it
        GLES20.glShaderSource(shader, shaderCode);

        GLES20.glCompileShader(shader);

        final int[] statusBuffer = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, statusBuffer, 0);
        if (statusBuffer[0] == 0){
            String error = GLES20.glGetShaderInfoLog(shader);
            SentryLogcatAdapter.d(TAG, StringDecoder.decode("").intern() + error) ;
        }

        return shader;
    }
}
