/*
 * Stateless Predicate over BaseNode that leaves the decision to ForwardNodeAdapter.matchesNode;
 * and, or and negate just call the java.util.function.Predicate defaults.
 */
package unnamed;

import app.im.client.ui.chat.adapter.ForwardNodeAdapter;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.function.Predicate;

public final class ForwardNodePredicate implements Predicate {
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
        // Input that is not a BaseNode throws ClassCastException.
        return ForwardNodeAdapter.matchesNode((BaseNode) obj);
    }
}
