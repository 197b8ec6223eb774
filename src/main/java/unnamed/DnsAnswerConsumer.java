/*
 * Consumer for stepping through DNS answers: each answer is passed, together with the question and
 * answer list captured at construction, to CfDNSEntity.addAnswerIfTypeMatches.
 */
package unnamed;

import com.dradario.network.entity.CfDNSEntity;

import java.util.List;
import java.util.function.Consumer;

public final class DnsAnswerConsumer implements Consumer {
    public final CfDNSEntity.CfDNSQuestion question;
    public final List answers;

    public DnsAnswerConsumer(CfDNSEntity.CfDNSQuestion cfDNSQuestion, List list) {
        this.question = cfDNSQuestion;
        this.answers = list;
    }

    @Override
    public final void accept(Object obj) {
        // Anything other than a CfDNSAnswer fails this cast with ClassCastException.
        CfDNSEntity.addAnswerIfTypeMatches(this.question, this.answers, (CfDNSEntity.CfDNSAnswer) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
