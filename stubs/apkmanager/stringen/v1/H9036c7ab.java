/*
 * Stand-in for the hidden-string runtime (second name), outside code that can't be had: it hands
 * back its argument and decodes nothing.
 */
package apkmanager.stringen.v1;

public final class H9036c7ab {
    private H9036c7ab() {
    }

    public static String _se_v1(String s) {
        return s;
    }
}
