package unnamed;

import android.os.LocaleList;

import java.util.Locale;

/** Compiler-made outline of new LocaleList(Locale...). */
public final class LocaleListOutline {
    public static LocaleList create(Locale[] locales) {
        return new LocaleList(locales);
    }
}
