/*
 * Adapts a stored function into a java.util.function.Function over DynamicScheme. Apply casts its
 * argument to DynamicScheme and passes it, with the stored function first, to DynamicColor.o. The
 * andThen and compose methods keep the interface defaults, so chaining wraps this adapter without
 * changing what it returns.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.Function;

public final class DynamicColorEvaluator implements Function {
   public final Function schemeFunction;

   public DynamicColorEvaluator(Function schemeFunction) {
      this.schemeFunction = schemeFunction;
   }

   @Override
   public final Object apply(Object scheme) {
      return DynamicColor.o(this.schemeFunction, (DynamicScheme)scheme);
   }

   public Function andThen(Function after) {
      return Function.super.andThen(after);
   }

   public Function compose(Function before) {
      return Function.super.compose(before);
   }
}
