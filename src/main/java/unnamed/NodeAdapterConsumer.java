/*
 * Consumer that passes each SecondNode to NodeAdapter.handleSecondNode together with the adapter
 * and Set captured at construction.
 */
package unnamed;

import com.alneno.imsdk.contact.adapter.NodeAdapter;
import com.alneno.imsdk.contact.bean.SecondNode;

import java.util.Set;
import java.util.function.Consumer;

public final class NodeAdapterConsumer implements Consumer {
    public final NodeAdapter adapter;
    public final Set nodes;

    public NodeAdapterConsumer(NodeAdapter nodeAdapter, Set set) {
        this.adapter = nodeAdapter;
        this.nodes = set;
    }

    @Override
    public final void accept(Object obj) {
        // The set is shared by reference, so edits made to it elsewhere affect later calls;
        // non-SecondNode input fails the cast.
        NodeAdapter.handleSecondNode(this.adapter, this.nodes, (SecondNode) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
