/*
 * Turns text that may start with Chinese characters into upper-case pinyin strings using pinyin4j.
 * getFirstLetter checks the first character against two patterns. It returns that character
 * upper-cased if it matches a third pattern, and otherwise asks getPinyinInitial. getPinyinInitial
 * and getPinyin first look up the leading trimmed character in specialHanzi and substitute its
 * mapped value before conversion. getInitials converts every character without that map.
 * Characters with no pinyin reading pass through unchanged.
 */
package com.alneno.jimsdk.utils;

import apkmanager.stringen.v1.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinStringHelper {
    /**
     * Public mutable map filled once in the static block; its keys are compared with the first
     * trimmed character as a one-character string.
     */
    public static Map<String, String> specialHanzi = new HashMap<>();

    static {
        specialHanzi.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        specialHanzi.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        specialHanzi.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        specialHanzi.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        specialHanzi.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        specialHanzi.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        specialHanzi.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        specialHanzi.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
    }

    public static String getFirstLetter(String hanzi) {
        // Returned for null, blank, or first-character-rejected input, and when no initial is
        // found.
        String strHanzi = StringDecoder._se_v1("").intern();
        if (hanzi == null)
            return strHanzi;
        if (hanzi.trim().length() == 0)
            return strHanzi;
        // Both checks read the raw first character, including any leading whitespace, while the
        // steps below use the trimmed string.
        if (!(isInitialLetter(hanzi) || isInitialCharacter(hanzi)))
            return strHanzi;
        char firstChar = hanzi.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile(StringDecoder._se_v1("").intern());
        Matcher matcher = pattern.matcher(firstChar + "");
        if (matcher.matches()) {
            return (firstChar + "").toUpperCase();
        } else {
            String letter = getPinyinInitial(hanzi);
            if (letter != null && letter.length() > 0) {
                return letter.substring(0, 1);
            }
        }
        return strHanzi;
    }

    /**
     * 取首字母
     */
    public static String getPinyinInitial(String input) {
        if (input.trim().length() < 1)
            return null;
        String tmp = input.trim().substring(0, 1);
        if (specialHanzi.containsKey(tmp)) {
            // The whole input is replaced by the mapped value, so only the mapped value's first
            // character is converted below.
            input = specialHanzi.get(tmp);
        }
        char c = input.charAt(0);
        String pys[] = PinyinHelper.toHanyuPinyinStringArray(c);
        String s = "";
        if (pys != null) {
            // For a character with several readings, the first one decides; for example, a first
            // reading of zhong1 gives Z.
            s += pys[0].charAt(0);
        } else {
            s += c;
        }
        return s.toUpperCase();
    }

    /**
     * 取全拼
     */
    public static String getPinyin(String input) {
        // Blank input returns null; a null input throws from trim.
        if (input.trim().length() < 1)
            return null;
        String tmp = input.trim().substring(0, 1);
        if (specialHanzi.containsKey(tmp)) {
            // String.replace swaps every occurrence of that character in the input, not only the
            // leading one.
            input = input.replace(tmp, specialHanzi.get(tmp));
        }
        char[] chars = input.toCharArray();
        String[] pinyin = new String[chars.length];

        // 输出设置，大小写，音标方式
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        String s = "";
        try {
            for (int i = 0, length = chars.length; i < length; i++) {
                // Only characters matching the pattern are looked up; all others, and matches with
                // no reading, are copied unchanged.
                if (Character.toString(chars[i]).matches(StringDecoder._se_v1("").intern())) {
                    String[] tmp2 = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
                    if (tmp2 != null && tmp2.length > 0) {
                        s += tmp2[0];
                    } else {
                        s += Character.toString(chars[i]);
                    }
                } else {
                    s += Character.toString(chars[i]);
                }
            }
            return s.toUpperCase();
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
            return s.toUpperCase();
        }
    }


    /**
     * 获取输入字符串的首字母
     */
    public static String getInitials(String hanzi) {
        // Unlike getPinyinInitial, there is no specialHanzi substitution, and spaces inside the
        // string are kept in the output.
        if (hanzi.trim().length() < 1)
            return null;
        StringBuilder first = new StringBuilder();
        for (int i = 0; i < hanzi.length(); i++) {
            char c = hanzi.charAt(i);
            // Uses the default format and each character's first reading; for example, readings
            // bei3 and jing1 give BJ.
            String[] pys = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pys != null) {
                first.append(pys[0].charAt(0));
            } else {
                first.append(c);
            }
        }
        return first.toString().toUpperCase();
    }

    public static boolean isInitialLetter(String input) {
        // An empty string throws here; getFirstLetter calls this only after its blank check
        // passes.
        char firstChar = input.charAt(0);

        Pattern pattern = Pattern.compile(StringDecoder._se_v1("").intern());
        Matcher matcher = pattern.matcher(firstChar + "");
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same shape as isInitialLetter, but with a different pattern applied to the first character.
     */
    public static boolean isInitialCharacter(String input) {
        char firstChar = input.charAt(0);

        Pattern pattern = Pattern.compile(StringDecoder._se_v1("").intern());
        Matcher matcher = pattern.matcher(firstChar + "");
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
