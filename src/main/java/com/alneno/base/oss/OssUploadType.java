/*
 * Source-only annotation that marks int parameters carrying upload type codes.
 */
package com.alneno.base.oss;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OssUploadType {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
