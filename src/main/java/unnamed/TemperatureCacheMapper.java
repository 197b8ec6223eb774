package unnamed;

import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.TemperatureCache;

import j$.util.function.Function$_CC;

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
      return Function$_CC.$default$andThen(this, after);
   }

   public Function compose(Function before) {
      return Function$_CC.$default$compose(this, before);
   }
}
