/*
 * java.util.function Predicate that filters IM server endpoints by delegating to
 * RaceWithTcp.isUsableEndpoint; and, or and negate use the interface defaults.
 */
package unnamed;

import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.race.RaceWithTcp;

import java.util.function.Predicate;

public final class ServerEndpointPredicate implements Predicate {
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // Elements must be IMServerEndpoint instances; anything else throws ClassCastException.
        return RaceWithTcp.isUsableEndpoint((IMServerListEntity.IMServerEndpoint) obj);
    }
}
