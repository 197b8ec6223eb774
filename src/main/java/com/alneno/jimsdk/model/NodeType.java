/*
 * Groups string constants that name node kinds; it declares no annotation elements.
 */
package com.alneno.jimsdk.model;

/**
 * 节点类型
 */
public @interface NodeType {
    String IP = "";
    String DNS = "dns";
    String UNSPECIFIED = "unspecified";
}
