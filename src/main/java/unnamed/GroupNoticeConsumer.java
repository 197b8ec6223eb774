/*
 * Consumer bound to one GroupNoticeTranslateActivity that hands each ModifyVO it receives to the
 * activity's static handleModifyItem, along with that activity instance.
 */
package unnamed;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.GroupNoticeTranslateActivity;
import app.im.client.ui.chat.adapter.TranslateModifyRvNoticeAdapter;

import java.util.function.Consumer;

public final class GroupNoticeConsumer implements Consumer {
    public final GroupNoticeTranslateActivity activity;

    public GroupNoticeConsumer(GroupNoticeTranslateActivity groupNoticeTranslateActivity) {
        this.activity = groupNoticeTranslateActivity;
    }

    @Override
    public final void accept(Object obj) {
        // Elements must be ModifyVO instances; any other type throws ClassCastException at this
        // cast.
        GroupNoticeTranslateActivity.handleModifyItem(this.activity, (TranslateModifyRvNoticeAdapter.ModifyVO) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
