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

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.view.span.EmojiSpan;

public class EmojiInputFilter implements InputFilter {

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

    public static final int[] emojiResourceIds = {

    };

    public final Resources resources;
    public int maxLength = Integer.MAX_VALUE;

    public final Pattern emojiPattern;
    public final String emojiRegex;
    public ArrayMap emojiResourceMap;
    public Context context;
    public int emojiSize;

    public EmojiInputFilter(Context context, float emojiSize) {
        this.context = context;
        this.resources = context.getResources();
        this.emojiRegex = buildRegex();
        this.emojiPattern = Pattern.compile(emojiRegex);
        this.emojiResourceMap = buildResourceMap();
        this.emojiSize = computeEmojiSize(ConvertUtils.dp2px(emojiSize));
    }

    public EmojiInputFilter(Context context, float emojiSize, int maxLength) {
        this.context = context;
        this.maxLength = maxLength;
        this.resources = context.getResources();
        this.emojiRegex = buildRegex();
        this.emojiPattern = Pattern.compile(emojiRegex);
        this.emojiResourceMap = buildResourceMap();
        this.emojiSize = computeEmojiSize(ConvertUtils.dp2px(emojiSize));
    }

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

    public final String buildRegex() {
        StringBuilder builder = new StringBuilder(emojiCodes.length * 3);
        builder.append('(');
        for (String code : emojiCodes) {
            builder.append(Pattern.quote(code));
            builder.append('|');
        }
        builder.replace(builder.length() - 1, builder.length(), H9036c7ab._se_v1("").intern());
        return builder.toString();
    }

    public String removeEmojis(String text) {
        if (TextUtils.isEmpty(text)) return text;
        Pattern emojiPattern = this.emojiPattern;
        Matcher matcher = emojiPattern.matcher(text);
        return matcher.replaceAll(H9036c7ab._se_v1("").intern());
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (end > start) {
            source = source.subSequence(start, end);
        }
        if (TextUtils.isEmpty(source)) return null;
        if (!isOnlyEmoji(source)) return null;
        String existingText = new StringBuilder(dest).replace(dstart, dend, source.toString()).toString();
        if (existingText.length() <= maxLength) {
            if (isOnlyEmoji(source)) {
                return buildEmojiSpannable(source);
            }
            return null;
        }
        String validEmojiText = truncateBeforeEmoji(existingText, maxLength);
        int newEnd = Math.min(dstart + source.length(), validEmojiText.length());
        if (dstart >= newEnd) {
            return "";
        }
        CharSequence resultText = validEmojiText.substring(dstart, newEnd);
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
        Matcher matcher = emojiPattern.matcher(text);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (start < maxLength && end > maxLength) {
                safeEnd = start;
                break;
            }
        }
        if (safeEnd == -1) {
            return truncated;
        }
        return text.substring(0, safeEnd);
    }

    public final boolean isOnlyEmoji(CharSequence source) {
        Pattern allNonEmojiPattern = Pattern.compile(H9036c7ab._se_v1("").intern());
        String cleaned = allNonEmojiPattern.matcher(source).replaceAll("");
        String wrapper = H9036c7ab._se_v1("").intern();
        return cleaned.matches(wrapper + emojiRegex + wrapper);
    }

    public final CharSequence buildEmojiSpannable(CharSequence source) {
        Log.i(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern()+ source);
        SpannableStringBuilder builder = new SpannableStringBuilder(source);

        Matcher matcher = emojiPattern.matcher(source);
        while (matcher.find()) {
            String matched = matcher.group();
            int resId = (Integer) emojiResourceMap.get(matched);
            Drawable emoji = resources.getDrawable(resId);
            emoji.setBounds(0, 0, emojiSize, emojiSize);
            EmojiSpan span = new EmojiSpan(emoji, 0);
            builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public int computeEmojiSize(float emojiSize) {
        return (int) (ConvertUtils.px2sp(emojiSize) * Resources.getSystem().getDisplayMetrics().density + 7.5F);
    }
}
