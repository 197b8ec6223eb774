// Stand-in for EasyHttp (com.hjq.http, not served): the members that the app calls, under the names it calls them; requests go through OkHttp.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

/** c = get, d = post. */
public final class EasyHttp {
    public static GetRequest c(LifecycleOwner owner) {
        return new GetRequest(owner);
    }

    public static PostRequest d(LifecycleOwner owner) {
        return new PostRequest(owner);
    }
}
