/*
 * Predicate over SecondNode bound to a NodeAdapter and a Set; test hands both, plus the node, to
 * NodeAdapter.matchesSecondNode. and, or and negate use the java.util.function.Predicate defaults.
 */
package unnamed;

import com.alneno.imsdk.contact.adapter.NodeAdapter;
import com.alneno.imsdk.contact.bean.SecondNode;

import java.util.Set;
import java.util.function.Predicate;

public final class NodeAdapterPredicate implements Predicate {
    public final NodeAdapter adapter;
    public final Set nodes;

    public NodeAdapterPredicate(NodeAdapter nodeAdapter, Set set) {
        this.adapter = nodeAdapter;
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

    @Override
    public final boolean test(Object obj) {
        // The set is held by reference, so changes made to it after construction are visible to
        // later tests; non-SecondNode input throws ClassCastException.
        return NodeAdapter.matchesSecondNode(this.adapter, this.nodes, (SecondNode) obj);
    }
}
