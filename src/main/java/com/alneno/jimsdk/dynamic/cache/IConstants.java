/*
 * Marker interface implemented by the database helper; it declares no members.
 */
package com.alneno.jimsdk.dynamic.cache;

interface IConstants {
}
