/*
 * Describes one candidate URL in a race, tagged with a node type and an optional sort value. Each
 * instance gets a trace id at construction: Utils.randomId() followed by the current time in
 * milliseconds. Two entities built in the same millisecond therefore differ only by the random
 * part. toString lists url, traceId, nodeType and sort.
 */
package com.dradario.network.entity;

import apkmanager.stringen.v1.StringDecoder;

import com.dradario.network.util.Utils;

public class NetRaceEntity {
    @NodeType
    private String nodeType;
    private int sort;
    private String traceId;
    private String url;

    /**
     * NodeType declares only constants and no elements. Marking fields and parameters with it
     * documents the expected strings, but nothing in this class checks the values passed.
     */
    public @interface NodeType {
        public static final String IP = "";
        public static final String DNS = "dns";
        public static final String UNSPECIFIED = "";
    }

    /**
     * This constructor leaves sort at 0.
     */
    public NetRaceEntity(String url, @NodeType String nodeType) {
        this.url = url;
        this.nodeType = nodeType;
        // Concatenating a String with the long puts the millisecond digits right after the random
        // id, with no separator.
        this.traceId = Utils.randomId() + System.currentTimeMillis();
    }

    public NetRaceEntity(String url, @NodeType String nodeType, int sort) {
        this.url = url;
        this.nodeType = nodeType;
        this.sort = sort;
        this.traceId = Utils.randomId() + System.currentTimeMillis();
    }

    public String getNodeType() {
        return this.nodeType;
    }

    public int getSort() {
        return this.sort;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Calling setTraceId replaces the id generated at construction.
     */
    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder(256);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.url);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.traceId);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.nodeType);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.sort);
        sb.append(StringDecoder._se_v1("").intern());
        return sb.toString();
    }
}
