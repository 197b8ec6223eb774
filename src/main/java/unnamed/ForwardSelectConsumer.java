/*
 * Consumer that gives each SecondNode to ForwardNodeAdapter.handleSecondNode together with the
 * adapter and Set captured at construction.
 */
package unnamed;

import app.im.client.ui.chat.adapter.ForwardNodeAdapter;

import com.alneno.imsdk.contact.bean.SecondNode;

import java.util.Set;
import java.util.function.Consumer;

public final class ForwardSelectConsumer implements Consumer {
    public final ForwardNodeAdapter adapter;
    public final Set nodes;

    public ForwardSelectConsumer(ForwardNodeAdapter forwardNodeAdapter, Set set) {
        this.adapter = forwardNodeAdapter;
        this.nodes = set;
    }

    @Override
    public final void accept(Object obj) {
        // The set is held by reference, so changes made to it elsewhere are seen by later calls.
        ForwardNodeAdapter.handleSecondNode(this.adapter, this.nodes, (SecondNode) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
