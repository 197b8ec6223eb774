/*
 * Stateless java.util.function Predicate that casts each element to BaseNode and returns
 * NodeAdapter.matchesNode for it; and, or and negate use the interface defaults.
 */
package unnamed;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.alneno.imsdk.contact.adapter.NodeAdapter;

import java.util.function.Predicate;

public final class NodeFilter implements Predicate {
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
        // Anything that is not a BaseNode throws ClassCastException here.
        return NodeAdapter.matchesNode((BaseNode) obj);
    }
}
