package unnamed;

import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.race.RaceWithTcp;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class EndpointPredicate implements Predicate {

    @Override
    public Predicate and(Predicate other) {
        return Predicate$_CC.$default$and(this, other);
    }

    @Override
    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicate$_CC.$default$or(this, other);
    }

    @Override
    public final boolean test(Object obj) {
        return RaceWithTcp.isAvailableEndpoint((IMServerListEntity.IMServerEndpoint) obj);
    }

}
