/*
 * Binds an int index into a Function whose input is cast to DynamicScheme and passed with that
 * index to DynamicColor.b. The andThen and compose calls use the interface defaults.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.Function;

public final class DynamicColorFunction implements Function<Object, Object> {

    /**
     * Set at construction and passed unchanged to every apply call.
     */
    public final int index;

    public DynamicColorFunction(final int index) {
        this.index = index;
    }

    @Override
    public Function andThen(Function after) {
        return Function.super.andThen(after);
    }

    @Override
    public final Object apply(final Object obj) {
        // Input that is not a DynamicScheme throws ClassCastException.
        return DynamicColor.b(this.index, (DynamicScheme)obj);
    }

    @Override
    public Function compose(Function before) {
        return Function.super.compose(before);
    }

}
