/*
 * Maps file extensions to the drawable shown for a file message, grouped into document, archive,
 * video, audio and image icons. Both lookups lowercase the extension from FileUtil first, so only
 * lowercase keys can ever match. getFileIconRes falls back to the unknown icon for extensions not
 * in the map. getFileExtensionLabel returns the extension in uppercase and swaps any unmapped
 * extension for a fixed default string.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.cache.file.FileUtil;

import java.util.HashMap;
import java.util.Map;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

public class MessageFileIcons {
    /**
     * Filled once in the static block below; a later put with the same key would overwrite the
     * earlier icon.
     */
    public static final Map<String, Integer> iconMap =
            new HashMap<>();
    static {
        int doc = R.drawable.ic_message_file_doc;
        iconMap.put(StringDecoder._se_v1("").intern(), doc);
        iconMap.put(StringDecoder._se_v1("").intern(), doc);
        iconMap.put(StringDecoder._se_v1("").intern(), doc);
        iconMap.put(StringDecoder._se_v1("").intern(), doc);
        iconMap.put(StringDecoder._se_v1("").intern(), doc);
        iconMap.put(StringDecoder._se_v1("").intern(), doc);
        iconMap.put(StringDecoder._se_v1("").intern(), doc);
        iconMap.put(StringDecoder._se_v1("").intern(), doc);
        int zip = R.drawable.ic_message_file_zip;
        iconMap.put(StringDecoder._se_v1("").intern(), zip);
        iconMap.put(StringDecoder._se_v1("").intern(), zip);
        iconMap.put(StringDecoder._se_v1("").intern(), zip);
        int vid = R.drawable.ic_message_file_vid;
        iconMap.put(StringDecoder._se_v1("").intern(), vid);
        iconMap.put(StringDecoder._se_v1("").intern(), vid);
        iconMap.put(StringDecoder._se_v1("").intern(), vid);
        int aud = R.drawable.ic_message_file_aud;
        iconMap.put(StringDecoder._se_v1("").intern(), aud);
        iconMap.put(StringDecoder._se_v1("").intern(), aud);
        iconMap.put(StringDecoder._se_v1("").intern(), aud);
        iconMap.put(StringDecoder._se_v1("").intern(), aud);
        int img = R.drawable.ic_message_file_img;
        iconMap.put(StringDecoder._se_v1("").intern(), img);
        iconMap.put(StringDecoder._se_v1("").intern(), img);
        iconMap.put(StringDecoder._se_v1("").intern(), img);
        iconMap.put(StringDecoder._se_v1("").intern(), img);
        iconMap.put(StringDecoder._se_v1("").intern(), img);
        iconMap.put(StringDecoder._se_v1("").intern(), img);
    }
    public static String getFileExtensionLabel(String fileName) {
        // Lowercasing before the lookup lets an extension written in any letter case find the same
        // entry.
        String extension = FileUtil.getFileExtension(fileName)
                .toLowerCase();
        Integer resId = iconMap.get(extension);
        // Here the map serves only as a membership test; the resource id itself is not used.
        if (resId == null) {
            extension = StringDecoder._se_v1("").intern();
        }
        // Uppercasing happens after the fallback, so the default label is shown in uppercase too.
        return extension.toUpperCase();
    }
    public static int getFileIconRes(String fileName) {
        String extension = FileUtil.getFileExtension(fileName)
                .toLowerCase();
        Integer res = iconMap.get(extension);
        if (res == null) {
            // Any extension without an entry in the map gets the unknown-file icon.
            return R.drawable.ic_message_file_unknown;
        }
        return res;
    }
}
