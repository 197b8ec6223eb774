/*
 * Offers an init method whose body is empty, so calling it changes nothing.
 */
package unnamed;

public abstract class NoOpInitializerAlt {
   public static void init() {
   }
}
