/*
 * Orders contact and group entries for sorted lists. compare takes the two entries' jianpin
 * strings and uses the user name or group ID only when those tie. Strings are compared
 * case-insensitively, one character at a time. Letters rank before digits, and both rank before
 * any other character, so entries that start with a letter come ahead of numeric or symbol-led
 * ones.
 */
package com.alneno.jimsdk.utils;

import android.text.TextUtils;

import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.db.entity.GroupListEntity;

import java.util.Comparator;

public class SortComparator implements Comparator {

    /**
     * Returns a negative, zero or positive value, and null or empty input compares equal to "".
     * Example: "b" vs "1" gives -1 because a letter beats a digit, and "ab" vs "abc" gives -1
     * because once the shared prefix matches, the shorter string wins.
     */
    public final int compareStrings(String a, String b) {
        // 空值按空串处理，比较时忽略大小写
        String lowerA = TextUtils.isEmpty(a) ? "" : a.toLowerCase();
        String lowerB = TextUtils.isEmpty(b) ? "" : b.toLowerCase();

        int minLength = Math.min(lowerA.length(), lowerB.length());
        for (int i = 0; i < minLength; i++) {
            char charA = lowerA.charAt(i);
            char charB = lowerB.charAt(i);

            // 字母排在数字前面
            if (Character.isLetter(charA) && Character.isDigit(charB)) {
                return -1;
            } else if (Character.isDigit(charA) && Character.isLetter(charB)) {
                return 1;
            }

            // 字母数字字符排在其他字符前面
            if (isLetterOrDigit(charA) && !isLetterOrDigit(charB)) {
                return -1;
            } else if (!isLetterOrDigit(charA) && isLetterOrDigit(charB)) {
                return 1;
            }

            // This line is only reached when both characters fall in the same class, so plain
            // character-code order breaks the tie, e.g. 'a' before 'b' and '#' before '@'.
            if (charA != charB) {
                return Character.compare(charA, charB);
            }
        }

        // 较短的字符串优先
        if (lowerA.length() != lowerB.length()) {
            return Integer.compare(lowerA.length(), lowerB.length());
        }

        return 0;
    }

    // 统一比较逻辑
    public int compareEntries(String jianpinA, String jianpinB, String idA, String idB) {
        int compareResult = compareStrings(jianpinA, jianpinB);
        if (compareResult != 0) {
            return compareResult;
        }
        return compareStrings(idA, idB);
    }

    public final boolean isLetterOrDigit(char c) {
        return Character.isDigit(c) || Character.isLetter(c);
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Only the type of o1 selects the branch, so o2 must be the same type. Anything that is
        // not a ContactEntity is cast to GroupListEntity, so mixed or other types throw
        // ClassCastException.
        if (o1 instanceof ContactEntity) {
            ContactEntity entityA = (ContactEntity) o1;
            ContactEntity entityB = (ContactEntity) o2;
            return compareEntries(entityA.getJianpin(), entityB.getJianpin(), entityA.getUserName(), entityB.getUserName());
        } else {
            GroupListEntity groupA = (GroupListEntity) o1;
            GroupListEntity groupB = (GroupListEntity) o2;
            return compareEntries(groupA.getJianpin(), groupB.getJianpin(), groupA.getGroupId(), groupB.getGroupId());
        }
    }
}
