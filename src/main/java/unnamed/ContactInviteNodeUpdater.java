/*
 * Consumer that turns each FirstNode it receives into a call to
 * ContactInviteNewActivity.updateFirstNode, using the activity and string fixed at construction;
 * the same two values go with every element.
 */
package unnamed;

import com.alneno.imsdk.contact.activity.ContactInviteNewActivity;
import com.alneno.imsdk.contact.bean.FirstNode;

import java.util.function.Consumer;

public final class ContactInviteNodeUpdater implements Consumer {
    public final ContactInviteNewActivity activity;
    public final String text;

    public ContactInviteNodeUpdater(ContactInviteNewActivity contactInviteNewActivity, String str) {
        this.activity = contactInviteNewActivity;
        this.text = str;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Input that is not a FirstNode fails here with ClassCastException before the activity
        // method runs.
        ContactInviteNewActivity.updateFirstNode(this.activity, this.text, (FirstNode) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
