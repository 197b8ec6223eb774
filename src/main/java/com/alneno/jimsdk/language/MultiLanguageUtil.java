/*
 * Picks the app's display language from an integer index kept in SPUtils preferences, turns that
 * index into a Locale and pushes it into Android contexts and resources. wrapContext is the entry
 * point: on Android N and later it returns a new configuration context, and on older releases it
 * rewrites the application's Resources in place. Index 0 means "follow the system":
 * loadSavedLocale then uses defaultLocale, which stays English until updateSystemLocale copies in
 * the device locale. detectLanguageIndex and getLabel turn the same index scheme into a display
 * label, deriving an index from the system language when none was chosen.
 */
package com.alneno.jimsdk.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.SPUtils;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Locale;

import unnamed.LocaleApiOutline;
import unnamed.LocaleListOutline;

public class MultiLanguageUtil {

    /**
     * The lazily created shared object; the class keeps no per-instance fields, so every instance
     * behaves the same.
     */
    public static MultiLanguageUtil instance;

    /**
     * Used for index 0; it is English until updateSystemLocale replaces it with the platform
     * default.
     */
    public static Locale defaultLocale = Locale.ENGLISH;

    /**
     * Double-checked creation: the lock is taken only while instance is still null, and the inner
     * check stops two racing threads from each making one.
     */
    public static MultiLanguageUtil getInstance() {
        if (instance == null) {
            synchronized (MultiLanguageUtil.class) {
                if (instance == null) {
                    instance = new MultiLanguageUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Called with the base context; only the N and later branch returns a different Context
     * object, while the older branch returns base after changing the application resources.
     */
    public static Context wrapContext(Context base) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocalizedContext(base);
        } else {
            getInstance().applyLocale(base);
            return base;
        }
    }

    public static Context createLocalizedContext(Context base) {
        // Start from the base context's configuration; the locale changes below go into a
        // configuration context built from it.
        Configuration config = base.getResources().getConfiguration();
        Locale locale = getInstance().loadSavedLocale(base);
        Log.d(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
        LocaleApiOutline.prepare();
        LocaleList list = LocaleListOutline.create(new Locale[]{locale});
        // Sets the process-wide LocaleList default as a side effect, so a later updateSystemLocale
        // on N and later reads the app's chosen locale rather than the device's.
        LocaleList.setDefault(list);
        config.setLocales(list);
        // The one-element list already holds locale, so this sets the primary locale to that same
        // value.
        config.setLocale(locale);
        // Returns a new context that resolves resources with the chosen locale; base itself keeps
        // its old configuration.
        return base.createConfigurationContext(config);

    }

    /**
     * Joins language and country with a separator for logging; for Locale.ENGLISH the country is
     * empty, so the tag ends with the separator.
     */
    public final String localeToTag(Locale locale) {
        return locale.getLanguage() + H9036c7ab._se_v1("").intern() + locale.getCountry();
    }

    public Locale loadSavedLocale(Context ctx) {
        // A missing entry reads as 0, so a fresh install follows defaultLocale.
        int  idx    = SPUtils.getInstance(H9036c7ab._se_v1("").intern()).getInt(H9036c7ab._se_v1("").intern(), 0);
        // Any index with no branch below, such as 23 or -1, keeps this Simplified Chinese value.
        Locale locale = Locale.SIMPLIFIED_CHINESE;

        // 0 follows the system locale
        if(idx==0){
            // Example: idx 0 before updateSystemLocale has run gives English; after it runs on a
            // French device it gives that device's locale.
            locale = defaultLocale;
        }else if (idx==3){
            locale = Locale.ENGLISH;
        } else if (idx==1){
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (idx==2){
            locale = Locale.TRADITIONAL_CHINESE;
        } else if (idx==4){
            locale = new Locale(H9036c7ab._se_v1("").intern());
        } else if (idx==5){
            locale = new Locale(H9036c7ab._se_v1("").intern());
        } else if (idx==6){
            locale = Locale.FRENCH;
        } else if (idx==7){
            locale = new Locale(H9036c7ab._se_v1("").intern());
        } else if (idx==8){
            locale = new Locale(H9036c7ab._se_v1("").intern());
        } else if (idx==9){
            locale = new Locale(H9036c7ab._se_v1("").intern());
        } else if (idx==10){
            locale = new Locale(H9036c7ab._se_v1("").intern());
        } else if (idx==11){
            locale = new Locale(H9036c7ab._se_v1("").intern());
        } else if (idx==12){
            locale = new Locale(H9036c7ab._se_v1("").intern());
        } else if (idx==13){
            locale = new Locale(H9036c7ab._se_v1("").intern());
        } else if (idx==14){
            locale = new Locale(H9036c7ab._se_v1("").intern());
        } else if (idx==15){
            locale = new Locale(H9036c7ab._se_v1("").intern());
        } else if (idx==16){
            locale = new Locale(H9036c7ab._se_v1("").intern());
        } else if (idx==17){
            locale = new Locale(H9036c7ab._se_v1("").intern());
        } else if (idx==18){
            locale = new Locale(H9036c7ab._se_v1("").intern());
        } else if (idx==19){
            locale = new Locale(H9036c7ab._se_v1("").intern());
        } else if (idx==20){
            locale = new Locale(H9036c7ab._se_v1("").intern());
        } else if (idx==21){
            locale = new Locale(H9036c7ab._se_v1("").intern());
        } else if (idx==22){
            locale = new Locale(H9036c7ab._se_v1("").intern());
        }


        String msg = H9036c7ab._se_v1("").intern() + localeToTag(locale);
        SentryLogcatAdapter.d(H9036c7ab._se_v1("").intern(), msg);
        return locale;
    }

    /**
     * Reads through getPrefs with 0 as the default, so "no choice yet" and "follow system" both
     * return 0.
     */
    public int getSavedLanguageIndex() {
        int idx = getPrefs().getInt(H9036c7ab._se_v1("").intern(),
                0);
        String msg = H9036c7ab._se_v1("").intern() + idx;
        SentryLogcatAdapter.d(H9036c7ab._se_v1("").intern(), msg);
        return idx;
    }
    public String getCurrentLabel() {
        return getLabel(false);
    }

    /**
     * Only indexes 14 and 15 look at alternateLabel; every other index gives the same label
     * whichever flag is passed.
     */
    public String getLabel(boolean alternateLabel) {

        String label;
        // detectLanguageIndex never returns 0 here, because it swaps a saved 0 for a
        // language-based index.
        switch(detectLanguageIndex()){
            case 1:
                label = H9036c7ab._se_v1("").intern();
                break;
            case 2:
                label = H9036c7ab._se_v1("").intern();
                break;
            case 4:
                label = H9036c7ab._se_v1("").intern();
                break;
            case 5:
                label = H9036c7ab._se_v1("").intern();
                break;
            case 6:
                label = H9036c7ab._se_v1("").intern();
                break;
            case 7:
                label = H9036c7ab._se_v1("").intern();
                break;
            case 8:
                label = H9036c7ab._se_v1("").intern();
                break;
            case 9:
                label = H9036c7ab._se_v1("").intern();
                break;
            case 10:
                label = H9036c7ab._se_v1("").intern();
                break;
            case 11:
                label = H9036c7ab._se_v1("").intern();
                break;
            case 12:
                label = H9036c7ab._se_v1("").intern();
                break;
            case 13:
                label = H9036c7ab._se_v1("").intern();
                break;
            case 14:
                label = alternateLabel ? H9036c7ab._se_v1("").intern() : H9036c7ab._se_v1("").intern();
                break;
            case 15:
                label = alternateLabel ? H9036c7ab._se_v1("").intern() : H9036c7ab._se_v1("").intern();
                break;
            case 16:
                label = H9036c7ab._se_v1("").intern();
                break;
            case 17:
                label = H9036c7ab._se_v1("").intern();
                break;
            case 18:
                label = H9036c7ab._se_v1("").intern();
                break;
            case 19:
                label = H9036c7ab._se_v1("").intern();
                break;
            case 20:
                label = H9036c7ab._se_v1("").intern();
                break;
            case 21:
                label = H9036c7ab._se_v1("").intern();
                break;
            case 22:
                label = H9036c7ab._se_v1("").intern();
                break;
            // Covers index 3, which has no case of its own, and any index outside the listed
            // cases.
            default:
                label = H9036c7ab._se_v1("").intern();
                break;
        }

        return label;
    }

    /**
     * The saved choice wins; only a saved 0 leads to the system-language lookup, and every branch
     * of that lookup assigns a nonzero index.
     */
    public int detectLanguageIndex() {
        // 1. user choice
        int idx = getSavedLanguageIndex();
        if (idx == 0) {
            // 2. system language
            Locale sys  = LanguageUtils.getSystemLanguage();
            String lang = sys.getLanguage();
            if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(lang)) {
                String country = sys.getCountry();
                // Within the first matched language, the country chooses between 1 and 2: a
                // country matching either of the two tested values gives 2, and any other country
                // gives 1.
                if (!H9036c7ab._se_v1("").intern().equalsIgnoreCase(country)&&!H9036c7ab._se_v1("").intern().equalsIgnoreCase(country)){
                    idx = 1;
                }else{
                    idx = 2;
                }
            }else if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(lang)) {
                idx = 4;
            }else if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(lang)) {
                idx = 5;
            }else if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(lang)) {
                idx = 6;
            }else if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(lang)) {
                idx = 7;
            }else if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(lang)) {
                idx = 8;
            }else if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(lang)) {
                idx = 9;
            }else if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(lang)) {
                idx = 10;
            }else if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(lang)) {
                idx = 11;
            }else if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(lang)) {
                idx = 12;
            }else if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(lang)) {
                idx = 13;
            }else if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(lang)) {
                idx = 14;
            }else if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(lang)) {
                idx = 15;
            }else if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(lang)) {
                idx = 16;
            }else if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(lang)) {
                idx = 17;
            }else if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(lang)) {
                idx = 18;
            }else if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(lang)) {
                idx = 19;
            }else if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(lang)) {
                idx = 20;
            }else if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(lang)) {
                idx = 21;
            }else if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(lang)) {
                idx = 22;
            }else{
                // A system language that matches no listed value falls back to 3, the index
                // loadSavedLocale maps to English.
                idx = 3;
            }
        }

         String msg = H9036c7ab._se_v1("").intern() + idx;
         Log.d(H9036c7ab._se_v1("").intern(), msg);

        return idx;
    }

    /**
     * Shared preference store for reading and writing the saved index in getSavedLanguageIndex and
     * saveLanguageIndex.
     */
    public final SPUtils getPrefs() {
        return SPUtils.getInstance(H9036c7ab._se_v1("").intern());
    }

    public void updateSystemLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Takes only the first entry of the default list; lower-priority system languages are
            // ignored.
            defaultLocale = android.os.LocaleList.getDefault().get(0);
        } else {
            defaultLocale = Locale.getDefault();
        }
    }

    public void applyLocale(Context context) {
        final String TAG = H9036c7ab._se_v1("").intern();
        // A null context is logged and skipped, leaving the current locale untouched.
        if (context == null) {
            SentryLogcatAdapter.d(TAG, H9036c7ab._se_v1("").intern());
            return;
        }

        Context appContext = context.getApplicationContext();
        SentryLogcatAdapter.d(TAG, H9036c7ab._se_v1("").intern() + context);
        Locale locale = loadSavedLocale(appContext);
        // Changes the JVM-wide default Locale, which affects locale-sensitive formatting across
        // the whole process.
        Locale.setDefault(locale);

        Configuration conf = appContext.getResources().getConfiguration();
        // Changes the Configuration object returned by the application's Resources, and that
        // object is passed to updateConfiguration below.
        conf.setLocale(locale);

        context.createConfigurationContext(conf);

        Resources appRes = appContext.getResources();
        // Pushes the changed configuration into the application Resources so later string lookups
        // use the new locale; this in-place update is what the pre-N path of wrapContext depends
        // on.
        appRes.updateConfiguration(conf, appRes.getDisplayMetrics());
    }

    public void saveLanguageIndex(Context context, int langIndex) {
        // Writing before applyLocale lets loadSavedLocale see the new index, when both read the
        // same preference file and key.
        getPrefs().put(H9036c7ab._se_v1("").intern(),langIndex);
        applyLocale(context);
    }
}
