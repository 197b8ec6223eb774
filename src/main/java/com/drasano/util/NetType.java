package com.drasano.util;

public enum NetType {
    NONE, WIFI, TYPE2G, TYPE3G, TYPE4G, TYPE5G
}
