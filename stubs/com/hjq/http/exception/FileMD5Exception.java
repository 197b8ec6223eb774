// Stand-in for EasyHttp (com.hjq.http, not served): the members that the app calls, under the names it calls them; requests go through OkHttp.
package com.hjq.http.exception;

public class FileMD5Exception extends HttpException {
    public FileMD5Exception(String message) {
        super(message);
    }

    public FileMD5Exception(String message, Throwable cause) {
        super(message, cause);
    }
}
