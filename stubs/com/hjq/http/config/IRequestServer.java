// Stand-in for EasyHttp (com.hjq.http, not served): the members that the app calls, under the names it calls them; requests go through OkHttp.
package com.hjq.http.config;

import com.hjq.http.EasyConfig;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

import okhttp3.OkHttpClient;

/** a = getCacheMode, b = getHost, c = getCacheTime, d = getOkHttpClient. */
public interface IRequestServer extends IRequestType {
    default CacheMode a() {
        return CacheMode.DEFAULT;
    }

    String b();

    default long c() {
        return Long.MAX_VALUE;
    }

    default OkHttpClient d() {
        return EasyConfig.getInstance().getClient();
    }

    @Override
    default BodyType getBodyType() {
        return BodyType.FORM;
    }
}
