/*
 * Consumer that passes each FirstNode to ForwardNodeAdapter.handleFirstNode along with the
 * SecondNode and boolean captured at construction; the same pair goes with every element it
 * receives.
 */
package unnamed;

import app.im.client.ui.chat.adapter.ForwardNodeAdapter;

import com.alneno.imsdk.contact.bean.FirstNode;
import com.alneno.imsdk.contact.bean.SecondNode;

import java.util.function.Consumer;

public final class ForwardFirstNodeConsumer implements Consumer {
    public final SecondNode node;
    public final boolean flag;

    public ForwardFirstNodeConsumer(SecondNode secondNode, boolean z) {
        this.node = secondNode;
        this.flag = z;
    }

    @Override
    public final void accept(Object obj) {
        // Elements must be FirstNode instances; anything else fails the cast.
        ForwardNodeAdapter.handleFirstNode(this.node, this.flag, (FirstNode) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
