/*
 * A checked IOException subtype, built from a message alone or from a message together with the
 * cause it wraps.
 */
package com.alneno.jimsdk.http.exception;

import java.io.IOException;

public class NoAvailableNodeException extends IOException {
    public NoAvailableNodeException(String msg) {
        super(msg);
    }
    public NoAvailableNodeException(String msg,Throwable cause) {
        super(msg,cause);
    }
}
