/*
 * Empty callback type for node refreshes; it declares no methods.
 */
package com.alneno.jimsdk.dynamic.callback;

public interface RefreshNodeCallback {
}
