/*
 * Stand-in for the hidden-string runtime, outside code that can't be had: the strings in this
 * source are blank, so it hands back its argument and decodes nothing.
 */
package apkmanager.stringen.v1;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String _se_v1(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }
}
