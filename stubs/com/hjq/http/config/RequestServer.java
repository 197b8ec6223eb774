// Stand-in for EasyHttp (com.hjq.http, not served): the members that the app calls, under the names it calls them; requests go through OkHttp.
package com.hjq.http.config;

public class RequestServer implements IRequestServer {
    private final String mHost;

    public RequestServer(String host) {
        mHost = host;
    }

    @Override
    public String b() {
        return mHost;
    }
}
