/*
 * Declares no members, so implementing it adds nothing.
 */
package com.alneno.jimsdk.jetim.utils;

public interface Constants {
}
