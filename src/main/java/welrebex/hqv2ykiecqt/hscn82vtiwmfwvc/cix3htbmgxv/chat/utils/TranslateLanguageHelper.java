package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.owen.im.internal.connect.db.model.GroupEntity;

import java.util.Locale;

/**
 * 群公告译文的语言 key：设备语言对应的 key，以及该语言的公告文字。
 */
public final class TranslateLanguageHelper {

    private TranslateLanguageHelper() {
    }

    /** 语言代码对应的 key（"EN"、"en-US" → "en"）。 */
    public static String getLanguageByCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        String lang = code.toLowerCase(Locale.ROOT);
        int cut = lang.indexOf('-');
        return cut > 0 ? lang.substring(0, cut) : lang;
    }

    /** locale 对应的 key：中文按国家分简繁，其他按语言。 */
    public static String getLanguageByLocale(String country, String language) {
        String lang = getLanguageByCode(language);
        if ("zh".equals(lang)) {
            boolean traditional = "TW".equalsIgnoreCase(country) || "HK".equalsIgnoreCase(country)
                    || "MO".equalsIgnoreCase(country);
            return traditional ? "zh-TW" : "zh-CN";
        }
        return lang;
    }

    /** 设备语言有译文时返回译文，否则返回原文。 */
    public static String getNoticeContent(GroupEntity.GroupNoticeDTO notice) {
        if (notice == null) {
            return "";
        }
        if (TextUtils.isEmpty(notice.getTranslateContent())) {
            return notice.getContent();
        }
        LinkedTreeMap<String, Object> translations;
        try {
            translations = new Gson().fromJson(notice.getTranslateContent(),
                    new TypeToken<LinkedTreeMap<String, Object>>() {
                    }.getType());
        } catch (Exception e) {
            return notice.getContent();
        }
        Locale locale = Locale.getDefault();
        Object translated = translations == null ? null
                : translations.get(getLanguageByLocale(locale.getCountry(), locale.getLanguage()));
        return translated instanceof String && !TextUtils.isEmpty((String) translated)
                ? (String) translated : notice.getContent();
    }
}
