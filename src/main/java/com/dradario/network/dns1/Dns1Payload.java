package com.dradario.network.dns1;

import java.util.Collections;
import java.util.List;

/**
 * DNS1 载荷（解密并解析后的结果）。
 */
public final class Dns1Payload {
    /** TCP 端点列表；传入 null 时为空列表。 */
    public final List<Dns1Endpoint> tcp;
    /** HTTP 地址列表；传入 null 时为空列表。 */
    public final List<String> httpUrls;

    public Dns1Payload(List<Dns1Endpoint> tcp, List<String> httpUrls) {
        this.tcp = tcp == null ? Collections.<Dns1Endpoint>emptyList() : tcp;
        this.httpUrls = httpUrls == null ? Collections.<String>emptyList() : httpUrls;
    }
}
