/*
 * Consumer that turns each CfDNSQuestion passed to accept into a call to
 * CfDNSEntity.addMatchingAnswers, together with the entity and answer list captured at
 * construction.
 */
package unnamed;

import com.dradario.network.entity.CfDNSEntity;

import java.util.List;
import java.util.function.Consumer;

public final class CfDNSQuestionConsumer implements Consumer {
    public final CfDNSEntity entity;
    /**
     * Stored as the very list given to the constructor, not a copy, so every accept call passes
     * that one instance.
     */
    public final List answers;

    public CfDNSQuestionConsumer(CfDNSEntity cfDNSEntity, List list) {
        this.entity = cfDNSEntity;
        this.answers = list;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Anything that is not a CfDNSQuestion throws ClassCastException here.
        CfDNSEntity.addMatchingAnswers(this.entity, this.answers, (CfDNSEntity.CfDNSQuestion) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
