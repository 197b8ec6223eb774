/*
 * Sends HTTP-style calls as protobuf RequestMessages over the IM client's connection and pairs
 * each reply with its caller by a random request id. requestAsync and getAsync run on
 * cachedExecutor and report to a Callback, while execute and executeGet block the caller. Every
 * one of these goes through sendRequestForOwner. It registers a ResponseFuture in
 * pendingResponses, sends the message, and waits until dispatchResponse/completeFuture fills the
 * future, cancelRequest ends it with 499, or timeoutMillis passes. Common headers, interceptors
 * and lifecycle bindings are static state shared by all calls. setCore must run before any
 * request.
 */
package com.owen.im.internal.connect.http.request;

import static apkmanager.stringen.v1.StringDecoder._se_v1;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.ByteString;
import com.hjq.gson.factory.GsonFactory;
import com.owen.im.OIM;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.http.exception.FailHttpCodeException;
import com.owen.im.internal.connect.http.exception.FailHttpRequestException;
import com.owen.im.internal.tool.TimeUtils;
import com.owen.im.net.listener.util.NetworkUtils;
import com.owen.im.proto.message.IMMessage;
import com.owen.im.proto.message.RequestMessage;
import com.owen.im.proto.message.ResponseMessage;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * TCP HTTP请求客户端
 *  1、泛型回调，未指定解析类型时从回调声明中获取
 *  2、请求拦截器和响应拦截器
 *  3、按生命周期取消请求
 *  4、弱引用持有生命周期对象，可清理已失效的绑定
 */
public class TcpHttpClient {
    /**
     * The type argument is not used by the interface's own methods. When the caller passes no
     * result type, resolveResultType reads it reflectively from the callback's class. onSuccess
     * then receives an Object decoded to that type.
     */
    public interface Callback<T> {
        void onFailure(Exception e);

        void onSuccess(Object data);
    }

    /**
     * Looks up the waiting future by request id and wakes its thread. Ids with no entry are
     * ignored, either because they are unknown or because the entry was already removed by
     * timeout, cancelRequest or the finally block of sendRequestForOwner. Late or duplicate
     * replies are therefore dropped.
     */
    public static void completeFuture(String requestId, ResponseMessage response) {
        try {
            ResponseFuture future = (ResponseFuture) pendingResponses.get(requestId);
            if (future != null) future.complete(response);
        } catch (Exception e) {
            SentryLogcatAdapter.e(_se_v1("").intern(), _se_v1("").intern() + e.getMessage(), e);
        }
    }

    /**
     * Ties one in-flight request id to an owner object, so that requests can be found and
     * cancelled per owner or pruned once the owner is gone.
     */
    public static class LifecycleBinding {
        public final String requestId;
        /**
         * Held weakly so a pending binding does not keep the owner alive. cleanupDetachedBindings
         * removes entries whose referent has been cleared.
         */
        public final WeakReference owner;

        /**
         * Run only through dispatch, which cancelBinding calls. cancelRequest and cancelForOwner
         * remove bindings without running it. May be null.
         */
        public final Runnable onDetach;

        public LifecycleBinding(String requestId, Object owner, Runnable onDetach) {
            this.requestId = requestId;
            this.owner = new WeakReference<>(owner);
            this.onDetach = onDetach;
        }


        public void dispatch() {
            if (onDetach != null) {
                onDetach.run();
            }
        }
    }

    /**
     * Used for request bodies and for decoding responses.
     */
    public static final Gson gson = GsonFactory.getSingletonGson();
    /**
     * Used only to format parameter maps for the info log before each request.
     */
    public static Gson prettyGson = new GsonBuilder().setPrettyPrinting().create();
    public static IMCore core;
    public static String baseUrl;
    /**
     * Maps request id to ResponseFuture. An entry exists from just before the message is sent
     * until the finally block in sendRequestForOwner removes it.
     */
    public static final ConcurrentHashMap pendingResponses = new ConcurrentHashMap<>();
    /**
     * Completes futures off the caller's thread. Its size is the larger of 4 and twice the
     * processor count, so 2 cores give 4 threads and 8 cores give 16.
     */
    public static ExecutorService responseExecutor = Executors.newFixedThreadPool(
            Math.max(4, Runtime.getRuntime().availableProcessors() * 2),
            new ThreadFactory() {
                public final AtomicInteger threadCounter = new AtomicInteger(1);
                @Override
                public Thread newThread(Runnable r) {
                    // Each thread gets a fixed prefix plus a counter starting at 1, and runs at
                    // one above normal priority.
                    Thread thread = new Thread(r, _se_v1("").intern() + threadCounter.getAndIncrement());
                    thread.setPriority(Thread.NORM_PRIORITY + 1);
                    return thread;
                }
            }
    );
    /**
     * Runs the async requests. Each task blocks in await for up to timeoutMillis, and a cached
     * pool adds threads while the earlier ones are blocked.
     */
    public static final ExecutorService cachedExecutor = Executors.newCachedThreadPool();
    /**
     * Read on every send, so changing it affects only requests started afterwards. It also appears
     * in the timeout exception text.
     */
    public static long timeoutMillis = 15000;
    public static int retryCount = 3;
    public static long retryDelayMillis = 1000;
    /**
     * Single-use hand-off between the sending thread, which waits in await, and whichever thread
     * calls complete. Both sides synchronize on lock.
     */
    public static class ResponseFuture {
        public volatile ResponseMessage result;
        public volatile boolean done = false;
        public final Object lock = new Object();

        /**
         * Only instances made inside this class exist, one per request in sendRequestForOwner.
         */
        private ResponseFuture() {}

        /**
         * Setting done and notifying under the lock means a waiter cannot miss the wake-up. If
         * complete runs before await, await finds done already true and returns at once.
         */
        public void complete(ResponseMessage response) {
            synchronized (lock) {
                result = response;
                done = true;
                lock.notifyAll();
            }
        }

        // 等待响应，直到完成或超时
        public ResponseMessage await(long timeout, TimeUnit unit) throws InterruptedException, ConnectException, TimeoutException {
            // The deadline is fixed before the connectivity check, so the total wait is bounded by
            // the timeout that was passed in.
            long deadline = System.currentTimeMillis() + unit.toMillis(timeout);
            // With no network the call fails at once with ConnectException instead of waiting out
            // the full timeout.
            if (!NetworkUtils.isConnected()) {
                throw new ConnectException();
            } else {
                synchronized (lock) {
                    // Looping with the remaining time handles early wake-ups. For example, with a
                    // 15000 ms timeout, a wake-up after 4000 ms with done still false waits about
                    // 11000 ms more.
                    while (!done && System.currentTimeMillis() < deadline) {
                        lock.wait(deadline - System.currentTimeMillis());
                    }

                    // Reached only when the deadline passed without complete being called.
                    // sendRequestForOwner turns this into its timeout failure.
                    if (!done) {
                        throw new TimeoutException();
                    }

                    return result;
                }
            }
        }
    }

    // 通用请求头管理
    public static final Map commonHeaders = new HashMap<>();

    /**
     * Null keys or values are ignored. A repeated key replaces the old value. The change reaches
     * only requests whose headers are merged afterwards.
     */
    public static void addCommonHeader(String key, String value) {
        if (key != null && value != null) {
            commonHeaders.put(key, value);
        }
    }

    public static void removeCommonHeader(String key) {
        if (key != null) {
            commonHeaders.remove(key);
        }
    }

    /**
     * Returns the live map, so changes made through it also affect later requests.
     */
    public static Map getCommonHeaders() {
        return commonHeaders;
    }

    /**
     * Keyed by id, so adding with an existing id replaces that interceptor. As a HashMap it gives
     * no guaranteed order for the interceptors when they run.
     */
    public static final Map requestInterceptors = new HashMap<>();

    public static void addRequestInterceptor(String id, TcpHttpInterceptor interceptor) {
        if (id != null && interceptor != null) {
            requestInterceptors.put(id, interceptor);
        }
    }

    public static void clearRequestInterceptors() {
        requestInterceptors.clear();
    }

    /**
     * Run in the order added through a TcpResponseChain. The same interceptor added twice runs
     * twice.
     */
    public static final List responseInterceptors = new ArrayList<>();

    public static void addResponseInterceptor(TcpHttpResponseInterceptor interceptor) {
        if (interceptor != null) {
            responseInterceptors.add(interceptor);
        }
    }

    public static void clearResponseInterceptors() {
        responseInterceptors.clear();
    }

    /**
     * Maps request id to LifecycleBinding. It is filled by bindLifecycle and emptied by
     * cancelBinding, cancelRequest, cancelForOwner and cleanupDetachedBindings.
     */
    public static final ConcurrentHashMap lifecycleBindings = new ConcurrentHashMap();

    /**
     * Sends a request with a body and returns at once. The result or error reaches the callback on
     * a cachedExecutor thread. callback may be null, in which case the outcome is only logged on
     * errors.
     */
    public static void requestAsync(final RequestParams params, final Callback callback,
                                    final boolean hasHead,
                                    final Type resultType,
                                    final LifecycleOwner lifecycleOwner) {
        // Without a core or IM client nothing is sent, and the callback fails synchronously on the
        // caller's thread.
        if (core == null || core.getImClient() == null) {
            if (callback != null) {
                if (OIM.getInstance().getExceptionHandler() != null)
                    callback.onFailure(OIM.getInstance().getExceptionHandler().handle(new IllegalArgumentException(_se_v1("").intern()), params.getPath()));
                else callback.onFailure(new IllegalArgumentException(_se_v1("").intern()));
            }
            return;
        }

        final String _path = normalizePath(params.getPath());
        final String _json = prettyGson.toJson(params.getParams());
        Log.i(_se_v1("").intern(), String.format(_se_v1("").intern(), _path, _json));

        // Body choice: FORM params become a flattened form string. Otherwise an explicit body's
        // toString is used. Otherwise the params map is JSON-encoded, with an empty map giving an
        // empty body. For example, JSON-type params {a=1} give {"a":1}.
        final String _body = (params.getParamType() == ParamType.FORM) ? buildFormString(params.getParams()) : (params.getBody() != null ? params.getBody().toString() : (params.getParams().isEmpty() ? "" : gson.toJson(params.getParams())));
        final ByteString _bytesBody = (params.getBytesBody() != null) ? params.getBytesBody() : null;
        final Map headers = mergeHeaders(params.getHeaders());
        // Every value the background task needs has been copied out above, because params is
        // recycled here and must not be read afterwards.
        params.recycle();
        cachedExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    ResponseMessage response = sendRequestForOwner(_se_v1("").intern(),
                            _path,
                            _body,
                            _bytesBody,
                            headers,
                            lifecycleOwner);
                    // sendRequestForOwner already throws for statuses outside 200–299, so any
                    // other 2xx status lands in the else branch as a FailHttpRequestException.
                    if (200 == response.getStatus()) {
                        try {
                            // An explicit resultType wins. Otherwise the type is taken from the
                            // callback's generic declaration, or Void when callback is null.
                            final Object object = (resultType == null) ? parseResponse(response, resolveCallbackType(callback), hasHead) : parseResponse(response, resultType, hasHead);
                            if (callback != null) {
                                callback.onSuccess(object);
                            }
                        } catch (Exception ex) {
                            if (callback != null) {
                                // When OIM has an exception handler, the callback receives
                                // whatever exception the handler returns for this error and path,
                                // not the raw one.
                                if (OIM.getInstance().getExceptionHandler() != null)
                                    callback.onFailure(OIM.getInstance().getExceptionHandler().handle(ex, _path));
                                else callback.onFailure(ex);
                            }
                        }
                    } else {
                        if (callback != null) {
                            if (OIM.getInstance().getExceptionHandler() != null)
                                callback.onFailure(OIM.getInstance().getExceptionHandler().handle(new FailHttpRequestException(_se_v1("").intern() + response.getStatus(), response), _path));
                            else
                                callback.onFailure(new FailHttpRequestException(_se_v1("").intern() + response.getStatus(), response));
                        }
                    }
                } catch (Exception ex) {
                    SentryLogcatAdapter.e(_se_v1("").intern(), _se_v1("").intern(), ex);
                    if (callback != null) {
                        if (OIM.getInstance().getExceptionHandler() != null)
                            callback.onFailure(OIM.getInstance().getExceptionHandler().handle(ex, _path));
                        else callback.onFailure(ex);
                    }
                }
            }
        });
    }

    /**
     * Same flow as requestAsync, but no text body is sent. The parameters are appended to the path
     * as a query string before the request is sent.
     */
    public static void getAsync(final RequestParams params, final Callback callback,
                                final boolean hasHead,
                                final Type resultType,
                                final LifecycleOwner lifecycleOwner) {
        if (core == null || core.getImClient() == null) {
            if (callback != null) {
                if (OIM.getInstance().getExceptionHandler() != null)
                    callback.onFailure(OIM.getInstance().getExceptionHandler().handle(new IllegalArgumentException(""), params.getPath()));
                else callback.onFailure(new IllegalArgumentException(""));
            }
            return;
        }

        final String _path = normalizePath(params.getPath());
        final String _json = prettyGson.toJson(params.getParams());
        Log.i(_se_v1("").intern(), String.format(_se_v1("").intern(), _path, _json));
        // The appended query is built before recycle, because params cannot be read afterwards.
        final String path = appendParams(_path, params.getParams());

        final ByteString bytesBody = (params.getBytesBody() != null) ? params.getBytesBody() : null;
        final Map headers = mergeHeaders(params.getHeaders());
        //回收参数
        params.recycle();
        cachedExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null text body means sendRequestForOwner leaves the body field of the
                    // RequestMessage unset.
                    ResponseMessage response = sendRequestForOwner(_se_v1("").intern(), path, null, bytesBody, headers, lifecycleOwner);
                    if (200 == response.getStatus()) {
                        try {
                            Object object = (resultType == null) ? parseResponse(response, resolveCallbackType(callback), hasHead) : parseResponse(response, resultType, hasHead);
                            if (callback != null) callback.onSuccess(object);
                        } catch (Exception ex) {
                            if (callback != null) {
                                if (OIM.getInstance().getExceptionHandler() != null)
                                    callback.onFailure(OIM.getInstance().getExceptionHandler().handle(ex, path));
                                else callback.onFailure(ex);
                            }
                        }
                    } else {
                        if (callback != null) {
                            if (OIM.getInstance().getExceptionHandler() != null)
                                callback.onFailure(OIM.getInstance().getExceptionHandler().handle(new FailHttpRequestException(_se_v1("").intern() + response.getStatus(), response), path));
                            else
                                callback.onFailure(new FailHttpRequestException(_se_v1("").intern() + response.getStatus(), response));

                        }
                    }
                } catch (Exception ex) {
                    SentryLogcatAdapter.e(_se_v1("").intern(), _se_v1("").intern(), ex);
                    if (callback != null) {
                        if (OIM.getInstance().getExceptionHandler() != null)
                            callback.onFailure(OIM.getInstance().getExceptionHandler().handle(ex, path));
                        else callback.onFailure(ex);
                    }
                }
            }
        });
    }

    /**
     * Blocking request whose response is unwrapped from the result-code envelope, because hasHead
     * is true.
     */
    public static Object executeSync(RequestParams params, TypeToken resultToken) throws Exception {
        return execute(params, resultToken, true);
    }

    /**
     * Runs on the calling thread and blocks for up to timeoutMillis. The body is chosen by the
     * same rules as in requestAsync. A non-2xx status comes out as FailHttpCodeException from
     * sendRequestForOwner.
     */
    public static Object execute(RequestParams params, TypeToken resultToken, boolean hasHead) throws Exception {
        if (core == null || core.getImClient() == null) {
            if (OIM.getInstance().getExceptionHandler() != null)
                throw OIM.getInstance().getExceptionHandler().handle(new IllegalArgumentException(_se_v1("").intern()), params.getPath());
            else throw new IllegalArgumentException(_se_v1("").intern());
        }
        final String _path = normalizePath(params.getPath());
        final String _json = prettyGson.toJson(params.getParams());
        Log.i(_se_v1("").intern(), String.format(_se_v1("").intern(), _path, _json));
        final String _body = (params.getParamType() == ParamType.FORM) ? buildFormString(params.getParams()) : (params.getBody() != null ? params.getBody().toString() : (params.getParams().isEmpty() ? "" : gson.toJson(params.getParams())));
        final ByteString _bytesBody = (params.getBytesBody() != null) ? params.getBytesBody() : null;
        // 合并通用请求头和自定义请求头
        final Map headers = mergeHeaders(params.getHeaders());
        params.recycle();
        // No lifecycle owner is bound, so this request can only be cancelled by its id.
        ResponseMessage response = sendRequest(_se_v1("").intern(), _path, _body, _bytesBody, headers);
        if (200 == response.getStatus()) {
            try {
                return decodeResponse(response, resultToken.getType(), hasHead);
            } catch (Exception e) {
                return null;
            }
        } else {
            if (OIM.getInstance().getExceptionHandler() != null)
                throw OIM.getInstance().getExceptionHandler().handle(new FailHttpRequestException(_se_v1("").intern() + response.getStatus(), response), _path);
            else
                throw new FailHttpRequestException(_se_v1("").intern() + response.getStatus(), response);
        }
    }

    /**
     * Blocking counterpart of getAsync: the parameters go into the query string and no text body
     * is sent.
     */
    public static Object executeGet(RequestParams params, TypeToken resultToken, boolean hasHead) throws Exception {
        if (core == null || core.getImClient() == null) {
            if (OIM.getInstance().getExceptionHandler() != null)
                throw OIM.getInstance().getExceptionHandler().handle(new IllegalArgumentException(_se_v1("").intern()), params.getPath());
            else throw new IllegalArgumentException(_se_v1("").intern());
        }
        final String _path = normalizePath(params.getPath());
        final String _json = prettyGson.toJson(params.getParams());
        Log.i(_se_v1("").intern(), String.format(_se_v1("").intern(), _path, _json));

        String path = appendParams(_path, params.getParams());
        final ByteString _bytesBody = (params.getBytesBody() != null) ? params.getBytesBody() : null;
        // 合并请求头
        Map headers = mergeHeaders(params.getHeaders());
        params.recycle();
        ResponseMessage response = sendRequest(_se_v1("").intern(), path, null, _bytesBody, headers);
        if (200 == response.getStatus()) {
            try {
                return decodeResponse(response, resultToken.getType(), hasHead);
            } catch (Exception ex) {
                return null;
            }
        } else {
            if (OIM.getInstance().getExceptionHandler() != null)
                throw OIM.getInstance().getExceptionHandler().handle(new FailHttpRequestException(_se_v1("").intern() + response.getStatus(), response), path);
            else
                throw new FailHttpRequestException(_se_v1("").intern() + response.getStatus(), response);
        }
    }

    /**
     * Thin wrapper over decodeResponse, used by the async paths.
     */
    public static Object parseResponse(ResponseMessage response, Type type, boolean hasHead) throws Exception {
        return decodeResponse(response, type, hasHead);
    }

    public static Type resolveCallbackType(Callback callback) {
        return resolveResultType(callback);
    }

    /**
     * With no response interceptors the response passes through unchanged and no chain is built.
     * Otherwise the chain starts at index 0 with the original request for context.
     */
    public static ResponseMessage applyResponseInterceptors(RequestMessage request, ResponseMessage response) {
        if (responseInterceptors.isEmpty()) return response;
        TcpResponseChain chain = new TcpResponseChain(0, request, response, responseInterceptors);
        return chain.proceed(response);
    }

    /**
     * Builds a fresh map from a copy of the common headers, with per-request values overriding
     * them. For example, common {A=1,B=2} and request {B=3} give {A=1,B=3}. Because it is a copy,
     * interceptors that edit it leave commonHeaders untouched.
     */
    public static Map mergeHeaders(Map requestHeaders) {
        Map headers = new HashMap<>(commonHeaders);
        if (requestHeaders != null) {
            headers.putAll(requestHeaders);
        }
        return headers;
    }

    /**
     * Completes the matching future on responseExecutor rather than on the calling thread.
     */
    public static void dispatchResponse(ResponseMessage response) {
        final String requestId = response.getRequestId();
        responseExecutor.submit(() -> {
            completeFuture(requestId, response);
        });
    }

    /**
     * For an anonymous new Callback<User>(){}, the first generic interface is Callback<User>, so
     * User is returned. A class with no direct interfaces falls back to its superclass's first
     * type argument, or Void when there is none.
     */
    public static Type resolveResultType(Callback callback) {
        if (callback == null) return Void.class;
        Type[] genericInterfaces = callback.getClass().getGenericInterfaces();
        if (genericInterfaces.length > 0) {
            ParameterizedType parameterizedType = (ParameterizedType) genericInterfaces[0];
            return parameterizedType.getActualTypeArguments()[0];
        } else {
            Type genericSuperclass = callback.getClass().getGenericSuperclass();
            if (genericSuperclass instanceof ParameterizedType) {
                Type[] parameterTypes = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
                return parameterTypes.length == 0 ? Void.class : parameterTypes[0];
            } else {
                return Void.class;
            }
        }
    }

    /**
     * Used as the onDetach action of bindings created in sendRequestForOwner, so it runs when
     * cancelBinding removes them.
     */
    public static void logUnbind(String requestId) {
        Log.d(_se_v1("").intern(), _se_v1("").intern() + requestId);
    }


    /**
     * Drops the binding without running its onDetach. Any thread waiting on the request then
     * receives a 499 response, which sendRequestForOwner rejects as outside 200–299 and turns into
     * a FailHttpCodeException.
     */
    public static void cancelRequest(String requestId) {
        if (requestId == null) return;
        Log.d(_se_v1("").intern(), _se_v1("").intern() + requestId);

        lifecycleBindings.remove(requestId);
        ResponseFuture future = (ResponseFuture) pendingResponses.remove(requestId);
        // Removing the future before completing it means a real reply arriving later finds no
        // entry in completeFuture and cannot overwrite the 499.
        if (future != null) {
            // 以状态码499结束等待中的请求
            future.complete(ResponseMessage.newBuilder().setRequestId(requestId).setStatus(499).setBody(_se_v1("").intern()).build());
            Log.d(_se_v1("").intern(), _se_v1("").intern() + requestId);
        }
    }

    /**
     * Unlike cancelRequest, this only detaches: the future is left alone, and onDetach runs if a
     * binding was present.
     */
    public static void cancelBinding(String requestId) {
        if (requestId == null) return;

        LifecycleBinding binding = (LifecycleBinding) lifecycleBindings.remove(requestId);
        Log.d(_se_v1("").intern(), _se_v1("").intern() + requestId);

        if (binding != null) {
            binding.dispatch();
        }
    }

    /**
     * Prunes bindings whose owner has been garbage-collected. Requests still waiting for those
     * bindings are not cancelled, only unlinked from their owner.
     */
    public static void cleanupDetachedBindings() {
        Iterator iterator = lifecycleBindings.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            LifecycleBinding binding = (LifecycleBinding) entry.getValue();
            if (binding.owner.get() == null) { // Owner已不可用
                Log.d(_se_v1("").intern(), _se_v1("").intern() + entry.getKey());
                iterator.remove();
            }
        }
    }

    /**
     * Cancels every request bound to exactly this owner instance, compared by identity. Each
     * pending future is completed with 499 through cancelRequest. Iterating a ConcurrentHashMap
     * while removing from it does not throw ConcurrentModificationException.
     */
    public static void cancelForOwner(Object owner) {
        if (owner == null) return;
        Iterator iterator = lifecycleBindings.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            LifecycleBinding binding = (LifecycleBinding) entry.getValue();
            if (binding.owner.get() == owner) {
                cancelRequest((String) entry.getKey());
                iterator.remove();
            }
        }

    }

    /**
     * Null ids or owners are ignored. Binding an id again replaces the earlier binding without
     * running its onDetach.
     */
    public static void bindLifecycle(String requestId, Object owner, Runnable runnable) {
        if (requestId != null && owner != null) {
            LifecycleBinding binding = new LifecycleBinding(requestId, owner, runnable);
            lifecycleBindings.put(requestId, binding);
            Log.d(_se_v1("").intern(), _se_v1("").intern() + requestId);
        }
    }

    /**
     * An exception from one interceptor is logged as a warning and the remaining interceptors
     * still run. Interceptors receive the same headers map that is later copied into the message,
     * so changes they make to it are sent.
     */
    public static void runRequestInterceptors(String method, String path, String body, Map headers) {
        Iterator iterator = requestInterceptors.values().iterator();
        while (iterator.hasNext()) {
            TcpHttpInterceptor interceptor = (TcpHttpInterceptor) iterator.next();
            try {
                interceptor.interceptRequest(method, path, body, headers);
            } catch (Exception ex) {
                SentryLogcatAdapter.w(_se_v1("").intern(), _se_v1("").intern() + ex.getMessage());
            }
        }
    }

    /**
     * Send without a lifecycle owner, so no binding is created.
     */
    public static ResponseMessage sendRequest(String method, String _path, String _body, ByteString bytesBody, Map headers) throws Exception {
        return sendRequestForOwner(method, _path, _body, bytesBody, headers, null);
    }

    /**
     * 发送数据
     *
     * @param method         请求方法
     * @param _path          请求路径
     * @param _body          请求正文
     * @param bytesBody      二进制请求正文
     * @param headers        自定义请求头
     * @param lifecycleOwner 绑定的生命周期对象，可为null
     * @return 响应消息
     * @throws Exception 超时异常，被中断异常
     */
    public static ResponseMessage sendRequestForOwner(String method,
                                                      String _path,
                                                      String _body,
                                                      ByteString bytesBody,
                                                      Map headers,
                                                      LifecycleOwner lifecycleOwner) throws Exception {
        // A random UUID keeps concurrent requests apart in pendingResponses and when replies are
        // matched.
        final String requestId = UUID.randomUUID().toString();
        // Runs before the message is built, so header edits made by interceptors are included in
        // it.
        runRequestInterceptors(method, _path, _body, headers);
        RequestMessage.Builder body = RequestMessage.newBuilder()
                .setPath(_path)
                .setMethod(method)
                .setRequestId(requestId);
        if (_body != null) {
            body.setBody(_body);
        }
        if (bytesBody != null) {
            body.setBytesBody(bytesBody);
        }
        if (headers != null) {
            body.putAllHeaders(headers);
        }
        RequestMessage requestMessage = body.build();
        IMMessage imMessage = IMMessage.newBuilder()
                .setDataType(IMMessage.DataType.RequestMessage)
                .setRequestMessage(requestMessage)
                .build();
        // Checked before the future is registered. A failure here leaves nothing in
        // pendingResponses or lifecycleBindings to clean up.
        if (OIM.getInstance().getConnectionManager() == null || OIM.getInstance().getConnectionManager().getConnectState() != 1) {
            throw new ConnectException();
        }
        // Registered before sending, so a reply that arrives very quickly still finds its future.
        ResponseFuture future = new ResponseFuture();
        pendingResponses.put(requestId, future);
        // 绑定生命周期
        if (lifecycleOwner != null) {
            // The binding lets cancelForOwner stop this request. The finally block below removes
            // it again through cancelBinding.
            bindLifecycle(requestId, lifecycleOwner, () -> logUnbind(requestId));
        }

        try {
            core.getImClient().sendMessage(imMessage, false);
            // Response interceptors see the reply before the status check, so they can change what
            // counts as success.
            ResponseMessage message = applyResponseInterceptors(requestMessage, future.await(timeoutMillis, TimeUnit.MILLISECONDS));
            // Only statuses 200–299 are returned. Anything else, including the 499 from
            // cancelRequest, becomes FailHttpCodeException, passed through OIM's exception handler
            // when one is set.
            if (message.getStatus() < 200 || message.getStatus() > 299) {
                if (OIM.getInstance().getExceptionHandler() != null)
                    throw OIM.getInstance().getExceptionHandler().handle(new FailHttpCodeException(message.getStatus(), message.getBody()), _path);
                else throw new FailHttpCodeException(message.getStatus(), message.getBody());
            }
            return message;
        } catch (TimeoutException e) {
            // A timeout comes out as the handler's result for a FailHttpRequestException when OIM
            // has a handler, and otherwise as a new TimeoutException whose text includes
            // timeoutMillis and the request id.
            if (OIM.getInstance().getExceptionHandler() != null)
                throw OIM.getInstance().getExceptionHandler().handle(new FailHttpRequestException("" + timeoutMillis + "", e), _path);
            else
                throw new TimeoutException("" + timeoutMillis + "" + requestId);
        } finally {
            // Runs on success, failure and timeout alike, so every id leaves both maps.
            // cancelBinding also runs the binding's onDetach.
            cancelBinding(requestId);
            pendingResponses.remove(requestId);
        }
    }

    /**
     * Reflectively calls a one-String method on the decoded object, but only when its simple class
     * name and package match fixed values. Any other object is left untouched. Reflection failures
     * are logged as warnings and do not propagate.
     */
    public static void applyExtension(Object object, String extension) {
        final String TAG = _se_v1("").intern();

        // 1. 基础校验
        if (object == null || TextUtils.isEmpty(extension)) {
            return;
        }

        try {
            // 2. 获取类信息
            Class clazz = object.getClass();

            // 4. 类名与包名验证
            String simpleClassName = clazz.getSimpleName();
            // A class with no package makes this throw inside the try, so the call is logged and
            // skipped.
            String packageName = clazz.getPackage().getName();

            if (_se_v1("").intern().equals(simpleClassName) && (packageName.equals(_se_v1("").intern()) ||
                    packageName.equals(_se_v1("").intern()))) {
                // 5. 反射调用目标方法（异常由下方catch处理）
                clazz.getMethod(_se_v1("").intern(), String.class).invoke(object, extension);
                Log.d(TAG, _se_v1("").intern() + extension + _se_v1("").intern() + packageName + _se_v1("").intern()
                );
            }
        } catch (Exception e) {
            SentryLogcatAdapter.w(TAG, _se_v1("").intern() + e.getMessage());
        }
    }

    /**
     * Null input returns null. A non-empty extension is read as a JSON string map, and one of its
     * entries is stored through TimeUtils.saveTimeOffset and later passed to applyExtension. The
     * body is then returned raw for String, decoded whole when contentHead is false, or unwrapped
     * from a result-code envelope otherwise.
     */
    public static Object decodeResponse(ResponseMessage responseMessage, Type returnType, boolean contentHead) throws Exception {
        if (responseMessage != null && responseMessage.getBody() != null) {
            String timeDiff = null;
            String extension = responseMessage.getExtension();
            if (!TextUtils.isEmpty(extension)) {
                Map extensionMap = gson.fromJson(extension, new TypeToken<Map<String, String>>() {
                }.getType());
                timeDiff = (String) extensionMap.get(_se_v1("").intern());
                if (!TextUtils.isEmpty(timeDiff)) {
                    TimeUtils.saveTimeOffset(timeDiff);
                }
            }
            String responseBody = responseMessage.getBody();
            Object resultObject;
            // A String return type skips JSON parsing and also skips applyExtension.
            if (String.class.equals(returnType)) {
                resultObject = responseBody;
            } else if (!contentHead) {
                resultObject = gson.fromJson(responseBody, returnType);
                applyExtension(resultObject, timeDiff);
            } else {
                // Envelope mode: the top-level object must carry a result code equal to 10000. Any
                // other code, say 10001, throws FailHttpCodeException with that code and the
                // message field, through OIM's exception handler when one is set.
                JsonObject topJsonObject = gson.fromJson(responseBody, JsonObject.class);
                int errcode = topJsonObject.get(_se_v1("").intern()).getAsInt();
                if (errcode != 10000) {
                    String errmsg = topJsonObject.get(_se_v1("").intern()).getAsString();
                    if (OIM.getInstance().getExceptionHandler() != null)
                        throw OIM.getInstance().getExceptionHandler().handle(new FailHttpCodeException(errcode, errmsg), _se_v1("").intern());
                    else throw new FailHttpCodeException(errcode, errmsg);
                }
                String _data = _se_v1("").intern();
                if (topJsonObject.has(_data)) {
                    JsonElement jdata = topJsonObject.get(_data);
                    // An explicit JSON null in the data field returns null at once, without
                    // calling applyExtension.
                    if (jdata.isJsonNull()) return null;
                    resultObject = gson.fromJson(jdata, returnType);
                } else {
                    // When the data field is missing, a fixed JSON string is decoded into the
                    // requested type instead.
                    resultObject = gson.fromJson(_se_v1("").intern(), returnType);
                }
                applyExtension(resultObject, timeDiff);

            }
            return resultObject;
        }
        return null;
    }

    /**
     * Returns the path unchanged. All request entry points pass through here.
     */
    public static String normalizePath(String path) {
        return path;
    }

    /**
     * Must be called with a core that has an IM client before any request. Otherwise every entry
     * point fails with IllegalArgumentException.
     */
    public static void setCore(IMCore core) {
        TcpHttpClient.core = core;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * A null or empty map returns the url as it is. If the url lacks the query separator, the
     * separator is added. If it already has one and ends with neither delimiter, a pair delimiter
     * is added. Then each key, a key-value joiner and the value's toString are appended, with
     * pairs joined by the delimiter.
     */
    public static String appendParams(String url, Map params) {
        String querySeparator = _se_v1("").intern();
        String _url = url;
        if (params == null || params.isEmpty()) {
            return _url;
        }
        try {
            StringBuilder sb = new StringBuilder(_url);
            if (!_url.contains(querySeparator)) {
                sb.append(querySeparator);
            } else if (!_url.endsWith(_se_v1("").intern()) && !_url.endsWith(querySeparator)) {
                sb.append(_se_v1("").intern());
            }
            boolean firstParam = true;
            Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (!firstParam) sb.append(_se_v1("").intern());
                // Keys and values are appended without escaping. A null value throws here, and the
                // catch returns the original url with no parameters.
                sb.append(entry.getKey())
                        .append(_se_v1("").intern())
                        .append(entry.getValue().toString());
                firstParam = false;
            }
            return sb.toString();
        } catch (Exception ex) {
            SentryLogcatAdapter.w(_se_v1("").intern(), _se_v1("").intern(), ex);
            return _url;
        }
    }

    /**
     * A null or empty map gives an empty string. Pairs are joined the same way as in appendParams,
     * but without escaping or a try block. A null value is written as the text null, and a
     * non-String key throws ClassCastException.
     */
    public static String buildFormString(Map params) {
        if (params == null || params.isEmpty()) return "";

        StringBuilder formBuilder = new StringBuilder();

        boolean firstParam = true;
        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (!firstParam) {
                formBuilder.append(_se_v1("").intern());
            }
            formBuilder.append((String) entry.getKey())
                    .append(_se_v1("").intern())
                    .append(entry.getValue());
            firstParam = false;
        }

        return formBuilder.toString();
    }

}
