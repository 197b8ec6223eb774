/*
 * Puts plain text on the system clipboard as the primary clip.
 */
package com.alneno.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

public class ClipboardUtils {

    public static void copyToClipboard(Context context, String text) {
        // The service looked up by a decoded name is cast to ClipboardManager, so a mismatched or
        // null service fails here or on the next call.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(StringDecoder._se_v1("").intern());
        cmb.setPrimaryClip(ClipData.newPlainText(StringDecoder._se_v1("").intern(), text));
    }

}
