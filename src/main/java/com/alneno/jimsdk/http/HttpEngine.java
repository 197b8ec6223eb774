/*
 * Sends the SDK's HTTP calls over one of two transports. When HttpClient.getTcpEnabled() is true,
 * a request object is turned into RequestParams by buildRequestParams and sent through
 * TcpHttpClient, with an HttpListenerAdapter relaying the result. Otherwise the request goes
 * through EasyHttp. Both transports share the same static interceptor instances, which initialize
 * and initInterceptors create once and then register on the OkHttpClient and on TcpHttpClient. The
 * EasyHttp paths call initEngine whenever isConfigSet finds no configuration, and initEngine calls
 * initialize, sets the token header on both transports and then restores the device secret.
 */
package com.alneno.jimsdk.http;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyUtils;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.config.IRequestType;
import com.hjq.http.config.RequestServer;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.ResponseClass;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.owen.im.OIM;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;
import com.owen.im.internal.connect.http.request.TcpHttpClient;
import com.alneno.imsdk.BuildConfig;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.core.RequestHandler;
import com.alneno.jimsdk.http.exception.ResultException;
import com.alneno.jimsdk.http.interceptor.HeaderInterceptor;
import com.alneno.jimsdk.http.interceptor.RequestFailInterceptor;
import com.alneno.jimsdk.http.interceptor.ResponseInterceptor;
import com.alneno.jimsdk.http.interceptor.SignInterceptor;
import com.alneno.jimsdk.http.interceptor.TokenExpireInterceptor;
import com.alneno.jimsdk.http.interceptor.UpdateHostInterceptor;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.model.BootInfo;
import com.alneno.jimsdk.utils.BusinessCodeManager;
import com.alneno.jimsdk.utils.DeviceSecretManager;
import com.alneno.jimsdk.utils.LatMHttpUtils;
import com.alneno.jimsdk.utils.SpManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpEngine {
    private static final String TAG = "";
    private static final String PLACEHOLDER_BASE_URL = "";

    /**
     * The base URL last passed to initialize, which may be empty; initEngine falls back to the
     * boot config URL only when this is empty.
     */
    private static String sBaseUrl;
    /**
     * The application context stored by initialize or initInterceptors; when it is null,
     * initEngine uses Utils.getApp() instead.
     */
    private static Application sContext;

    /**
     * Each interceptor is created once and kept, so repeated initialization reuses the same
     * instances on both transports; reset nulls only headerInterceptor, so the next initialize
     * builds a new one.
     */
    private static HeaderInterceptor headerInterceptor;
    private static TokenExpireInterceptor tokenInterceptor;
    private static SignInterceptor signInterceptor;
    private static ResponseInterceptor responseInterceptor;
    private static RequestFailInterceptor requestFailInterceptor;

    /**
     * A Map value is spread into target entry by entry under its own keys, and name is ignored;
     * any other value is stored under name as text. For example, name "x" with value {"a":1}
     * stores "a" -> "1".
     */
    public static void putFlatValue(Map target, String name, Object object) {
        if (object instanceof Map) {
            Map map = (Map) object;
            for (Object keyObj : map.keySet()) {
                Object valueObj = map.get(keyObj);
                // Entries whose key or value is null are dropped, not stored as text.
                if (keyObj != null && valueObj != null) {
                    String key = String.valueOf(keyObj);
                    String value = String.valueOf(valueObj);
                    target.put(key, value);
                }
            }
        } else {
            // String.valueOf turns a null object into the text "null".
            String value = String.valueOf(object);
            target.put(name, value);
        }
    }

    /**
     * Asynchronous GET whose result reaches callback; the TCP path skips the EasyHttp
     * configuration check entirely.
     */
    public static void getRequest(LifecycleOwner owner, IRequestApi api, SimpleHttpCallback callback) {
        if (HttpClient.getTcpEnabled()) {
            RequestParams requestParams = buildRequestParams(api);
            HttpEngine.HttpListenerAdapter httpListenerAdapter = new HttpEngine.HttpListenerAdapter(callback);
            // The result type comes from the adapter, which derives it from the callback;
            // TcpHttpClient uses it to shape the response.
            Type type = httpListenerAdapter.getReflectType();
            TcpHttpClient.getAsync(requestParams, httpListenerAdapter, false, type, owner);
        } else {
            // EasyHttp is configured on first use, so callers need not call initEngine first.
            if (!isConfigSet()) {
                initEngine();
            }
            ((GetRequest) EasyHttp.c(owner).f(api)).request(callback);
        }
    }

    public static void getRequestAppLifecycle(IRequestApi api, SimpleHttpCallback callback) {
        // Uses the LifecycleOwner from ApplicationLifecycle.a() and otherwise behaves like
        // getRequest.
        LifecycleOwner lifecycleOwner = ApplicationLifecycle.a();
        getRequest(lifecycleOwner, api, callback);
    }

    /**
     * Blocking GET that returns the parsed result or throws; it must not run on the main thread if
     * the transport blocks.
     */
    public static <T> T getResult(LifecycleOwner owner, IRequestApi api, ResponseClass<T> responseClass) throws Exception {
        if (HttpClient.getTcpEnabled()) {
            RequestParams requestParams = buildRequestParams(api);
            // responseClass must be an instance of a subclass that fixes the type argument, such
            // as StringResponseClass or an anonymous new ResponseClass<X>(){}; a plain
            // ResponseClass instance has Object as its superclass, so the ParameterizedType cast
            // throws ClassCastException.
            Type type = responseClass.getClass().getGenericSuperclass();
            Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
            TypeToken<?> typeToken = TypeToken.get(type2);
            return (T) HttpClient.executeSync(requestParams, typeToken, false);
        } else {
            if (!isConfigSet()) {
                initEngine();
            }
            return (T) ((GetRequest) EasyHttp.c(owner).f(api)).j(responseClass);
        }
    }

    /**
     * 初始化 EasyConfig 与 TcpHttpClient 的拦截器
     */
    public static void initialize(Context context, String baseUrl) {
        String serverUrl;
        // With an empty baseUrl and TCP disabled, nothing is configured and the method returns
        // silently. With TCP enabled, a built-in address is used for EasyHttp, while sBaseUrl and
        // OIM still receive the empty value.
        if (TextUtils.isEmpty(baseUrl)) {
            if (!HttpClient.getTcpEnabled()) {
                return;
            }
            serverUrl = StringDecoder._se_v1("").intern();
        } else {
            serverUrl = baseUrl;
        }

        sBaseUrl = baseUrl;
        sContext = (Application) context.getApplicationContext();

        if (requestFailInterceptor == null) {
            requestFailInterceptor = new RequestFailInterceptor();
        }
        if (tokenInterceptor == null) {
            tokenInterceptor = new TokenExpireInterceptor();
        }
        if (signInterceptor == null) {
            signInterceptor = new SignInterceptor();
        }
        if (responseInterceptor == null) {
            responseInterceptor = new ResponseInterceptor();
        }
        if (headerInterceptor == null) {
            headerInterceptor = new HeaderInterceptor();
        }

        // OkHttp runs application interceptors in the order they are added: header, token, sign,
        // response, then the optional host updater, with requestFailInterceptor always last. The
        // read timeout is 20000 ms, which is 20 s.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .addInterceptor(headerInterceptor)
                .addInterceptor(tokenInterceptor)
                .addInterceptor(signInterceptor)
                .addInterceptor(responseInterceptor);

        BootInfo bootInfo = SpManager.getInstance().getBootInfo();
        // A new UpdateHostInterceptor is added on each call, but only when the stored boot info
        // carries a merge flag in its OSS info.
        if (bootInfo != null && bootInfo.getOssInfo() != null && bootInfo.getOssInfo().isMerge()) {
            builder.addInterceptor(new UpdateHostInterceptor());
        }

        builder.addInterceptor(requestFailInterceptor);

        // Bypasses any system proxy when the BuildConfig.false_flag_two flag is set.
        if (BuildConfig.false_flag_two) {
            builder.proxy(Proxy.NO_PROXY);
        }

        OkHttpClient okHttpClient = builder.build();

        // The EasyConfig chain receives the OkHttpClient, a RequestServer for serverUrl and a
        // RequestHandler built on the application context.
        EasyConfig easyConfigBuilder = EasyConfig.w(okHttpClient)
                .t(true)
                .v(new RequestServer(serverUrl))
                .r(new RequestHandler((Application) context.getApplicationContext()))
                .u(3);

        // OIM is handed the same OkHttpClient, so its calls pass through the same interceptor
        // chain.
        OIM.getInstance().setHttpClient(okHttpClient);
        OIM.getInstance().setServerUrl(sBaseUrl);

        easyConfigBuilder.n();

        // Registrations are cleared before being added again, so that repeated initialize calls do
        // not stack duplicate interceptors on TcpHttpClient.
        TcpHttpClient.clearRequestInterceptors();
        TcpHttpClient.clearResponseInterceptors();

        TcpHttpClient.addRequestInterceptor("", headerInterceptor);
        TcpHttpClient.addRequestInterceptor("", signInterceptor);
        // On the TCP side, the response interceptors run token, then request-fail, then response,
        // which differs from the OkHttp order.
        TcpHttpClient.addResponseInterceptor(tokenInterceptor);
        TcpHttpClient.addResponseInterceptor(requestFailInterceptor);
        TcpHttpClient.addResponseInterceptor(responseInterceptor);
    }

    /**
     * 初始化所有拦截器
     */
    public static void initInterceptors() {
        // Registers the shared interceptors on TcpHttpClient only, without building an
        // OkHttpClient or an EasyConfig.
        sContext = Utils.getApp();

        if (requestFailInterceptor == null) {
            requestFailInterceptor = new RequestFailInterceptor();
        }
        if (tokenInterceptor == null) {
            tokenInterceptor = new TokenExpireInterceptor();
        }
        if (signInterceptor == null) {
            signInterceptor = new SignInterceptor();
        }
        if (responseInterceptor == null) {
            responseInterceptor = new ResponseInterceptor();
        }
        if (headerInterceptor == null) {
            headerInterceptor = new HeaderInterceptor();
        }

        TcpHttpClient.clearRequestInterceptors();
        TcpHttpClient.clearResponseInterceptors();

        TcpHttpClient.addRequestInterceptor(StringDecoder._se_v1("").intern(), headerInterceptor);
        TcpHttpClient.addRequestInterceptor(StringDecoder._se_v1("").intern(), signInterceptor);
        TcpHttpClient.addResponseInterceptor(tokenInterceptor);
        TcpHttpClient.addResponseInterceptor(requestFailInterceptor);
        TcpHttpClient.addResponseInterceptor(responseInterceptor);
    }

    /**
     * Reads a static EasyConfig field, whose name is decoded at runtime, by reflection; a non-null
     * value counts as configured. A missing field or an access failure prints the stack trace and
     * returns false, so the callers initialize again.
     */
    public static boolean isConfigSet() {
        try {
            Class<EasyConfig> configClass = EasyConfig.class;
            String configFieldName = StringDecoder._se_v1("").intern();
            Field configField = configClass.getDeclaredField(configFieldName);
            configField.setAccessible(true);
            Object configValue = configField.get(null);
            return configValue != null;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true unless EasyConfig.e() throws IllegalStateException; initEngine and clearToken
     * rely on that exception to skip EasyConfig.
     */
    public static boolean isEasyConfigReady() {
        try {
            EasyConfig.e();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * Asynchronous POST; it routes exactly as getRequest does, using TcpHttpClient.requestAsync on
     * the TCP path.
     */
    public static void postRequest(LifecycleOwner owner, IRequestApi api, SimpleHttpCallback callback) {
        if (HttpClient.getTcpEnabled()) {
            RequestParams requestParams = buildRequestParams(api);
            HttpEngine.HttpListenerAdapter httpListenerAdapter = new HttpEngine.HttpListenerAdapter(callback);
            Type type = httpListenerAdapter.getReflectType();
            TcpHttpClient.requestAsync(requestParams, httpListenerAdapter, false, type, owner);
        } else {
            if (!isConfigSet()) {
                initEngine();
            }
            ((PostRequest) EasyHttp.d(owner).f(api)).request(callback);
        }
    }

    public static void postRequestAppLifecycle(IRequestApi api, SimpleHttpCallback callback) {
        LifecycleOwner lifecycleOwner = ApplicationLifecycle.a();
        postRequest(lifecycleOwner, api, callback);
    }

    /**
     * Always uses EasyHttp and ignores the TCP flag. For IRequestServer APIs, an empty URL, or one
     * that starts with neither of two decoded prefixes, fails the callback synchronously with an
     * IOException whose message ends with that URL, and nothing is sent. With a null callback, the
     * method simply returns.
     */
    public static void postRequestChecked(LifecycleOwner owner, IRequestApi api, SimpleHttpCallback callback) {
        if (api instanceof IRequestServer) {
            String baseUrl = ((IRequestServer) api).b();
            if (TextUtils.isEmpty(baseUrl) || (!baseUrl.startsWith(StringDecoder._se_v1("").intern()) && !baseUrl.startsWith(StringDecoder._se_v1("").intern()))) {
                if (callback != null) {
                    String invalidUrlMsg = StringDecoder._se_v1("").intern();
                    callback.onFail(new IOException(invalidUrlMsg + baseUrl));
                }
                return;
            }
        }
        if (!isConfigSet()) {
            initEngine();
        }
        ((PostRequest) EasyHttp.d(owner).f(api)).request(callback);
    }

    /**
     * Same type-argument rule as getResult; the TCP path here calls TcpHttpClient.execute, while
     * getResult calls HttpClient.executeSync.
     */
    public static <T> T postResult(LifecycleOwner owner, IRequestApi api, ResponseClass<T> responseClass) throws Exception {
        if (HttpClient.getTcpEnabled()) {
            RequestParams requestParams = buildRequestParams(api);
            Type type = responseClass.getClass().getGenericSuperclass();
            Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
            TypeToken<?> typeToken = TypeToken.get(type2);
            return (T) TcpHttpClient.execute(requestParams, typeToken, false);
        } else {
            if (!isConfigSet()) {
                initEngine();
            }
            return (T) ((PostRequest) EasyHttp.d(owner).f(api)).j(responseClass);
        }
    }

    public static <T> T postResultAppLifecycle(IRequestApi api, ResponseClass<T> responseClass) throws Exception {
        LifecycleOwner lifecycleOwner = ApplicationLifecycle.a();
        return postResult(lifecycleOwner, api, responseClass);
    }

    /**
     * 初始化 HTTP 引擎的核心方法
     * <p>
     * 此方法负责获取基础URL、初始化上下文并进行引擎初始化
     * 主要流程：获取基础URL -> 获取应用上下文 -> 执行初始化 -> 设置 token 请求头 -> 恢复设备密钥
     * </p>
     */
    public static void initEngine() {
        String baseUrl = sBaseUrl;
        // An empty stored URL falls back to the boot config URL; if neither exists, initialize may
        // return without configuring EasyHttp.
        if (TextUtils.isEmpty(baseUrl)) {
            BootInfo bootInfo = SpManager.getInstance().getBootInfo();
            if (bootInfo != null && bootInfo.getConfigInfo() != null) {
                baseUrl = bootInfo.getConfigInfo().getUrl();
            }
        }

        Context appContext = sContext != null ? sContext : Utils.getApp();
        initialize(appContext, baseUrl);

        LoginModel loginInfo = SpManager.getInstance().getLoginInfo();
        String token = StringDecoder._se_v1("").intern();

        // The token header is set on EasyConfig only when it is ready, but it is always set on
        // TcpHttpClient. With no stored login, the header value is the empty string.
        if (isEasyConfigReady()) {
            EasyConfig easyConfig = EasyConfig.e();
            String tokenValue = (loginInfo != null) ? loginInfo.getToken() : "";
            easyConfig.a(token, tokenValue);
        }
        String tokenValue = (loginInfo != null) ? loginInfo.getToken() : "";
        TcpHttpClient.addCommonHeader(token, tokenValue);

        // The device secret is restored last, after both transports are set up.
        DeviceSecretManager.getInstance().restoreDeviceSecret();
    }

    public static void refreshHeaders() {
        // Does nothing before initialization or after reset, when no header interceptor exists.
        if (headerInterceptor != null) {
            headerInterceptor.updateServerId();
        }
    }

    public static void clearDeviceSecret() {
        DeviceSecretManager.getInstance().clearDeviceSecret();
    }

    /**
     * Clear token from EasyHttp common headers and TcpHttpClient common headers.
     */
    public static void clearToken() {
        // Removes the token header from EasyConfig when it is ready, and always from
        // TcpHttpClient, so it works before EasyHttp is configured.
        String tokenKey = StringDecoder._se_v1("").intern();
        try {
            EasyConfig easyConfig = EasyConfig.e();
            easyConfig.p(tokenKey);
        } catch (IllegalStateException e) {
            // EasyConfig not ready, skip
        }
        TcpHttpClient.removeCommonHeader(tokenKey);
    }

    public static void reset() {
        // The OkHttpClient already built still holds the old header interceptor until initialize
        // builds a new client.
        if (headerInterceptor != null) {
            headerInterceptor = null;
        }
        LatMHttpUtils.getInstance().clearTenantCode();
    }

    public static RequestParams buildRequestParams(IRequestApi api) {
        ParamType paramType;
        RequestParams requestParams = RequestParams.obtain();
        // A null api yields params with no path and no fields.
        if (api == null) {
            return requestParams;
        }
        requestParams.setPath(api.getApi());
        BodyType bodyType = null;

        if (api instanceof IRequestType) {
            bodyType = ((IRequestType) api).getBodyType();
        }

        // JSON is used only when an IRequestType reports BodyType.JSON; every other case,
        // including APIs without IRequestType, sends form parameters.
        if (BodyType.JSON == bodyType) {
            paramType = ParamType.JSON;
        } else {
            paramType = ParamType.FORM;
        }

        requestParams.setParaType(paramType);
        // Fields are visited in the order EasyUtils.g returns them, and any field for which
        // EasyUtils.n is true is skipped.
        for (Field field : (List<Field>) EasyUtils.g(api.getClass())) {
            field.setAccessible(true);
            if (EasyUtils.n(field))
                continue;
            try {
                Object object = field.get(api);
                HttpRename httpRename = field.<HttpRename>getAnnotation(HttpRename.class);
                String paramName = null;
                // An @HttpRename value is used as the name without further checks; an unrenamed
                // field is also skipped when its name matches a runtime-decoded pattern or equals
                // a decoded name.
                if (httpRename != null) {
                    paramName = httpRename.value();
                } else {
                    paramName = field.getName();
                    if (paramName.matches(StringDecoder._se_v1("").intern()) || StringDecoder._se_v1("").intern().equals(paramName))
                        continue;
                }

                // @HttpIgnore removes any entry of that name from the headers or the params and
                // adds nothing; this affects only entries already put there by earlier fields.
                if (field.isAnnotationPresent(HttpIgnore.class)) {
                    if (field.isAnnotationPresent(HttpHeader.class)) {
                        requestParams.getHeaders().remove(paramName);
                        continue;
                    }
                    requestParams.getParams().remove(paramName);
                    continue;
                }
                // Null values are skipped, so unset fields send nothing.
                if (object == null)
                    continue;
                if (field.isAnnotationPresent(HttpHeader.class)) {
                    // Header values are flattened to text by putFlatValue, so a Map field
                    // contributes each of its entries as a separate header.
                    putFlatValue(requestParams.getHeaders(), paramName, object);
                    continue;
                }
                requestParams.addParam(paramName, object);
            } catch (IllegalAccessException e) {
                // A field that cannot be read is logged and skipped, and the remaining fields are
                // still processed.
                e.printStackTrace();
            }
        }
        return requestParams;
    }

    /**
     * Bridges TcpHttpClient results to a SimpleHttpCallback, posting every delivery to the UI
     * thread and checking for a null callback each time.
     */
    public static class HttpListenerAdapter<T>
            extends HttpListener<T>
            implements TcpHttpClient.Callback<T> {
        private final SimpleHttpCallback<T> mCallback;
        private Type mReflectType;

        public HttpListenerAdapter(SimpleHttpCallback<T> callback) {
            this.mCallback = callback;
            // getRequest and postRequest pass this value to TcpHttpClient as the expected result
            // type.
            this.mReflectType = EasyUtils.j(callback);
        }

        public static SimpleHttpCallback getCallback(HttpListenerAdapter adapter) {
            return adapter.mCallback;
        }

        public Type getReflectType() {
            return this.mReflectType;
        }

        /**
         * TCP failures take the same UI-thread path as business failures.
         */
        public void onFail(Exception e) {
            onFailure(e);
        }

        public void onFailure(final Exception exception) {
            ThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    if (getCallback(HttpEngine.HttpListenerAdapter.this) != null)
                        getCallback(HttpEngine.HttpListenerAdapter.this).onFail(exception);
                }
            });
        }

        @SuppressWarnings("unchecked")
        public void onSuccess(final Object value) {
            // A String result is always delivered as success. An HttpData with code 40015, 40029
            // or 40030 is also delivered as success, even when isSuccess is false. For example, an
            // HttpData with code 500 and isSuccess false becomes a ResultException carrying the
            // message BusinessCodeManager gives for that code, together with the data.
            final T result = (T) value;
            if (result instanceof String) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        if (getCallback(HttpEngine.HttpListenerAdapter.this) != null)
                            getCallback(HttpEngine.HttpListenerAdapter.this).onSucceed(result);
                    }
                });
            } else if (result instanceof HttpData) {
                HttpData data = (HttpData) result;

                if (data.getCode() == 40015 ||
                        data.getCode() == 40029 ||
                        data.getCode() == 40030) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            if (getCallback(HttpEngine.HttpListenerAdapter.this) != null)
                                getCallback(HttpEngine.HttpListenerAdapter.this).onSucceed(result);
                        }
                    });
                } else {
                    if (data.isSuccess()) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            public void run() {
                                if (getCallback(HttpEngine.HttpListenerAdapter.this) != null)
                                    getCallback(HttpEngine.HttpListenerAdapter.this).onSucceed(result);
                            }
                        });
                    } else {
                        String msg = BusinessCodeManager.getInstance().getErrorMessage(data.getCode(), data.getMessage());
                        ResultException resultException = new ResultException(msg, data);
                        onFailure(resultException);
                    }
                }
            } else {
                // Any other type, including a null value, fails with a ResultException whose data
                // is null.
                String failMsg = StringDecoder._se_v1("").intern();
                onFailure(new ResultException(failMsg, null));
            }
        }
    }
}
