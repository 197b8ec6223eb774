/*
 * Stateless Consumer that calls cancel on each RaceTask it receives; andThen defers to the
 * interface default.
 */
package unnamed;

import com.dradario.network.race.base.RaceTask;

import java.util.function.Consumer;

public final class RaceTaskCanceller implements Consumer {
    /**
     * Input that is not a RaceTask throws ClassCastException.
     */
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ((RaceTask) obj).cancel();
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
