/*
 * Collects every substring of the text that matches a fixed pattern, in order of appearance.
 */
package com.owen.im.internal.tool;

import android.text.TextUtils;

import apkmanager.stringen.v1.H9036c7ab;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils  {

    /**
     * Empty text returns an immutable empty list; otherwise a new list is returned. If compiling
     * or matching throws, the matches found so far are returned.
     */
    public static List<String> findAllMatches(String text) {
        if (TextUtils.isEmpty(text)) {
            return Collections.emptyList();
        }
        List<String> matches = new ArrayList<String>();
        try {
            Pattern pattern = Pattern.compile(H9036c7ab._se_v1("").intern());
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                matches.add(matcher.group());
            }
        } catch (Exception e) {

        }

        return matches;
    }

}
