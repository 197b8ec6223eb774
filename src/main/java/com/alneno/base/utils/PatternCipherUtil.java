/*
 * Stores a user's pattern and two counters in a SPUtils store named by the user id, so each user's
 * data is kept apart. The pattern is saved as JSON through GsonUtils and parsed back with a
 * TypeToken for List<Integer>. The counters are read, incremented and written back, defaulting to
 * 0.
 */
package com.alneno.base.utils;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PatternCipherUtil {

    //保存密码
    public static void savePatternList(String userId ,List<Integer> patternList) {
        // Gson writes a null list as the text null. Passing true makes SPUtils commit, so the call
        // waits for the write to finish.
        String patternString = GsonUtils.getGson().toJson(patternList);
        SPUtils.getInstance(userId).put(StringDecoder._se_v1("").intern(), patternString,true);
    }


    // 获取图案密码
    public static List<Integer> getPatternList(String userId) {
        // A missing or empty value gives null rather than an empty list.
        String patternString = SPUtils.getInstance(userId).getString(StringDecoder._se_v1("").intern());
        if (TextUtils.isEmpty(patternString)) {
            return null;
        }
        return GsonUtils.getGson().fromJson(patternString, new TypeToken<List<Integer>>() {}.getType());
    }

    // 检查是否存在图案密码
    public static boolean hasPattern(String userId) {
        // Only a non-empty parsed list counts, so a stored [] or null means no pattern.
        String patternString = SPUtils.getInstance(userId).getString(StringDecoder._se_v1("").intern());
        if (TextUtils.isEmpty(patternString)) {
            return false;
        }
        List<Integer> patternList = GsonUtils.getGson().fromJson(patternString, new TypeToken<List<Integer>>() {}.getType());
        return patternList != null && !patternList.isEmpty();
    }

    // 增加尝试次数
    public static void incrementAttemptCount(String userId) {
        // Reads with a default of 0 and writes back one more, so the first call stores 1.
        int attemptCount = SPUtils.getInstance(userId).getInt( StringDecoder._se_v1("").intern(), 0);
        SPUtils.getInstance(userId).put(StringDecoder._se_v1("").intern(), attemptCount + 1);
    }

    // 增加错误尝试次数
    public static void incrementErrorCount(String userId) {
        // Same read-then-write counting as incrementAttemptCount, starting from 0.
        int errorCount = SPUtils.getInstance(userId).getInt(StringDecoder._se_v1("").intern(), 0);
        SPUtils.getInstance(userId).put(StringDecoder._se_v1("").intern(), errorCount + 1);
    }

    // 获取尝试次数
    public static int getAttemptCount(String userId) {
        return SPUtils.getInstance(userId).getInt(StringDecoder._se_v1("").intern(), 0);
    }

    // 获取错误尝试次数
    public static int getRetryCount(String userId) {
        return SPUtils.getInstance(userId).getInt(StringDecoder._se_v1("").intern(), 0);
    }

    // 清除一项图案密码数据
    public static void removePatternData(String userId) {
        // Removes one key from this user's store; other stored values stay.
        SPUtils.getInstance(userId).remove(StringDecoder._se_v1("").intern());
    }

    // 清除一项图案密码数据
    public
    static void removePatternCache(String userId) {
        SPUtils.getInstance(userId).remove(StringDecoder._se_v1("").intern());
    }

    // 清除一项图案密码数据
    public static void clearPatterns(String userId) {
        SPUtils.getInstance(userId).remove(StringDecoder._se_v1("").intern());
    }
}
