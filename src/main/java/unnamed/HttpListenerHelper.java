/*
 * Static hooks for OnHttpListener: onStart and onEnd do nothing, and notifySucceed passes the
 * result to onSucceed and drops the fromCache flag.
 */
package unnamed;

import com.hjq.http.listener.OnHttpListener;

import okhttp3.Call;

public abstract class HttpListenerHelper {

    public static void onStart(OnHttpListener listener, Call call) {}

    public static void onEnd(OnHttpListener listener, Call call) {}

    public static void notifySucceed(OnHttpListener listener, Object obj, boolean fromCache) {
        listener.onSucceed(obj);
    }

}
