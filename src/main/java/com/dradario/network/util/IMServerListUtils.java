/*
 * Turns a race OSS query result, or a list of host:port strings, into an IMServerListEntity. Every
 * endpoint it builds gets fixed defaults: load 30, weight 50 and latency 50 ms. buildServerList
 * passes the HTTP group and then the TCP group through addEndpoints, which hands each node address
 * to createEndpoint and carries a running index so server IDs keep counting across groups.
 * buildServerEntity puts the endpoint parsed from appId first and the given hosts after it.
 * filterValidHosts drops null, empty and suffix-matched entries and logs the counts before and
 * after.
 */
package com.dradario.network.util;

import apkmanager.stringen.v1.StringDecoder;

import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.IMServerListEntity.IMServerEndpoint;
import com.dradario.network.entity.RaceOssResultEntity;
import com.drasano.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * IM 服务器列表工具类
 *
 * 功能说明：
 * - 合并 HTTP 和 TCP 端点列表
 * - 解析 host:port 格式的地址字符串
 * - 填充默认的负载、权重、延迟等属性
 */
public class IMServerListUtils {

    /**
     * 构建完整的 IM 服务器列表
     *
     * 功能说明：
     * - 解析 HTTP 端点列表
     * - 解析 TCP 端点列表
     * - 返回完整的服务器列表对象
     *
     * @param appId 应用 ID
     * @param result Race OSS 查询结果
     * @return IM 服务器列表实体
     */
    public static IMServerListEntity buildServerList(String appId, RaceOssResultEntity result) {
        // A null result yields null rather than an empty entity, so callers must check for it.
        if (result == null) return null;

        IMServerListEntity response = new IMServerListEntity();
        response.setAppId(appId);

        List<IMServerEndpoint> endpoints = new ArrayList<>();

        RaceOssResultEntity.EndpointsBean endpointsBean = result.getEndpoints();
        // With no endpoints block, the entity still gets the appId, an empty server list and the
        // bucket.
        if (endpointsBean != null) {
            RaceOssResultEntity.EndpointBean http = endpointsBean.getHttp();
            RaceOssResultEntity.EndpointBean tcp = endpointsBean.getTcp();

            // Indices start at 1 and are shared by both groups, so with two HTTP nodes the first
            // TCP node gets index 3.
            int idx = 1;
            idx = addEndpoints(http, StringDecoder._se_v1("").intern(), endpoints, idx);
            addEndpoints(tcp, StringDecoder._se_v1("").intern(), endpoints, idx);
        }

        response.setImServers(endpoints);
        response.setBucket(result.getBucket());
        return response;
    }

    /**
     * 添加端点到列表
     *
     * @param endpoint 端点对象
     * @param protocol 协议类型
     * @param list 目标列表
     * @param startIdx 起始索引
     * @return 下一个可用索引
     */
    public static int addEndpoints(RaceOssResultEntity.EndpointBean endpoint, String protocol, List<IMServerEndpoint> list, int startIdx) {
        // A missing group adds nothing and returns startIdx unchanged, so the next group continues
        // the same numbering.
        if (endpoint == null) return startIdx;

        int idx = startIdx;

        // IP nodes are added before DNS nodes, and both take their address from getIp.
        if (endpoint.getIpList() != null) {
            for (RaceOssResultEntity.NodeInfo node : endpoint.getIpList()) {
                IMServerEndpoint ep = createEndpoint(node.getIp(), protocol, idx);
                if (ep != null) {
                    list.add(ep);
                    // The index advances only when an endpoint was built, so a skipped node leaves
                    // no gap. For three IP nodes starting at 1 where the middle one is empty,
                    // indices 1 and 2 are used and 3 is returned.
                    idx++;
                }
            }
        }
        if (endpoint.getDnsList() != null) {
            for (RaceOssResultEntity.NodeInfo node : endpoint.getDnsList()) {
                IMServerEndpoint ep = createEndpoint(node.getIp(), protocol, idx);
                if (ep != null) {
                    list.add(ep);
                    idx++;
                }
            }
        }
        return idx;
    }

    /**
     * 构建服务器实体对象
     *
     * 功能说明：
     * - 将主机地址列表解析为端点对象列表
     * - 为每个端点填充默认的负载、权重、延迟等属性
     * - 首个端点作为主服务器，其余作为备选服务器
     *
     * @param appId 主服务器地址（host:port 格式）
     * @param filteredHosts 主机地址列表
     * @return IM 服务器列表实体，列表为空时返回 null
     */
    public static IMServerListEntity buildServerEntity(String appId, List<String> filteredHosts) {
        // An empty list returns null even though appId alone could form an endpoint.
        if (filteredHosts.isEmpty()) return null;

        IMServerListEntity response = new IMServerListEntity();
        List<IMServerEndpoint> endpoints = new ArrayList<>();

        IMServerEndpoint mainEndpoint = new IMServerEndpoint();
        // If appId cannot be parsed, the main endpoint is skipped after its stack trace is
        // printed, and the list holds only the filtered hosts.
        try {
            Utils.HostPortInfo mainHostPort = Utils.parseHostPort(appId);

            mainEndpoint.setIp(mainHostPort.getHost());
            mainEndpoint.setPort(mainHostPort.getPort());
            mainEndpoint.setLoad(30);
            mainEndpoint.setWeight(50);
            mainEndpoint.setLatency(50L);
            mainEndpoint.setStatus(StringDecoder._se_v1("").intern());
            // The main endpoint's server ID is the empty string, unlike the generated IDs of the
            // other entries.
            mainEndpoint.setServerId("");

            List<String> protos = new ArrayList<>();
            protos.add(StringDecoder._se_v1("").intern());
            mainEndpoint.setProtocols(protos);

            endpoints.add(mainEndpoint);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each host is parsed on its own, and a failing entry is dropped without stopping the
        // loop.
        for (int i = 0; i < filteredHosts.size(); i++) {
            String host = filteredHosts.get(i);
            IMServerEndpoint endpoint = new IMServerEndpoint();

            try {
                Utils.HostPortInfo hostPort = Utils.parseHostPort(host);

                endpoint.setIp(hostPort.getHost());
                endpoint.setPort(hostPort.getPort());
                endpoint.setLoad(30);
                endpoint.setWeight(50);
                endpoint.setLatency(50L);
                endpoint.setStatus(StringDecoder._se_v1("").intern());
                // The numbering argument is i + 2, which leaves 1 for the main endpoint. The first
                // filtered host gets 2 and the second gets 3, even when the main endpoint was
                // dropped.
                endpoint.setServerId(StringDecoder._se_v1("").intern() + String.format(StringDecoder._se_v1("").intern(), i + 2));

                List<String> protocols = new ArrayList<>();
                // The protocol here is a fixed decoded constant, not a parameter as in
                // createEndpoint.
                protocols.add(StringDecoder._se_v1("").intern());
                endpoint.setProtocols(protocols);

                endpoints.add(endpoint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        response.setImServers(endpoints);
        return response;
    }

    /**
     * 解析主机地址为端点对象
     *
     * @param hostPort host:port 格式的字符串
     * @param protocol 协议类型
     * @param index 端点索引（用于生成服务器 ID）
     * @return IM 服务器端点对象
     */
    public static IMServerEndpoint createEndpoint(String hostPort, String protocol, int index) {
        // Null or empty input returns null, which addEndpoints treats as a skip without advancing
        // the index.
        if (hostPort == null || hostPort.isEmpty()) return null;
        try {
            Utils.HostPortInfo info = Utils.parseHostPort(hostPort);

            IMServerEndpoint endpoint = new IMServerEndpoint();
            endpoint.setIp(info.getHost());
            endpoint.setPort(info.getPort());
            endpoint.setLoad(30);
            endpoint.setWeight(50);
            endpoint.setLatency(50L);
            endpoint.setStatus(StringDecoder._se_v1("").intern());
            // The server ID is a decoded prefix followed by the index, formatted with a decoded
            // pattern.
            endpoint.setServerId(StringDecoder._se_v1("").intern() + String.format(StringDecoder._se_v1("").intern(), index));
            List<String> protocols = new ArrayList<>();
            protocols.add(protocol);
            endpoint.setProtocols(protocols);
            return endpoint;
        } catch (Exception e) {
            // Parse failures show only in the printed stack trace and reach callers as null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 过滤无效的主机地址
     *
     * 功能说明：
     * - 过滤掉 null 或空字符串的地址
     * - 过滤掉以特定后缀结尾的地址
     *
     * @param tag 日志标签
     * @param hosts 原始主机地址列表
     * @return 过滤后的有效地址列表
     */
    public static List<String> filterValidHosts(String tag, List<String> hosts) {
        List<String> filtered = new ArrayList<>();
        // The for-each loop dereferences hosts, so it must be non-null.
        for (String host : hosts) {
            if (host == null || host.isEmpty()) {
                continue;
            }
            // Entries ending in the decoded suffix are excluded, and the remaining entries keep
            // their order.
            if (host.endsWith(StringDecoder._se_v1("").intern())) {
                continue;
            }
            filtered.add(host);
        }
        // Logs the input and output sizes, for example 5 and 3 when two entries were dropped.
        Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + hosts.size() + StringDecoder._se_v1("").intern() + filtered.size());
        return filtered;
    }

}
