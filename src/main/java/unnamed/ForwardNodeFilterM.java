/*
 * Filters BaseNode values through ForwardNodeAdapter.checkNode and keeps no state of its own. A
 * non-null argument that is not a BaseNode fails the cast with ClassCastException. The and, negate
 * and or methods keep the java.util.function.Predicate defaults, which evaluate left to right and
 * short-circuit.
 */
package unnamed;

import app.im.client.ui.chat.adapter.ForwardNodeAdapter;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.function.Predicate;

public final class ForwardNodeFilterM implements Predicate {
   @Override
   public final boolean test(Object baseNode) {
      return ForwardNodeAdapter.checkNode((BaseNode)baseNode);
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
