/*
 * Turns a host name into a list of NavigationNodeEntity records by one of several routes: a signed
 * HTTP request whose body is a JSON string array, two HTTP requests whose bodies map to
 * CfDNSEntity, or the IPv6 lookups of the Tencent MSDK and Alibaba PDNS resolvers. resolveByType
 * picks the route from the query type string. Each route flattens its raw answers into one string
 * through DNSResultUtil, splits it again, builds nodes with parseNodes and thins them with
 * removeDuplicateNodes. A route that ends with no nodes throws a RuntimeException carrying a
 * reason and the domain instead of returning an empty list. The HTTP routes build a new
 * OkHttpClient per query and hand each Call to an optional CallCallback before running it.
 */
package com.dradario.network.util;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.pdns.DNSResolver;
import com.blankj.utilcode.util.GsonUtils;
import com.dradario.network.entity.CfDNSEntity;
import com.dradario.network.entity.NavigationNodeEntity;
import com.dradario.network.https.HttpsManager;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.tencent.msdk.dns.core.IpSet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 这个类是 "标准DNS查询" 专用的小助手。
 * 
 * 这个类的主要功能：
 * - 通过HTTP接口查询节点（签名请求、Cloudflare格式的JSON应答）
 * - 通过阿里云PDNS和腾讯云MSDK解析器查询IPv6地址
 */
public class StandardDnsLogic {

    /**
     * 这个函数把原始节点信息转换成我们的程序能用的格式。
     * 
     * 发挥作用的部分：
     * - 解析从各种服务器返回的节点字符串
     * - 分离出IP和端口（端口无法解析时默认8087）
     * - 有域名就转换成IP地址
     * - 创建规范的NavigationNodeEntity对象
     * 
     * @param nodeStrings 包含地址和端口的原始节点字符串数组
     * @param domain 这些节点用于的域名
     * @return 格式化后的导航节点列表
     */
    public static List<NavigationNodeEntity> parseNodes(String[] nodeStrings, String domain) {
        // Nodes are appended in input order, and one input piece can yield several nodes when its
        // host name resolves to several IPs.
        List<NavigationNodeEntity> result = new ArrayList<>();

        // A null array throws NullPointerException here, while null or empty entries are skipped
        // one by one.
        for (String node : nodeStrings) {
            if (TextUtils.isEmpty(node)) {
                continue;
            }

            // The first field is the address and the second the port; any further fields are
            // ignored, and a piece with fewer than two fields yields no node.
            String[] parts = node.split(StringDecoder._se_v1("").intern());
            if (parts.length < 2) {
                continue;
            }

            String address = parts[0];
            // 8087 stays as the port when the second field is not a decimal integer, so a piece
            // whose second field is "abc" still becomes a node on port 8087.
            int port = 8087;
            try {
                port = Integer.parseInt(parts[1]);
            } catch (NumberFormatException ignored) {
            }

            // A literal IP gives exactly one node. A host name gives one node per IP returned by
            // DomainConvertToIpUtil, or one node that keeps the unresolved name as its IP when
            // that list is empty.
            boolean isIp = DNSResultUtil.isIpAddress(address);
            String source = StringDecoder._se_v1("").intern();
            if (isIp) {
                NavigationNodeEntity entity = new NavigationNodeEntity();
                entity.setIp(address);
                entity.setPort(port);
                // Every branch sets weight 100, the same source and the caller's domain, so nodes
                // from one call differ only in IP and port.
                entity.setWeight(100);
                entity.setSource(source);
                entity.setDomain(domain);
                result.add(entity);
            } else {
                // The list is returned directly, so parseNodes waits for each host name's lookup
                // in turn before moving on.
                List<String> ipList = DomainConvertToIpUtil.resolveDomainIps(address);
                if (ipList.isEmpty()) {
                    NavigationNodeEntity entity = new NavigationNodeEntity();
                    entity.setIp(address);
                    entity.setPort(port);
                    entity.setWeight(100);
                    entity.setSource(source);
                    entity.setDomain(domain);
                    result.add(entity);
                } else {
                    for (String ip : ipList) {
                        NavigationNodeEntity entity = new NavigationNodeEntity();
                        entity.setIp(ip);
                        entity.setPort(port);
                        entity.setWeight(100);
                        entity.setSource(source);
                        entity.setDomain(domain);
                        result.add(entity);
                    }
                }
            }
        }

        return result;
    }

    /**
     * 这个函数创建DNS查询用的HTTP客户端。
     * 
     * 发挥作用的部分：
     * - 配置超时设置
     * - 设置SSL/TLS（带证书验证忽略）
     * 
     * @return 配置好的OkHttpClient实例
     */
    public static OkHttpClient createHttpClient() {
        // Each of the three limits covers one phase of a request, so a request that connects,
        // writes and reads slowly can take longer than 2000 ms in total.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(2000, TimeUnit.MILLISECONDS)
                .writeTimeout(2000, TimeUnit.MILLISECONDS)
                .connectTimeout(2000, TimeUnit.MILLISECONDS);
        
        // The builder is handed over before build() so that whatever HttpsManager sets on it is
        // part of the built client.
        HttpsManager.getInstance().ignoreOkHttpHttpsVerify(builder);
        
        return builder.build();
    }

    /**
     * 这个函数用带签名的HTTP请求查询节点。
     * 
     * 发挥作用的部分：
     * - 用时间戳和签名构建URL
     * - 通过HTTP发送GET请求
     * - 把响应解析成字符串数组
     * - 将节点字符串转换成NavigationNodeEntity对象
     * 
     * @param domain 要解析的域名
     * @param queryType 查询类型
     * @param callback 暴露Call的回调
     * @return 已解析DNS节点的列表
     */
    public static List<NavigationNodeEntity> queryDohDns(String domain, String queryType, CallCallback callback) {
        // Declared outside the try so the finally block can close the response on every exit path,
        // including the early return.
        Response res = null;
        // Every path that does not return assigns a value here, which is what lets the throw after
        // the try compile.
        String failReason;
        try {
            String leadingToken = String.valueOf(StringDecoder._se_v1("").intern());
            String trailingToken = String.valueOf(StringDecoder._se_v1("").intern());
            String signSecret = String.valueOf(StringDecoder._se_v1("").intern());
            OkHttpClient client = createHttpClient();
            // Seconds, not milliseconds: a clock reading of 12_345_678 ms gives 12_345. The same
            // value goes into both the signed string and the URL, so both must come from this one
            // variable.
            long timestamp = System.currentTimeMillis() / 1000;
            // The digest input is the leading token, secret, timestamp, domain and trailing token
            // in that order; the URL carries the tokens and timestamp next to the hex digest, so
            // changing any piece or the order changes the digest.
            String signString = leadingToken + signSecret + timestamp + domain + trailingToken;
            Request request = new Request.Builder()
                    .url(StringDecoder._se_v1("").intern() + domain + StringDecoder._se_v1("").intern() + leadingToken + StringDecoder._se_v1("").intern() + trailingToken + StringDecoder._se_v1("").intern() + DecoderUtil.utf8DigestHex(signString) + StringDecoder._se_v1("").intern() + timestamp + StringDecoder._se_v1("").intern())
                    .get()
                    .build();
            Call call = client.newCall(request);
            // The callback sees the Call before execute() blocks, so a holder can act on it while
            // the request is still running.
            if (callback != null) callback.onCallCreated(call);
            // execute() runs synchronously on the calling thread and waits for up to the timeouts
            // set in createHttpClient.
            res = call.execute();
            if (res.isSuccessful()) {
                ResponseBody body = res.body();
                if (body != null) {
                    String response = body.string();
                    // The body is expected to be a JSON array of strings. A malformed body makes
                    // the parse throw, and the catch below turns that into the failure reason.
                    String[] nodeStrings = GsonUtils.fromJson(response, String[].class);
                    if (nodeStrings != null && nodeStrings.length > 0) {
                        // The array is folded into one string here and split back into pieces for
                        // parseNodes.
                        String arr = DNSResultUtil.resolveDomains(nodeStrings);
                        if (!TextUtils.isEmpty(arr)) {
                            List<NavigationNodeEntity> nodes = parseNodes(arr.split(StringDecoder._se_v1("").intern()), domain);
                            if (!nodes.isEmpty()) {
                                return removeDuplicateNodes(nodes, domain);
                            }
                        }
                        // Both an empty joined string and an empty node list end here with an
                        // empty reason, so the thrown message then holds little beyond the domain.
                        failReason = "";
                    } else {
                        failReason = StringDecoder._se_v1("").intern() + response;
                    }
                } else {
                    failReason = "";
                }
            } else {
                // A non-2xx reply is not parsed; only its status code reaches the message.
                failReason = StringDecoder._se_v1("").intern() + res.code();
            }
        } catch (Exception e) {
            // Network, parsing and node-building errors all land here, and only the exception's
            // string form is kept in the message.
            failReason = StringDecoder._se_v1("").intern() + e;
        } finally {
            // Close errors are swallowed so they cannot replace the returned list or the exception
            // thrown below.
            if (res != null) {
                try {
                    res.close();
                } catch (Exception ignored) {
                }
            }
        }
        throw new RuntimeException(failReason + "" + domain);
    }

    /**
     * 这个函数通过返回Cloudflare格式JSON的HTTP接口解析DNS。
     * 
     * 发挥作用的部分：
     * - 使用必需的头部构建请求
     * - 发送GET请求
     * - 在DNS响应中解析记录数据
     * - 将记录字符串转换成NavigationNodeEntity对象
     * 
     * @param domain 要解析的域名
     * @param queryType 查询类型
     * @param callback 回调
     * @return 已解析DNS节点的列表
     */
    public static List<NavigationNodeEntity> queryCloudflareDns(String domain, String queryType, CallCallback callback) {
        Response res = null;
        String failReason;
        try {
            OkHttpClient client = createHttpClient();
            // The request is a fixed header plus a URL that wraps the domain in constant text;
            // queryType is not part of it.
            Request request = new Request.Builder()
                    .addHeader(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
                    .url(StringDecoder._se_v1("").intern() + domain + StringDecoder._se_v1("").intern())
                    .get()
                    .build();
            Call call = client.newCall(request);
            if (callback != null) callback.onCallCreated(call);
            res = call.execute();
            if (res.isSuccessful()) {
                ResponseBody body = res.body();
                if (body != null) {
                    // body.string() reads the whole body in one pass, and the body cannot be read
                    // a second time.
                    CfDNSEntity dns = GsonUtils.fromJson(body.string(), CfDNSEntity.class);
                    // The answer list is checked for null and emptiness before getEQTypeData is
                    // asked for the record data.
                    if (dns != null && dns.getAnswer() != null && !dns.getAnswer().isEmpty()) {
                        String[] nodeStrings = dns.getEQTypeData();
                        if (nodeStrings != null && nodeStrings.length > 0) {
                            // resolveIpAddresses joins the records here, while
                            // queryCloudflareDnsAlt joins the same kind of records with
                            // resolveDomains; that is the only difference in how their answers are
                            // processed.
                            String arr = DNSResultUtil.resolveIpAddresses(nodeStrings);
                            if (!TextUtils.isEmpty(arr)) {
                                List<NavigationNodeEntity> nodes = parseNodes(arr.split(StringDecoder._se_v1("").intern()), domain);
                                if (!nodes.isEmpty()) {
                                    return removeDuplicateNodes(nodes, domain);
                                }
                                // Each stage that can come up empty sets its own reason, so the
                                // thrown message shows where the chain stopped: no nodes, empty
                                // joined string, no record data, no answers or no body.
                                failReason = StringDecoder._se_v1("").intern();
                            } else {
                                failReason = StringDecoder._se_v1("").intern();
                            }
                        } else {
                            failReason = StringDecoder._se_v1("").intern();
                        }
                    } else {
                        failReason = StringDecoder._se_v1("").intern();
                    }
                } else {
                    failReason = StringDecoder._se_v1("").intern();
                }
            } else {
                // A non-2xx reply is not parsed; its status code is appended to the reason.
                failReason = StringDecoder._se_v1("").intern() + res.code();
            }
        } catch (Exception e) {
            failReason = StringDecoder._se_v1("").intern() + e;
        } finally {
            if (res != null) {
                try {
                    res.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Reached only when no node list was returned; the message is the reason, a constant
        // separator and the domain.
        throw new RuntimeException(failReason + StringDecoder._se_v1("").intern() + domain);
    }

    /**
     * 这个函数与queryCloudflareDns相同，但用另一种方式合并记录数据。
     * 
     * 发挥作用的部分：
     * - 发送头部和GET请求
     * - 解析DNS结果到节点
     * 
     * @param domain 要解析的域名
     * @param queryType 查询类型
     * @param callback 回调
     * @return 已解析DNS节点的列表
     */
    public static List<NavigationNodeEntity> queryCloudflareDnsAlt(String domain, String queryType, CallCallback callback) {
        Response res = null;
        String failReason;
        try {
            OkHttpClient client = createHttpClient();
            Request request = new Request.Builder()
                    .addHeader(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
                    .url(StringDecoder._se_v1("").intern() + domain + StringDecoder._se_v1("").intern())
                    .get()
                    .build();
            Call call = client.newCall(request);
            if (callback != null) callback.onCallCreated(call);
            res = call.execute();
            if (res.isSuccessful()) {
                ResponseBody body = res.body();
                if (body != null) {
                    CfDNSEntity dns = GsonUtils.fromJson(body.string(), CfDNSEntity.class);
                    if (dns != null && dns.getAnswer() != null && !dns.getAnswer().isEmpty()) {
                        String[] nodeStrings = dns.getEQTypeData();
                        if (nodeStrings != null && nodeStrings.length > 0) {
                            // resolveDomains is used here in place of the resolveIpAddresses call
                            // in queryCloudflareDns.
                            String arr = DNSResultUtil.resolveDomains(nodeStrings);
                            if (!TextUtils.isEmpty(arr)) {
                                List<NavigationNodeEntity> nodes = parseNodes(arr.split(StringDecoder._se_v1("").intern()), domain);
                                if (!nodes.isEmpty()) {
                                    return removeDuplicateNodes(nodes, domain);
                                }
                                // As in queryCloudflareDns, each empty stage has its own reason,
                                // so the message shows where processing stopped.
                                failReason = StringDecoder._se_v1("").intern();
                            } else {
                                failReason = StringDecoder._se_v1("").intern();
                            }
                        } else {
                            failReason = StringDecoder._se_v1("").intern();
                        }
                    } else {
                        failReason = StringDecoder._se_v1("").intern();
                    }
                } else {
                    failReason = StringDecoder._se_v1("").intern();
                }
            } else {
                failReason = StringDecoder._se_v1("").intern() + res.code();
            }
        } catch (Exception e) {
            failReason = StringDecoder._se_v1("").intern() + e;
        } finally {
            if (res != null) {
                try {
                    res.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Reached only when no node list was returned; the message ends with the domain.
        throw new RuntimeException(failReason + StringDecoder._se_v1("").intern() + domain);
    }

    /**
     * 这个函数是 "标准DNS" 处理的调用器。
     * 
     * 发挥作用的部分：
     * - 根据查询类型选择解析器（HTTP查询、阿里云PDNS或腾讯云MSDK）
     * - 未知类型抛出异常
     * 
     * @param queryType 查询类型
     * @param callback 回调
     * @return 已解析DNS节点的列表
     */
    public static List<NavigationNodeEntity> resolveByType(String queryType, CallCallback callback) {
        // dohDomain is the host for types 2 and 3, and recordDomain the host for types 0, 1 and 4.
        String dohDomain = StringDecoder._se_v1("").intern();
        String recordDomain = StringDecoder._se_v1("").intern();
        int type = -1;
        // The hash only narrows the choice, and equals() must confirm it because different strings
        // can share a hash; a string that matches no case keeps type -1 and reaches the throwing
        // default. A null queryType throws NullPointerException here.
        switch (queryType.hashCode()) {
            case -216348528:
                if (queryType.equals(StringDecoder._se_v1("").intern())) {
                    type = 0;
                }
                break;
            case -123173517:
                if (queryType.equals(StringDecoder._se_v1("").intern())) {
                    type = 1;
                }
                break;
            case 296640313:
                if (queryType.equals(StringDecoder._se_v1("").intern())) {
                    type = 2;
                }
                break;
            case 425209028:
                if (queryType.equals(StringDecoder._se_v1("").intern())) {
                    type = 3;
                }
                break;
            case 476650602:
                if (queryType.equals(StringDecoder._se_v1("").intern())) {
                    type = 4;
                }
                break;
            default:
                break;
        }
        switch (type) {
            case 0:
                // A null IpSet throws at once. Otherwise only its v6Ips array is passed on, and
                // parseResolvedIps throws if that array is null or empty.
                IpSet ipV6Set = MSDKDnsResolver.getInstance().f(recordDomain);
                if (ipV6Set == null) {
                    throw new RuntimeException(StringDecoder._se_v1("").intern());
                }
                return parseResolvedIps(ipV6Set.v6Ips, recordDomain, queryType);
            case 1:
                return queryCloudflareDns(recordDomain, queryType, callback);
            case 2:
                return queryDohDns(dohDomain, queryType, callback);
            case 3:
                // The PDNS IPv6 answer goes to parseResolvedIps unchecked, because that method
                // handles a null or empty array by throwing.
                String[] ali = DNSResolver.getInstance().getIPsV6ByHost(dohDomain);
                return parseResolvedIps(ali, dohDomain, queryType);
            case 4:
                return queryCloudflareDnsAlt(recordDomain, queryType, callback);
            default:
                // The unknown type is appended to the message so the rejected value is visible.
                throw new RuntimeException(StringDecoder._se_v1("").intern() + queryType);
        }
    }

    /**
     * 这个函数从各种解析器解析IP到NavigationNodeEntity。
     * 
     * 发挥作用的部分：
     * - 加入IP并调用parseNodes
     * - 去除重复
     * 
     * @param ips IP地址数组
     * @param domain 域名
     * @param queryType 查询类型
     * @return 已解析的节点列表
     */
    public static List<NavigationNodeEntity> parseResolvedIps(String[] ips, String domain, String queryType) {
        String failReason;
        try {
            // A null or empty array skips straight to a failure reason, so callers get an
            // exception and never an empty list.
            if (ips != null && ips.length > 0) {
                String arr = DNSResultUtil.resolveIpAddresses(ips);
                if (!TextUtils.isEmpty(arr)) {
                    // The same join, split, parse and dedupe chain the HTTP routes use, applied to
                    // IPs that came from a resolver library.
                    List<NavigationNodeEntity> nodes = parseNodes(arr.split(StringDecoder._se_v1("").intern()), domain);
                    if (!nodes.isEmpty()) {
                        return removeDuplicateNodes(nodes, domain);
                    }
                    failReason = StringDecoder._se_v1("").intern();
                } else {
                    failReason = StringDecoder._se_v1("").intern();
                }
            } else {
                failReason = StringDecoder._se_v1("").intern();
            }
        } catch (Exception e) {
            // Exceptions from joining, parsing or host-name lookups inside parseNodes are turned
            // into a reason here, and only their string form is kept.
            failReason = StringDecoder._se_v1("").intern() + e;
        }
        String detail = failReason + StringDecoder._se_v1("").intern() + domain;
        // The domain appears twice in the final message, once directly and once inside detail.
        throw new RuntimeException(StringDecoder._se_v1("").intern() + domain + StringDecoder._se_v1("").intern() + detail);
    }

    /**
     * 这个函数从列表中移除重复节点。
     * 
     * 发挥作用的部分：
     * - 只有地址不同才添加新节点
     * - 域名不为空时更新节点的来源和域名
     * 
     * @param nodes 原始节点列表
     * @param domain 域名
     * @return 唯一的节点列表
     */
    public static List<NavigationNodeEntity> removeDuplicateNodes(List<NavigationNodeEntity> nodes, String domain) {
        // Each node is compared with every node already kept, so the work grows with the square of
        // the list size. The first node with a given getAddress() value wins and order is kept:
        // for nodes A, B and C where B's address equals A's, the result is A and C.
        List<NavigationNodeEntity> filtered = new ArrayList<>();
        for (NavigationNodeEntity node : nodes) {
            boolean duplicate = false;
            for (NavigationNodeEntity existing : filtered) {
                if (existing.getAddress().equals(node.getAddress())) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate) {
                // Kept nodes are changed in place, so the caller's input objects get the new
                // source and domain too; nodes dropped as duplicates are left unchanged, and an
                // empty domain leaves all fields as they were.
                if (!TextUtils.isEmpty(domain)) {
                    node.setSource(StringDecoder._se_v1("").intern());
                    node.setDomain(domain);
                }
                filtered.add(node);
            }
        }
        return filtered;
    }

    /**
     * 这个接口用于回调以暴露Call对象。
     * 
     * 发挥作用的部分：
     * - 让实现持有Call引用
     */
    public interface CallCallback {
        /**
         * Called on the querying thread just before the blocking execute(), once per HTTP query.
         */
        void onCallCreated(Call call);
    }
}
