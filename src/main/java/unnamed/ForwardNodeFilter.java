/*
 * java.util.function Predicate that tests each SecondNode by calling
 * ForwardNodeAdapter.matchesSecondNode with the adapter and set captured at construction. The set
 * is stored as passed, so whatever it holds when test runs is what the adapter method sees; and,
 * or and negate defer to the interface defaults.
 */
package unnamed;

import app.client.messenger.ui.chat.adapter.ForwardNodeAdapter;

import com.alneno.imsdk.contact.bean.SecondNode;

import java.util.Set;
import java.util.function.Predicate;

public final class ForwardNodeFilter implements Predicate {
    public final ForwardNodeAdapter adapter;
    public final Set nodes;

    public ForwardNodeFilter(ForwardNodeAdapter forwardNodeAdapter, Set set) {
        this.adapter = forwardNodeAdapter;
        this.nodes = set;
    }

    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Input that is not a SecondNode throws ClassCastException here.
        return ForwardNodeAdapter.matchesSecondNode(this.adapter, this.nodes, (SecondNode) obj);
    }
}
