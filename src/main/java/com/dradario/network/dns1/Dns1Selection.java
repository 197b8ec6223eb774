/*
 * Holds in final fields the result of a successful resolve: the endpoint that answered the probe,
 * the payload it came from, the source that produced it and the caller's context, which may be
 * null.
 */
package com.dradario.network.dns1;

/**
 * DNS1 解析结果：胜出端点、载荷、来源与调用方上下文。
 */
public final class Dns1Selection {
    /** 被选中的 TCP 端点。 */
    public final Dns1Endpoint winner;
    /** 解析后的完整 payload（含 tcp / http）。 */
    public final Dns1Payload payload;
    /** 结果来源。 */
    public final Dns1Source source;
    /** 调用方传入的上下文。 */
    public final Dns1Context context;

    public Dns1Selection(Dns1Endpoint winner,
                          Dns1Payload payload,
                          Dns1Source source,
                          Dns1Context context) {
        this.winner = winner;
        this.payload = payload;
        this.source = source;
        this.context = context;
    }
}
