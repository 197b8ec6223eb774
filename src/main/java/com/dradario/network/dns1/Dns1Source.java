package com.dradario.network.dns1;

/**
 * 节点来源：主域名 DNS、备用域名 DNS、bin 文件（HTTP）、本地缓存。
 */
public enum Dns1Source {
    MAIN_DNS,
    BACKUP_DNS,
    BIN,
    CACHE
}
