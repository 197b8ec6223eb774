package unnamed;

/** Compiler-made outline: marks the API 24 LocaleList path; nothing to prepare here. */
public final class LocaleApiOutline {
    public static void prepare() {
    }
}
