/*
 * Declares an annotation type with no elements, retention or target settings.
 */
package com.alneno.base.oss.core.internal;

public @interface OssType {
}
