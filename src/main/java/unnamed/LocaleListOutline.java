package unnamed;

import android.os.LocaleList;

import java.util.Locale;

/** 编译器生成的 new LocaleList(Locale...) outline。 */
public final class LocaleListOutline {
    public static LocaleList create(Locale[] locales) {
        return new LocaleList(locales);
    }
}
