// Stand-in for EasyHttp (com.hjq.http, not served): the members that the app calls, under the names it calls them; requests go through OkHttp.
package com.hjq.http.config;

import com.hjq.http.EasyUtils;
import com.hjq.http.request.HttpRequest;

import java.lang.reflect.Type;

import okhttp3.Response;

/** a = readCache, b = writeCache, c = requestSuccess, d = getType, e = requestFail, f = downloadFail. */
public interface IRequestHandler {
    default Object a(HttpRequest<?> httpRequest, Type type, long cacheTime) {
        return null;
    }

    default boolean b(HttpRequest<?> httpRequest, Response response, Object result) {
        return false;
    }

    Object c(HttpRequest<?> httpRequest, Response response, Type type) throws Exception;

    default Type d(Object object) {
        return EasyUtils.j(object);
    }

    Exception e(HttpRequest<?> httpRequest, Exception e);

    default Exception f(HttpRequest<?> httpRequest, Exception e) {
        return e(httpRequest, e);
    }
}
