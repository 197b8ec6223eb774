/*
 * Provides a static method that does nothing when called.
 */
package unnamed;

public abstract class EmptyActions {
    public static void noOp() {
    }
}
