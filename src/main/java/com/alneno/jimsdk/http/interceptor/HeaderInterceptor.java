/*
 * Adds a common set of request headers to TCP-tunnelled requests, where interceptRequest fills a
 * mutable header map, and to OkHttp requests, where intercept rebuilds the request's headers. Both
 * paths add the SDK version, a URL-encoded device manufacturer, the app version, a fresh UUID, the
 * cached serverId unless SpManager reports it disabled, a user token and the device secret. The
 * serverId is read from SpManager at construction and refreshed only by updateServerId. The token
 * is looked up first in the transport's shared common headers. If they lack it, the stored login
 * token is used and written back into those shared headers for later requests.
 */
package com.alneno.jimsdk.http.interceptor;

import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.hjq.http.EasyConfig;
import com.owen.im.OIM;
import com.owen.im.internal.connect.http.request.TcpHttpClient;
import com.owen.im.internal.connect.http.request.TcpHttpInterceptor;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.utils.DeviceSecretManager;
import com.alneno.jimsdk.utils.SpManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor, TcpHttpInterceptor {
    private static final String TAG = "";
    /**
     * Cached copy of SpManager's server id; it stays at the constructor's value until
     * updateServerId runs.
     */
    private String serverId;

    public HeaderInterceptor() {
        serverId = SpManager.getInstance().getServerId();
        Log.d(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
    }

    /**
     * TCP请求拦截，添加公共请求头
     */
    @Override
    public void interceptRequest(String method, String path, String body, Map header) throws UnsupportedEncodingException {
        // SDK版本号
        String sdkVersion = OIM.getInstance().getVersion();
        String manufacturer = DeviceUtils.getManufacturer();
        header.put(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
        header.put(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
        // A null SDK version is sent as an empty value rather than leaving the header out.
        String sdkVersionValue = sdkVersion == null ? "" : sdkVersion;
        header.put(H9036c7ab._se_v1("").intern(), sdkVersionValue);
        // 设备供应商
        String encodedManufacturer = URLEncoder.encode(manufacturer == null ? "" : manufacturer,
                H9036c7ab._se_v1("").intern());
        // On this path an encoding failure from URLEncoder.encode is not caught; the
        // UnsupportedEncodingException propagates to the caller.
        header.put(H9036c7ab._se_v1("").intern(), encodedManufacturer);
        header.put(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
        // app版本号
        String version = AppUtils.getAppVersionName() + H9036c7ab._se_v1("").intern() + AppUtils.getAppVersionCode();
        // The version value joins the app version name and version code with a fixed separator
        // string.
        header.put(H9036c7ab._se_v1("").intern(), version);
        //uuid
        header.put(H9036c7ab._se_v1("").intern(), createUuid());
        // 服务器Id
        if (!path.contains(H9036c7ab._se_v1("").intern())) {
            // The server id header is skipped for any path containing a given marker string, when
            // no id is cached, or when SpManager reports the id disabled.
            if (!TextUtils.isEmpty(serverId)) {
                if (!SpManager.getInstance().isServerIdDisabled()) {
                    header.put(H9036c7ab._se_v1("").intern(), serverId);
                }
            }
        }
        // 用户Token
        Map tcpHeaders = TcpHttpClient.getCommonHeaders();
        String tokenKey = H9036c7ab._se_v1("").intern();
        // A miss in the shared map gives null, which TextUtils.isEmpty treats as empty, so the
        // stored login token is tried next.
        String value = (String) tcpHeaders.get(tokenKey);
        if (TextUtils.isEmpty(value)) {
            LoginModel loginInfo = SpManager.getInstance().getLoginInfo();
            if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getToken())) {
                value = loginInfo.getToken();
                // Remove then add, so the shared header holds exactly the login token and later
                // requests find it without reading SpManager again.
                TcpHttpClient.removeCommonHeader(tokenKey);
                TcpHttpClient.addCommonHeader(tokenKey, value);
            }
        }
        // A token already in this request's header map wins; the shared or stored token only fills
        // a blank.
        if (TextUtils.isEmpty((CharSequence) header.get(tokenKey)) && !TextUtils.isEmpty(value)) {
            header.put(tokenKey, value);
        }
        //用户密钥
        String deviceSecret = DeviceSecretManager.getInstance().getCurrentSecret();
        String secretKey = H9036c7ab._se_v1("").intern();
        // Same fill-only-if-blank rule for the device secret; with no current secret, nothing is
        // added.
        if (TextUtils.isEmpty((CharSequence) header.get(secretKey)) && !TextUtils.isEmpty(deviceSecret)) {
            header.put(secretKey, deviceSecret);
        }

    }

    /**
     * Random UUID, lower-cased, with every occurrence of a fixed substring removed; each call
     * yields a new value, so each request gets its own.
     */
    public final String createUuid() {
        return UUID.randomUUID().toString().toLowerCase().replace(H9036c7ab._se_v1("").intern(), "");
    }

    /**
     * 更新serverId
     */
    public void updateServerId() {
        // Call after the stored server id changes, otherwise both request paths keep sending the
        // value read in the constructor.
        serverId = SpManager.getInstance().getServerId();
    }

    /**
     * HTTP请求拦截，添加公共请求头
     *
     * @param chain 拦截链
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Headers.Builder headerBuild = request.headers().newBuilder();
        // SDK版本号
        String sdkVersion = OIM.getInstance().getVersion();
        String manufacturer = DeviceUtils.getManufacturer();
        // A null manufacturer becomes empty, so the encoder never receives null.
        if (manufacturer == null) {
            manufacturer = "";
        }
        String encodedManufacturer = "";
        // Unlike the TCP path, an encoding failure here is swallowed and the header goes out with
        // an empty value.
        try {
            encodedManufacturer = URLEncoder.encode(manufacturer, H9036c7ab._se_v1("").intern());
        } catch (Exception e) {
            // 编码失败时使用空值
        }
        // Headers.Builder.add appends, so a header the request already carries is kept and a
        // second value is added beside it.
        headerBuild.add(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
        headerBuild.add(H9036c7ab._se_v1("").intern(), sdkVersion == null ? "" : sdkVersion);
        // 设备供应商
        headerBuild.add(H9036c7ab._se_v1("").intern(), encodedManufacturer);
        headerBuild.add(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
        // app版本号
        String version = AppUtils.getAppVersionName() + H9036c7ab._se_v1("").intern() + AppUtils.getAppVersionCode();
        headerBuild.add(H9036c7ab._se_v1("").intern(), version);
        //uuid
        headerBuild.add(H9036c7ab._se_v1("").intern(), createUuid());
        // 服务器Id
        if (!TextUtils.isEmpty(serverId)) {
            if (!SpManager.getInstance().isServerIdDisabled()) {
                headerBuild.add(H9036c7ab._se_v1("").intern(), serverId);
            }
        }
        // 用户Token
        String headName = H9036c7ab._se_v1("").intern();
        // Token lookup mirrors the TCP path but reads and refreshes EasyConfig's global headers
        // instead of TcpHttpClient's.
        String tkValue = (String) EasyConfig.getInstance().getHeaders().get(headName);
        if (TextUtils.isEmpty(tkValue)) {
            LoginModel loginInfo = SpManager.getInstance().getLoginInfo();
            if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getToken())) {
                tkValue = loginInfo.getToken();
                EasyConfig.getInstance().removeHeader(headName);
                EasyConfig.getInstance().addHeader(headName, tkValue);
            }
        }
        // A token already set on the request itself is left as is and not duplicated.
        if (TextUtils.isEmpty(headerBuild.get(headName)) && !TextUtils.isEmpty(tkValue)) {
            headerBuild.add(headName, tkValue);
        }

        //用户密钥
        String sValue = DeviceSecretManager.getInstance().getCurrentSecret();
        String deviceSecretName = H9036c7ab._se_v1("").intern();
        if (TextUtils.isEmpty(headerBuild.get(deviceSecretName)) && !TextUtils.isEmpty(sValue)) {
            headerBuild.add(deviceSecretName, sValue);
        }

        // 构建新请求
        Headers headers = headerBuild.build();
        // The rebuilt header set replaces all headers of the original request before it is passed
        // down the chain.
        return chain.proceed(request.newBuilder().headers(headers).build());
    }

}
