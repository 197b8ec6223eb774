/*
 * Feeds each received ModifyVO into NoticeTranslatePopup.collectModify, passing a list captured at
 * construction as the first argument. The list is held by reference, so anything that call does to
 * it is visible to whoever supplied the list. A non-null argument of another type throws
 * ClassCastException.
 */
package unnamed;

import app.im.client.ui.chat.adapter.TranslateModifyRvNoticeAdapter;
import app.im.client.ui.chat.pop.NoticeTranslatePopup;

import java.util.List;
import java.util.function.Consumer;

public final class NoticeTranslateConsumer implements Consumer {
   public final List modifyList;

   public NoticeTranslateConsumer(List modifyList) {
      this.modifyList = modifyList;
   }

   @Override
   public final void accept(Object modify) {
      NoticeTranslatePopup.collectModify(this.modifyList, (TranslateModifyRvNoticeAdapter.ModifyVO)modify);
   }

   public Consumer andThen(Consumer after) {
      return Consumer.super.andThen(after);
   }
}
