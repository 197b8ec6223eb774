/*
 * Filters BaseNode values through NodeAdapter.testNode and keeps no state of its own. A non-null
 * argument that is not a BaseNode fails the cast with ClassCastException. The and, negate and or
 * methods keep the java.util.function.Predicate defaults, which short-circuit.
 */
package unnamed;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.alneno.imsdk.contact.adapter.NodeAdapter;

import java.util.function.Predicate;

public final class NodeAdapterPredicateA implements Predicate {
   @Override
   public final boolean test(Object baseNode) {
      return NodeAdapter.testNode((BaseNode)baseNode);
   }

   public Predicate and(Predicate other) {
      return Predicate.super.and(other);
   }

   public Predicate negate() {
      return Predicate.super.negate();
   }

   public Predicate or(Predicate other) {
      return Predicate.super.or(other);
   }
}
