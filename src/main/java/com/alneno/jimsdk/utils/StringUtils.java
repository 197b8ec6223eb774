/*
 * Hashes strings to lowercase hex with MessageDigest, checks text for blankness and for
 * case-insensitive substrings (also against a pinyin form from PinYinStringHelper), and runs regex
 * matches. The algorithm names, the charset name, the prefix, the suffix marker and the patterns
 * all come from StringDecoder at call time. The methods are static and share no state;
 * containsIgnoreCaseOrPinYin builds on containsIgnoreCase.
 */
package com.alneno.jimsdk.utils;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static final String REGEX_WEB_URL = "";

    private static final String DEFAULT_SUFFIX = "";

    /**
     * Prepends a decoded prefix to str, hashes the whole prefixed text and returns its hex digest.
     * The text from the last decoded marker to the end of the prefixed string is appended
     * unchanged after the digest. str.getBytes() uses the platform default charset.
     */
    public static String hashWithSuffix(String str) {
        str = StringDecoder._se_v1("").intern() + str;
        int sufixIndex = str.lastIndexOf(StringDecoder._se_v1("").intern());
        // If the marker does not occur, the suffix is empty and the result is bare hex.
        String suffix = sufixIndex >= 0 ? str.substring(sufixIndex) : "";
        try {
            // Get the digest instance
            MessageDigest md = MessageDigest.getInstance(StringDecoder._se_v1("").intern());

            // compute hash value
            byte[] hashedBytes = md.digest(str.getBytes());

            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : hashedBytes) {
                // Masking with 255 maps a signed byte to 0..255, so -1 becomes 255 and prints
                // "ff". A byte of 10 prints "a", which gets a leading '0' so every byte yields
                // exactly two characters.
                String value = Integer.toHexString(b & 255);
                if (value.length() == 1) {
                    stringBuilder.append('0');
                }
                stringBuilder.append(value);
            }
            stringBuilder.append(suffix);
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the algorithm lookup fails, and it returns the prefixed text rather
        // than the caller's input.
        return str;
    }

    /**
     * Unlike hashWithSuffix, this adds no prefix or suffix, encodes with a named charset, and
     * turns both lookup failures into a RuntimeException.
     */
    public static String digestToHex(String lText) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance(StringDecoder._se_v1("").intern()).digest(lText.getBytes(StringDecoder._se_v1("").intern()));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(StringDecoder._se_v1("").intern(), e);
        } catch (UnsupportedEncodingException e2) {
            throw new RuntimeException(StringDecoder._se_v1("").intern(), e2);
        }
        // Two hex characters per digest byte.
        StringBuilder hexBuffer = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            int bi = b & 255;
            // Values 0..15 produce a single hex digit, so a decoded padding string goes in front
            // of them.
            if (bi < 16) {
                hexBuffer.append(StringDecoder._se_v1("").intern());
            }
            hexBuffer.append(Integer.toHexString(bi));
        }
        return hexBuffer.toString();
    }

    /**
     * Returns true for null, for the empty string and for text made only of Character.isWhitespace
     * characters.
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int strLen = str.length();
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getPlaceholder() {
        return StringDecoder._se_v1("").intern();
    }

    /**
     * Null on either side gives false, and an empty needle gives true even for an empty src. Start
     * positions are scanned from the last possible one down to 0. For "Hello" and "LL", position 3
     * ("lo") fails and position 2 ("ll") matches. A needle longer than src makes the start
     * negative, so the loop is skipped and the result is false.
     */
    public static boolean containsIgnoreCase(String src, String what) {
        if (src == null || what == null) {
            return false;
        }

        int substrLength = what.length();
        if (substrLength == 0) {
            return true;
        }

        for (int i = src.length() - substrLength; i >= 0; i--) {
            if (src.regionMatches(true, i, what, 0, substrLength)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Matches the text itself, then its pinyin form, ignoring case.
     */
    public static boolean containsIgnoreCaseOrPinYin(String src, String what) {
        if (src == null || what == null) {
            return false;
        }
        if (containsIgnoreCase(src, what)) {
            return true;
        }
        // The pinyin conversion runs only after the direct match fails.
        return containsIgnoreCase(PinYinStringHelper.getPinyin(src), what);
    }

    /**
     * Empty or null input returns the immutable Collections.emptyList(); other input returns a
     * mutable ArrayList. Any exception from compiling or matching is swallowed, and the matches
     * found so far are returned.
     */
    public static List findAllMatches(String mText) {
        if (TextUtils.isEmpty(mText)) {
            return Collections.emptyList();
        }
        List<String> matchList = new ArrayList<>();
        try {
            Pattern regex = Pattern.compile(StringDecoder._se_v1("").intern());
            Matcher regexMatcher = regex.matcher(mText);
            String group;
            while (regexMatcher.find()) {
                group = regexMatcher.group();
                matchList.add(group);
            }
        } catch (Exception e) {
        }
        return matchList;
    }

    public static boolean matchesPattern(String mText) {
        // Pattern.matches requires the whole text to match, unlike the find loop above; null or
        // empty text returns false.
        return mText != null && mText.length() > 0 && Pattern.matches(StringDecoder._se_v1("").intern(), mText);
    }


}
