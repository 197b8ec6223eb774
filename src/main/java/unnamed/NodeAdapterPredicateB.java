package unnamed;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.alneno.imsdk.contact.adapter.NodeAdapter;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class NodeAdapterPredicateB implements Predicate {
   @Override
   public final boolean test(Object baseNode) {
      return NodeAdapter.checkNode((BaseNode)baseNode);
   }

   public Predicate and(Predicate other) {
      return Predicate$_CC.$default$and(this, other);
   }

   public Predicate negate() {
      return Predicate$_CC.$default$negate(this);
   }

   public Predicate or(Predicate other) {
      return Predicate$_CC.$default$or(this, other);
   }
}
