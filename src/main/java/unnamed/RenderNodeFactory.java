/*
 * Creates a new RenderNode carrying the given name on every call.
 */
package unnamed;

import android.graphics.RenderNode;

public abstract class RenderNodeFactory {
   public static RenderNode createRenderNode(String name) {
      return new RenderNode(name);
   }
}
