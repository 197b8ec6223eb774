/*
 * Bridges a Kotlin two-argument function to a java.util.function.BiFunction that takes a result
 * and a failure. Apply casts the second argument to Throwable and passes the stored function, the
 * result and that Throwable to FutureKt.d. The andThen method keeps the interface default.
 */
package unnamed;

import java.util.function.BiFunction;
import java.util.function.Function;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.future.FutureKt;

public final class FutureExceptionHandler implements BiFunction {
   public final Function2 completionHandler;

   public FutureExceptionHandler(Function2 completionHandler) {
      this.completionHandler = completionHandler;
   }

   @Override
   public final Object apply(Object result, Object exception) {
      return FutureKt.d(this.completionHandler, result, (Throwable) exception);
   }

   public BiFunction andThen(Function after) {
      return BiFunction.super.andThen(after);
   }
}
