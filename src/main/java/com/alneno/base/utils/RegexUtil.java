/*
 * Checks strings against patterns from StringDecoder and against the platform IP and domain
 * patterns. Methods named contains use find, which succeeds if any substring matches. Methods
 * named matches, and isValidAddress, need the whole string to match. Each call compiles its
 * pattern again; nothing is cached.
 */
package com.alneno.base.utils;

import android.util.Patterns;

import apkmanager.stringen.v1.StringDecoder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {
    public static boolean containsPattern(String input) {
        Pattern pattern = Pattern.compile(
                StringDecoder._se_v1("").intern());
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }

    /**
     * Both matchers are built, but the second find runs only when the first one fails.
     */
    public static boolean containsAnyPattern(String input) {
        Pattern pattern1 = Pattern.compile(StringDecoder._se_v1("").intern());
        Matcher matcher1 = pattern1.matcher(input);

        Pattern pattern2 = Pattern.compile(StringDecoder._se_v1("").intern());
        Matcher matcher2 = pattern2.matcher(input);

        return matcher1.find() || matcher2.find();
    }

    /**
     * NetUtils.isValidUrl calls this on a parsed URL host.
     */
    public static boolean containsSecondPattern(String input) {
        Pattern pattern = Pattern.compile(StringDecoder._se_v1("").intern());
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }

    public static boolean matchesFirstPattern(String input) {
        Pattern pattern = Pattern.compile(StringDecoder._se_v1("").intern());
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    public static boolean matchesSecondPattern(String input) {
        Pattern pattern = Pattern.compile(StringDecoder._se_v1("").intern());
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    public static boolean matchesThirdPattern(String input) {
        Pattern pattern = Pattern.compile(StringDecoder._se_v1("").intern());
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    /**
     * Deletes every match, then trims the outer whitespace; for example, a leftover " ab " is
     * returned as "ab".
     */
    public static String removeMatches(String input) {
        Pattern pattern = Pattern.compile(StringDecoder._se_v1("").intern());
        Matcher matcher = pattern.matcher(input);
        return matcher.replaceAll("").trim();
    }

    public static boolean matchesFourthPattern(String input) {
        Pattern pattern = Pattern.compile(StringDecoder._se_v1("").intern());
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    /**
     * Length is counted after trimming: "  abcde  " counts as 5 and fails, and lengths 6 to 16
     * inclusive pass. A null input throws NullPointerException.
     */
    public static boolean isValidLength(String input) {
        int length = input.trim().length();
        return length >= 6 && length <= 16;
    }

    /**
     * 服务器地址：IP 或域名
     */
    public static boolean isValidAddress(String input) {
        // The IP pattern is tried first; a full match of either pattern is enough.
        return Patterns.IP_ADDRESS.matcher(input).matches() || Patterns.DOMAIN_NAME.matcher(input).matches();
    }
}
