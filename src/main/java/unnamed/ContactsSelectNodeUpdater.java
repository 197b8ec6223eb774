/*
 * Consumer that turns each FirstNode it receives into a call to
 * ContactsSelectActivity.updateFirstNode, using the activity and string fixed at construction; the
 * same two values accompany every element.
 */
package unnamed;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.ContactsSelectActivity;

import com.alneno.imsdk.contact.bean.FirstNode;

import java.util.function.Consumer;

public final class ContactsSelectNodeUpdater implements Consumer {
    public final ContactsSelectActivity activity;
    public final String text;

    public ContactsSelectNodeUpdater(ContactsSelectActivity contactsSelectActivity, String str) {
        this.activity = contactsSelectActivity;
        this.text = str;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Input that is not a FirstNode fails here with ClassCastException before the activity
        // method runs.
        ContactsSelectActivity.updateFirstNode(this.activity, this.text, (FirstNode) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
