/*
 * Maps an Hct color to the value TemperatureCache.a gives for a cache held by reference since
 * construction. Every call therefore shares that one cache and its state. A non-null argument that
 * is not an Hct throws ClassCastException. The andThen and compose methods keep the Function
 * defaults.
 */
package unnamed;

import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.TemperatureCache;

import java.util.function.Function;

public final class TemperatureCacheMapper implements Function {
   public final TemperatureCache cache;

   public TemperatureCacheMapper(TemperatureCache cache) {
      this.cache = cache;
   }

   @Override
   public final Object apply(Object hct) {
      return TemperatureCache.a(this.cache, (Hct)hct);
   }

   public Function andThen(Function after) {
      return Function.super.andThen(after);
   }

   public Function compose(Function before) {
      return Function.super.compose(before);
   }
}
