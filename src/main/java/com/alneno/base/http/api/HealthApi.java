/*
 * Health check request to Api.health. It does not implement IRequestType, so the library's default
 * body type applies. Bean holds the reply's cm value and the WebSocket and TCP ports as strings,
 * and its toString labels them with decoded text.
 */
package com.alneno.base.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;

public class HealthApi implements IRequestApi {

    @Override
    public String getApi() {
        return Api.health;
    }

    private String client_version;
    private long _t;


    public static final class Bean {
        private String cm;
        private String webSocketPort;
        private String tcpPort;

        @Override
        public String toString() {
            return StringDecoder._se_v1("").intern() + tcpPort + ""
                    + StringDecoder._se_v1("").intern() + cm + ""
                    + StringDecoder._se_v1("").intern() + webSocketPort + "";
        }
    }
}
