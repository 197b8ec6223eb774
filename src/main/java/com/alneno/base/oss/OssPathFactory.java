/*
 * Builds storage folder paths from an upload type code, puts the current date into templated
 * folders and adds a leading segment for one config type.
 */
package com.alneno.base.oss;

import android.text.format.DateFormat;

import apkmanager.stringen.v1.H9036c7ab;

public class OssPathFactory {

    public static String replaceDatePlaceholder(String template) {
        // Formats the current time with a fixed pattern, then replaces each occurrence of a fixed
        // placeholder; a template without the placeholder comes back unchanged.
        String formattedDate = DateFormat.format(H9036c7ab._se_v1("").intern(), System.currentTimeMillis()).toString();
        return template.replace(H9036c7ab._se_v1("").intern(), formattedDate);
    }
    public static String getPathPrefix(@OssUploadType.Type int type) {
        // Types 1, 2, 3, 10 and 11 return fixed prefixes at once and skip date replacement.
        if (type == 1) {
            return H9036c7ab._se_v1("").intern();
        }
        if (type == 2) {
            return H9036c7ab._se_v1("").intern();
        }
        if (type == 3) {
            return H9036c7ab._se_v1("").intern();
        }
        if (type == 10) {
            return H9036c7ab._se_v1("").intern();
        }
        if (type == 11) {
            return H9036c7ab._se_v1("").intern();
        }
        // Types 5 to 8 pick a dated folder template; any other code keeps this default, and both
        // go through date replacement.
        String folder = H9036c7ab._se_v1("").intern();
        switch (type) {
            case 5:
                folder = H9036c7ab._se_v1("").intern();
                break;
            case 6:
                folder = H9036c7ab._se_v1("").intern();
                break;
            case 7:
                folder = H9036c7ab._se_v1("").intern();
                break;
            case 8:
                folder = H9036c7ab._se_v1("").intern();
                break;
        }
        return replaceDatePlaceholder(folder);
    }

    public static String buildPath(String ossConfigType, @OssUploadType.Type int type) {
        // The constant is the receiver of equals, so a null ossConfigType takes the plain branch
        // instead of throwing.
        if (H9036c7ab._se_v1("").intern().equals(ossConfigType)) {
            return H9036c7ab._se_v1("").intern() + getPathPrefix(type);
        }
        return getPathPrefix(type);
    }

}
