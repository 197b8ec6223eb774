/*
 * Single-method contract for stopping work, implemented by Dns1Diagnostic to halt its lookup and
 * probes.
 */
package com.dradario.network.dns1;

public interface Dns1CancelHandle {
    void cancel();
}
