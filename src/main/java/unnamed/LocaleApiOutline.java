package unnamed;

/** 编译器生成的 outline：标记 API 24 LocaleList 分支；此处无需准备。 */
public final class LocaleApiOutline {
    public static void prepare() {
    }
}
