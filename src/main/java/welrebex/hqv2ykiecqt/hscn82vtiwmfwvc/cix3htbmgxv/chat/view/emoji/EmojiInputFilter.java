/*
 * Turns typed emoji codes into inline images in an editable text field and enforces an optional
 * length cap. Two parallel static arrays pair each code with a drawable. From them the
 * constructors build one alternation regex and a code-to-resource map, and they compute a square
 * pixel size. The framework calls filter on each edit. It builds the text the field would hold,
 * cuts it to maxLength without splitting a code, and when the surviving input passes isOnlyEmoji
 * it returns a copy carrying an EmojiSpan over each matched code. removeEmojis reuses the same
 * pattern to strip codes from plain strings.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.view.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.view.span.EmojiSpan;

/**
 * filter writes no fields, so one instance can serve every edit of a field; all state is set in
 * the constructors.
 */
public class EmojiInputFilter implements InputFilter {

    /**
     * Codes the filter recognises, paired by index with emojiResourceIds: entry i maps to drawable
     * i. Array order also sets regex alternation order, so where one code is a prefix of another,
     * the one listed first wins at a given position. Both arrays must keep the same length or
     * construction throws.
     */
    public static final String[] emojiCodes = {
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern(),
            H9036c7ab._se_v1("").intern()
    };

    /**
     * Drawables shown for each code, in the same order as emojiCodes; adding an image here needs a
     * code at the same index there.
     */
    public static final int[] emojiResourceIds = {
            R.drawable.chat_emoji_001, R.drawable.chat_emoji_002, R.drawable.chat_emoji_003, R.drawable.chat_emoji_004, R.drawable.chat_emoji_005,
            R.drawable.chat_emoji_006, R.drawable.chat_emoji_007, R.drawable.chat_emoji_008, R.drawable.chat_emoji_009, R.drawable.chat_emoji_010,
            R.drawable.chat_emoji_011, R.drawable.chat_emoji_012, R.drawable.chat_emoji_013, R.drawable.chat_emoji_014, R.drawable.chat_emoji_015,
            R.drawable.chat_emoji_016, R.drawable.chat_emoji_017, R.drawable.chat_emoji_018, R.drawable.chat_emoji_019, R.drawable.chat_emoji_020,
            R.drawable.chat_emoji_021, R.drawable.chat_emoji_022, R.drawable.chat_emoji_023, R.drawable.chat_emoji_024, R.drawable.chat_emoji_025,
            R.drawable.chat_emoji_026, R.drawable.chat_emoji_027, R.drawable.chat_emoji_028, R.drawable.chat_emoji_029, R.drawable.chat_emoji_030,
            R.drawable.chat_emoji_031, R.drawable.chat_emoji_032, R.drawable.chat_emoji_033, R.drawable.chat_emoji_034, R.drawable.chat_emoji_035,
            R.drawable.chat_emoji_036, R.drawable.chat_emoji_037, R.drawable.chat_emoji_038, R.drawable.chat_emoji_039, R.drawable.chat_emoji_040,
            R.drawable.chat_emoji_041, R.drawable.chat_emoji_042, R.drawable.chat_emoji_043, R.drawable.chat_emoji_044, R.drawable.chat_emoji_045,
            R.drawable.chat_emoji_046, R.drawable.chat_emoji_047, R.drawable.chat_emoji_048, R.drawable.chat_emoji_049, R.drawable.chat_emoji_050,
            R.drawable.chat_emoji_051, R.drawable.chat_emoji_052, R.drawable.chat_emoji_053, R.drawable.chat_emoji_054, R.drawable.chat_emoji_055,
            R.drawable.chat_emoji_056, R.drawable.chat_emoji_057, R.drawable.chat_emoji_058, R.drawable.chat_emoji_059, R.drawable.chat_emoji_060,
            R.drawable.chat_emoji_061, R.drawable.chat_emoji_062, R.drawable.chat_emoji_063, R.drawable.chat_emoji_064, R.drawable.chat_emoji_065,
            R.drawable.chat_emoji_066, R.drawable.chat_emoji_067, R.drawable.chat_emoji_068, R.drawable.chat_emoji_069, R.drawable.chat_emoji_070,
            R.drawable.chat_emoji_071, R.drawable.chat_emoji_072, R.drawable.chat_emoji_073, R.drawable.chat_emoji_074, R.drawable.chat_emoji_075,
            R.drawable.chat_emoji_076, R.drawable.chat_emoji_077, R.drawable.chat_emoji_078, R.drawable.chat_emoji_079, R.drawable.chat_emoji_080,
            R.drawable.chat_emoji_081, R.drawable.chat_emoji_082, R.drawable.chat_emoji_083, R.drawable.chat_emoji_084, R.drawable.chat_emoji_085,
            R.drawable.chat_emoji_086, R.drawable.chat_emoji_087, R.drawable.chat_emoji_088, R.drawable.chat_emoji_089, R.drawable.chat_emoji_090,
            R.drawable.chat_emoji_091, R.drawable.chat_emoji_092, R.drawable.chat_emoji_093, R.drawable.chat_emoji_094, R.drawable.chat_emoji_095,
            R.drawable.chat_emoji_096, R.drawable.chat_emoji_097, R.drawable.chat_emoji_098, R.drawable.chat_emoji_099, R.drawable.chat_emoji_100,
            R.drawable.chat_emoji_101, R.drawable.chat_emoji_102, R.drawable.chat_emoji_103, R.drawable.chat_emoji_104, R.drawable.chat_emoji_105,
            R.drawable.chat_emoji_106, R.drawable.chat_emoji_107, R.drawable.chat_emoji_108, R.drawable.chat_emoji_109, R.drawable.chat_emoji_110,
            R.drawable.chat_emoji_111, R.drawable.chat_emoji_112, R.drawable.chat_emoji_113, R.drawable.chat_emoji_114, R.drawable.chat_emoji_115,
            R.drawable.chat_emoji_116, R.drawable.chat_emoji_117, R.drawable.chat_emoji_118, R.drawable.chat_emoji_119, R.drawable.chat_emoji_120,
            R.drawable.chat_emoji_121, R.drawable.chat_emoji_122, R.drawable.chat_emoji_123, R.drawable.chat_emoji_124, R.drawable.chat_emoji_125,
            R.drawable.chat_emoji_126, R.drawable.chat_emoji_127, R.drawable.chat_emoji_128, R.drawable.chat_emoji_129, R.drawable.chat_emoji_130,
            R.drawable.chat_emoji_131, R.drawable.chat_emoji_132, R.drawable.chat_emoji_133, R.drawable.chat_emoji_134, R.drawable.chat_emoji_135,
            R.drawable.chat_emoji_136, R.drawable.chat_emoji_137, R.drawable.chat_emoji_138, R.drawable.chat_emoji_139, R.drawable.chat_emoji_140,
            R.drawable.chat_emoji_141, R.drawable.chat_emoji_142, R.drawable.chat_emoji_143, R.drawable.chat_emoji_144, R.drawable.chat_emoji_145,
            R.drawable.chat_emoji_146, R.drawable.chat_emoji_147, R.drawable.chat_emoji_148, R.drawable.chat_emoji_149, R.drawable.chat_emoji_150,
            R.drawable.chat_emoji_151, R.drawable.chat_emoji_152, R.drawable.chat_emoji_153, R.drawable.chat_emoji_154, R.drawable.chat_emoji_155,
            R.drawable.chat_emoji_156, R.drawable.chat_emoji_157, R.drawable.chat_emoji_158, R.drawable.chat_emoji_159, R.drawable.chat_emoji_160,
            R.drawable.chat_emoji_161, R.drawable.chat_emoji_162, R.drawable.chat_emoji_163, R.drawable.chat_emoji_164, R.drawable.chat_emoji_165
    };

    public final Resources resources;
    /**
     * Upper bound on the whole field text after an edit. Unless this is reassigned, the default
     * keeps every edit under the cap, so truncation only comes into play through the
     * three-argument constructor.
     */
    public int maxLength = Integer.MAX_VALUE;

    public final Pattern emojiPattern;
    /**
     * Kept alongside the compiled pattern so that isOnlyEmoji can embed the alternation inside a
     * larger expression.
     */
    public final String emojiRegex;
    /**
     * Raw map from a code String to its boxed Integer resource id; buildEmojiSpannable casts
     * lookups back to Integer.
     */
    public ArrayMap emojiResourceMap;
    public Context context;
    /**
     * Side length in pixels of the square bounds given to every emoji drawable.
     */
    public int emojiSize;

    /**
     * emojiSize is in dp. The regex must exist before the pattern is compiled. The map build
     * throws IllegalStateException when the two arrays differ in length, so a mismatch fails here
     * rather than during typing.
     */
    public EmojiInputFilter(Context context, float emojiSize) {
        this.context = context;
        this.resources = context.getResources();
        this.emojiRegex = buildRegex();
        this.emojiPattern = Pattern.compile(emojiRegex);
        this.emojiResourceMap = buildResourceMap();
        this.emojiSize = computeEmojiSize(ConvertUtils.dp2px(emojiSize));
    }

    /**
     * Same setup as the two-argument constructor, plus a cap on total text length that filter
     * enforces.
     */
    public EmojiInputFilter(Context context, float emojiSize, int maxLength) {
        this.context = context;
        this.maxLength = maxLength;
        this.resources = context.getResources();
        this.emojiRegex = buildRegex();
        this.emojiPattern = Pattern.compile(emojiRegex);
        this.emojiResourceMap = buildResourceMap();
        this.emojiSize = computeEmojiSize(ConvertUtils.dp2px(emojiSize));
    }

    /**
     * Pairs codes with resource ids by index. If a code appears twice, the later put overwrites
     * the earlier one, so the drawable at the higher index is shown. Every code the pattern can
     * match is a key here, which keeps the unboxing in buildEmojiSpannable from meeting null.
     */
    public final ArrayMap buildResourceMap() {
        if (emojiResourceIds.length != emojiCodes.length) {
            throw new IllegalStateException(H9036c7ab._se_v1("").intern());
        }
        ArrayMap map = new ArrayMap(emojiCodes.length);
        for (int i = 0; i < emojiCodes.length; i++) {
            int resourceId = emojiResourceIds[i];
            map.put(emojiCodes[i], resourceId);
        }
        return map;
    }

    /**
     * Joins every code into one group of alternatives separated by '|'. Each code is wrapped with
     * Pattern.quote so characters such as '[' or '*' match literally. With codes a and b, the
     * builder holds (\Qa\E|\Qb\E| before the final replace.
     */
    public final String buildRegex() {
        StringBuilder builder = new StringBuilder(emojiCodes.length * 3);
        builder.append('(');
        for (String code : emojiCodes) {
            builder.append(Pattern.quote(code));
            builder.append('|');
        }
        // Overwrites only the last character, the '|' left after the final code, with the string
        // from H9036c7ab._se_v1. With no codes at all it would overwrite the opening '(' instead.
        builder.replace(builder.length() - 1, builder.length(), H9036c7ab._se_v1("").intern());
        return builder.toString();
    }

    /**
     * Null or empty input comes back unchanged. Otherwise every non-overlapping match, scanned
     * left to right, is replaced by the string from H9036c7ab._se_v1.
     */
    public String removeEmojis(String text) {
        if (TextUtils.isEmpty(text)) return text;
        Pattern emojiPattern = this.emojiPattern;
        Matcher matcher = emojiPattern.matcher(text);
        return matcher.replaceAll(H9036c7ab._se_v1("").intern());
    }

    /**
     * Follows the InputFilter contract: returning null keeps the typed text as is, returning a
     * CharSequence replaces it, and returning an empty string rejects the edit. Only the inserted
     * part is returned, never the whole field.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Narrows source to the inserted range so that later offsets count from zero; when end
        // equals start, source is left as passed in.
        if (end > start) {
            source = source.subSequence(start, end);
        }
        // An edit that inserts nothing, such as a deletion, is accepted without checking the cap.
        if (TextUtils.isEmpty(source)) return null;
        // The text the field would hold: dest with the range [dstart, dend) replaced by the
        // inserted text, which therefore occupies positions dstart to dstart + source.length().
        String existingText = new StringBuilder(dest).replace(dstart, dend, source.toString()).toString();
        // Under the cap the edit stands. Pure-emoji input is swapped for a spanned copy, while
        // mixed input returns null and shows as plain text.
        if (existingText.length() <= maxLength) {
            if (isOnlyEmoji(source)) {
                return buildEmojiSpannable(source);
            }
            return null;
        }
        // Over the cap. For example, dest "abcd", maxLength 5 and "xyz" typed at 4 give "abcdxyz".
        // With no code straddling index 5 this yields "abcdx", newEnd = min(4 + 3, 5) = 5, and the
        // filter inserts just "x".
        String validEmojiText = truncateBeforeEmoji(existingText, maxLength);
        int newEnd = Math.min(dstart + source.length(), validEmojiText.length());
        // The cut falls at or before the insertion point, so none of the input fits and the edit
        // is rejected.
        if (dstart >= newEnd) {
            return "";
        }
        // The slice is always a prefix of the inserted text, because that text starts at dstart in
        // validEmojiText and newEnd never passes its end.
        CharSequence resultText = validEmojiText.substring(dstart, newEnd);
        // A truncated result gets spans only if what survives is still pure emoji.
        if (isOnlyEmoji(resultText)) {
            return buildEmojiSpannable(resultText);
        }
        return resultText;
    }

    // Cuts the text to maxLength, moving the cut before an emoji that would otherwise be split.
    public final String truncateBeforeEmoji(String text, int maxLength) {
        if (text.length() <= maxLength) {
            return text;
        }
        String truncated = text.substring(0, maxLength);
        int safeEnd = -1;
        // Example: maxLength 5 and a four-character code at indexes 3 to 7 give a match with start
        // 3 < 5 and end 7 > 5, so the result is the first three characters rather than half a
        // code.
        Matcher matcher = emojiPattern.matcher(text);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Matches do not overlap, so at most one can straddle the limit. A match ending
            // exactly at maxLength fits whole and is kept.
            if (start < maxLength && end > maxLength) {
                safeEnd = start;
                break;
            }
        }
        // No match crosses the limit, so the plain cut at maxLength splits no match the pattern
        // found.
        if (safeEnd == -1) {
            return truncated;
        }
        return text.substring(0, safeEnd);
    }

    /**
     * Strips every match of the pattern built from H9036c7ab._se_v1 out of source. The remainder
     * must then match the emoji alternation with the same wrapper string before and after it.
     * String.matches anchors at both ends, so leftover text outside that shape makes the result
     * false.
     */
    public final boolean isOnlyEmoji(CharSequence source) {
        Pattern allNonEmojiPattern = Pattern.compile(H9036c7ab._se_v1("").intern());
        String cleaned = allNonEmojiPattern.matcher(source).replaceAll("");
        String wrapper = H9036c7ab._se_v1("").intern();
        return cleaned.matches(wrapper + emojiRegex + wrapper);
    }

    /**
     * Copies source into a SpannableStringBuilder and attaches one EmojiSpan covering each match's
     * range. The characters stay in the text, and each match loads its own Drawable from
     * resources.
     */
    public final CharSequence buildEmojiSpannable(CharSequence source) {
        Log.i(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern()+ source);
        SpannableStringBuilder builder = new SpannableStringBuilder(source);

        Matcher matcher = emojiPattern.matcher(source);
        while (matcher.find()) {
            String matched = matcher.group();
            // The cast unboxes the map value. It cannot be null here because the pattern and the
            // map are built from the same emojiCodes array.
            int resId = (Integer) emojiResourceMap.get(matched);
            Drawable emoji = resources.getDrawable(resId);
            // Drawables start with empty bounds, so without this call the image would have no
            // size; every emoji gets the same square.
            emoji.setBounds(0, 0, emojiSize, emojiSize);
            EmojiSpan span = new EmojiSpan(emoji, 0);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right before or after a code from being
            // pulled into its span.
            builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Takes a pixel value (the constructors pass the result of dp2px) and converts it back to sp
     * with ConvertUtils.px2sp. It then scales by the system display density and adds 7.5 before
     * the int cast truncates. For example, if px2sp returns 20 and the density is 2, the result is
     * (int) 47.5 = 47 pixels.
     */
    public int computeEmojiSize(float emojiSize) {
        return (int) (ConvertUtils.px2sp(emojiSize) * Resources.getSystem().getDisplayMetrics().density + 7.5F);
    }
}
