package com.dradario.network.dns1;

import com.alibaba.pdns.DNSResolver;
import com.dradario.network.https.HttpsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 载荷加载：
 * <ul>
 *   <li>DNS 源：查询 "appKey.域名" 的 AAAA 记录，每条 16 字节为一个分片，重组为明文后解析</li>
 *   <li>bin 源：按模板（唯一占位符填 appKey）HTTP 下载密文，解密后解析</li>
 * </ul>
 */
public final class Dns1SourceLoader implements Dns1CancelHandle {

    private final Dns1Config config;
    private volatile Call call;
    private volatile boolean cancelled;

    public Dns1SourceLoader(Dns1Config config) {
        this.config = config;
    }

    public Dns1Payload resolvePayload(String domain, String appKey) throws Dns1ParseException {
        if (domain == null || domain.isEmpty()) {
            throw new Dns1ParseException("empty domain");
        }
        String name = appKey + "." + domain;
        String[] records;
        try {
            records = DNSResolver.getInstance().getIPsV6ByHost(name);
        } catch (Exception e) {
            throw new Dns1ParseException(name, e);
        }
        List<byte[]> fragments = new ArrayList<>();
        if (records != null) {
            for (String record : records) {
                byte[] fragment = Dns1PayloadParser.parseAddress(record);
                if (fragment != null) {
                    fragments.add(fragment);
                }
            }
        }
        return Dns1PayloadParser.parsePayload(Dns1PayloadParser.reassembleText(fragments));
    }

    public Dns1Payload loadPayload(String appKey) throws Dns1ParseException {
        String url = Dns1PayloadParser.format(config.binUrlTemplate, appKey);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS);
        HttpsManager.getInstance().ignoreOkHttpHttpsVerify(builder);
        byte[] body;
        try {
            Call c = builder.build().newCall(new Request.Builder().url(url).get().build());
            call = c;
            if (cancelled) {
                c.cancel();
            }
            try (Response response = c.execute()) {
                ResponseBody responseBody = response.body();
                if (!response.isSuccessful() || responseBody == null) {
                    throw new Dns1ParseException(String.valueOf(response.code()));
                }
                body = responseBody.bytes();
            }
        } catch (Dns1ParseException e) {
            throw e;
        } catch (Exception e) {
            throw new Dns1ParseException(String.valueOf(e), e);
        }
        return Dns1PayloadParser.decodePayload(body, appKey);
    }

    @Override
    public void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }
}
