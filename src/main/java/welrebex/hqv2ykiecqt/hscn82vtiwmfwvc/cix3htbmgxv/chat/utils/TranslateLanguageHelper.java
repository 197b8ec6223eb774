package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.owen.im.internal.connect.db.model.GroupEntity;

import java.util.Locale;

/**
 * Language keys of translated group notices: the key for the device locale, and the notice text in it.
 */
public final class TranslateLanguageHelper {

    private TranslateLanguageHelper() {
    }

    /** Key of a language code ("EN", "en-US" → "en"). */
    public static String getLanguageByCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        String lang = code.toLowerCase(Locale.ROOT);
        int cut = lang.indexOf('-');
        return cut > 0 ? lang.substring(0, cut) : lang;
    }

    /** Key of a locale: Chinese is split into simplified and traditional by country, others by language. */
    public static String getLanguageByLocale(String country, String language) {
        String lang = getLanguageByCode(language);
        if ("zh".equals(lang)) {
            boolean traditional = "TW".equalsIgnoreCase(country) || "HK".equalsIgnoreCase(country)
                    || "MO".equalsIgnoreCase(country);
            return traditional ? "zh-TW" : "zh-CN";
        }
        return lang;
    }

    /** The notice text in the device language when a translation for it exists, else the original text. */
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
