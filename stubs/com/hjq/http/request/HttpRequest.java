// Stand-in for EasyHttp (com.hjq.http, not served): the members that the app calls, under the names it calls them; requests go through OkHttp.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyUtils;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestCache;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;
import com.hjq.http.model.ResponseClass;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/** One request: o = getRequestServer, l = getRequestApi, q = getRequestMethod, f = api, j = execute. */
public abstract class HttpRequest<T extends HttpRequest<?>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LifecycleOwner mLifecycleOwner;
    private IRequestApi mRequestApi;
    private IRequestServer mRequestServer;
    private IRequestHandler mRequestHandler;

    protected HttpRequest(LifecycleOwner owner) {
        mLifecycleOwner = owner;
        EasyConfig config = EasyConfig.getInstance();
        mRequestServer = config.getServer();
        mRequestHandler = config.getHandler();
    }

    @SuppressWarnings("unchecked")
    public T f(IRequestApi api) {
        mRequestApi = api;
        if (api instanceof IRequestServer) {
            mRequestServer = (IRequestServer) api;
        }
        if (api instanceof IRequestHandler) {
            mRequestHandler = (IRequestHandler) api;
        }
        return (T) this;
    }

    public IRequestServer o() {
        return mRequestServer;
    }

    public IRequestApi l() {
        return mRequestApi;
    }

    public abstract String q();

    /** The request that OkHttp sends, from the host, the path and the api object's fields. */
    protected abstract Request createRequest(String url, Headers headers, Map<String, Object> params, BodyType bodyType);

    private Call newCall() {
        Map<String, String> headers = new HashMap<>(EasyConfig.getInstance().getHeaders());
        Map<String, Object> params = new LinkedHashMap<>();
        for (Field field : EasyUtils.g(mRequestApi.getClass())) {
            if (EasyUtils.n(field)) {
                continue;
            }
            field.setAccessible(true);
            HttpRename rename = field.getAnnotation(HttpRename.class);
            String key = rename != null ? rename.value() : field.getName();
            Object value;
            try {
                value = field.get(mRequestApi);
            } catch (IllegalAccessException e) {
                continue;
            }
            boolean header = field.isAnnotationPresent(HttpHeader.class);
            if (field.isAnnotationPresent(HttpIgnore.class)) {
                if (header) {
                    headers.remove(key);
                } else {
                    params.remove(key);
                }
                continue;
            }
            if (value == null) {
                continue;
            }
            if (header) {
                if (value instanceof Map) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            headers.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                        }
                    }
                } else {
                    headers.put(key, String.valueOf(value));
                }
            } else {
                params.put(key, value);
            }
        }
        BodyType bodyType = mRequestApi instanceof IRequestType
                ? ((IRequestType) mRequestApi).getBodyType() : mRequestServer.getBodyType();
        String url = mRequestServer.b() + mRequestApi.getApi();
        Request request = createRequest(url, Headers.of(headers), params, bodyType);
        return mRequestServer.d().newCall(request);
    }

    private CacheMode cacheMode() {
        return mRequestApi instanceof IRequestCache ? ((IRequestCache) mRequestApi).getCacheMode() : mRequestServer.a();
    }

    private long cacheTime() {
        return mRequestApi instanceof IRequestCache ? ((IRequestCache) mRequestApi).getCacheTime() : mRequestServer.c();
    }

    private Object send(Call call, Type type) throws Exception {
        CacheMode mode = cacheMode();
        if (mode == CacheMode.USE_CACHE_ONLY || mode == CacheMode.USE_CACHE_FIRST) {
            Object cached = mRequestHandler.a(this, type, cacheTime());
            if (cached != null) {
                return cached;
            }
        }
        try {
            Object result;
            int retry = EasyConfig.getInstance().getRetryCount();
            while (true) {
                try {
                    Response response = call.execute();
                    result = mRequestHandler.c(this, response, type);
                    if (mode != CacheMode.DEFAULT) {
                        mRequestHandler.b(this, response, result);
                    }
                    return result;
                } catch (IOException e) {
                    if (retry-- <= 0 || call.isCanceled()) {
                        throw e;
                    }
                    call = call.clone();
                }
            }
        } catch (Exception e) {
            if (mode == CacheMode.USE_CACHE_AFTER_FAILURE) {
                Object cached = mRequestHandler.a(this, type, cacheTime());
                if (cached != null) {
                    return cached;
                }
            }
            throw mRequestHandler.e(this, e);
        }
    }

    /** execute: the request on this thread; the answer's type is the ResponseClass type argument. */
    public Object j(ResponseClass<?> responseClass) throws Exception {
        Type type = ((ParameterizedType) responseClass.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return send(newCall(), type);
    }

    /** request: the request on a worker thread, the listener called on the main thread while its owner lives. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void request(OnHttpListener listener) {
        Type type = mRequestHandler.d(listener);
        Call call;
        try {
            call = newCall();
        } catch (Exception e) {
            post(() -> listener.onFail(mRequestHandler.e(this, e)));
            return;
        }
        post(() -> listener.onStart(call));
        new Thread(() -> {
            try {
                Object result = send(call, type);
                post(() -> {
                    listener.onSucceed(result, false);
                    listener.onEnd(call);
                });
            } catch (Exception e) {
                post(() -> {
                    listener.onFail(e);
                    listener.onEnd(call);
                });
            }
        }, "EasyHttp").start();
    }

    private void post(Runnable runnable) {
        MAIN.post(() -> {
            if (mLifecycleOwner != null
                    && mLifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            runnable.run();
        });
    }

    protected static String json(Map<String, Object> params) {
        return GsonFactory.getSingletonGson().toJson(params);
    }
}
