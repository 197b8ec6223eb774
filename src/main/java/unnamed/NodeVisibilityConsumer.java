/*
 * Applies one flag, fixed at construction, to each BaseNode it receives by calling
 * NodeAdapter.applyToNode with the flag first and the node second. The andThen method keeps the
 * Consumer default, which runs this consumer and then the next one.
 */
package unnamed;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.alneno.imsdk.contact.adapter.NodeAdapter;

import java.util.function.Consumer;

public final class NodeVisibilityConsumer implements Consumer {
   public final boolean visible;

   public NodeVisibilityConsumer(boolean visible) {
      this.visible = visible;
   }

   @Override
   public final void accept(Object node) {
      NodeAdapter.applyToNode(this.visible, (BaseNode)node);
   }

   public Consumer andThen(Consumer after) {
      return Consumer.super.andThen(after);
   }
}
