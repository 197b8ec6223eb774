/*
 * Wraps a fixed boolean in a Consumer, so each accepted object, cast to BaseNode, is passed with
 * that flag to NodeAdapter.applyFlagToNode.
 */
package unnamed;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.alneno.imsdk.contact.adapter.NodeAdapter;

import java.util.function.Consumer;

public final class BooleanNodeConsumer implements Consumer<Object> {

    public final boolean flag;

    public BooleanNodeConsumer(final boolean flag) {
        this.flag = flag;
    }

    @Override
    public final void accept(final Object obj) {
        // Input that is not a BaseNode fails the cast with ClassCastException.
        NodeAdapter.applyFlagToNode(this.flag, (BaseNode) obj);
    }

    public Consumer andThen(Consumer after) {
        return Consumer.super.andThen(after);
    }

}
