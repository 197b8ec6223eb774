/*
 * Relays touch start and stop to a slider touch listener; each method casts the source to Slider
 * and throws ClassCastException for any other type.
 */
package unnamed;

import com.google.android.material.slider.Slider;

public abstract class SliderTouchHelper {
    public static void notifyStartTouch(Slider.OnSliderTouchListener onSliderTouchListener, Object obj) {
        onSliderTouchListener.onStartTrackingTouch((Slider) obj);
    }

    public static void notifyStopTouch(Slider.OnSliderTouchListener onSliderTouchListener, Object obj) {
        onSliderTouchListener.onStopTrackingTouch((Slider) obj);
    }
}
