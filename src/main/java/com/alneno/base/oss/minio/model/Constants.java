/*
 * Maps a numeric file type to a decoded string, and substitutes the current date into the strings
 * for types other than 1, 2, 3, 10 and 11.
 */
package com.alneno.base.oss.minio.model;

import android.text.format.DateFormat;

import apkmanager.stringen.v1.StringDecoder;

public class Constants {

    public static String getByFileType(int fileType) {
        String result = "";
        if (fileType == 1) {
            result = StringDecoder._se_v1("").intern();
        } else if (fileType == 2) {
            result = StringDecoder._se_v1("").intern();
        } else if (fileType == 3) {
            result = StringDecoder._se_v1("").intern();
        } else if (fileType == 10) {
            result = StringDecoder._se_v1("").intern();
        } else if (fileType == 11) {
            result = StringDecoder._se_v1("").intern();
        } else {
            // Any type outside 1, 2, 3, 10 and 11 starts from this default, and types 5 to 8
            // replace it. So type 4 or 9 keeps the default and still gets its date tokens
            // replaced.
            result = StringDecoder._se_v1("").intern();
            switch (fileType) {
                case 5:
                    result = StringDecoder._se_v1("").intern();
                    break;
                case 6:
                    result = StringDecoder._se_v1("").intern();
                    break;
                case 7:
                    result = StringDecoder._se_v1("").intern();
                    break;
                case 8:
                    result = StringDecoder._se_v1("").intern();
                    break;
            }
            // 其余类型替换为当前日期
            result = replaceDateTokens(result);
        }
        return result;
    }

    public static String replaceDateTokens(String input) {
        // The pattern is applied to the current time on each call, and String.replace swaps every
        // occurrence of the token, not just the first.
        String date = DateFormat.format(StringDecoder._se_v1("").intern(), System.currentTimeMillis()).toString();
        return input.replace(StringDecoder._se_v1("").intern(), date);
    }
}
