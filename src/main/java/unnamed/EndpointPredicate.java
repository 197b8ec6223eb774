/*
 * Filters server endpoints. test casts each object to IMServerListEntity.IMServerEndpoint and
 * returns RaceWithTcp.isAvailableEndpoint's answer, while and, negate and or reuse
 * java.util.function.Predicate's defaults.
 */
package unnamed;

import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.race.RaceWithTcp;

import java.util.function.Predicate;

public final class EndpointPredicate implements Predicate {

    @Override
    public Predicate and(Predicate other) {
        return Predicate.super.and(other);
    }

    @Override
    public Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicate.super.or(other);
    }

    @Override
    public final boolean test(Object obj) {
        // Objects of any other type throw ClassCastException.
        return RaceWithTcp.isAvailableEndpoint((IMServerListEntity.IMServerEndpoint) obj);
    }

}
