/*
 * Checked exception for a failed payload load or parse step, optionally carrying the underlying
 * cause.
 */
package com.dradario.network.dns1;

public class Dns1ParseException extends Exception {
    public Dns1ParseException(String msg) {
        super(msg);
    }

    public Dns1ParseException(String msg, Throwable t) {
        super(msg, t);
    }
}
