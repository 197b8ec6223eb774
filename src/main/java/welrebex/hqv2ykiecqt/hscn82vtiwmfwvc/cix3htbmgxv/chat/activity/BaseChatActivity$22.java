/*
 * Takes the picture-selector result and passes a non-empty media list to
 * BaseChatActivity.handleSelectedMedia for the owning activity; cancelling does nothing.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

//相册选择结果回调，将选中的媒体列表交给 BaseChatActivity 处理。
class BaseChatActivity$22 implements OnResultCallbackListener<LocalMedia> {
    public final BaseChatActivity this$0;

    public BaseChatActivity$22(BaseChatActivity baseChatActivity) {
        this.this$0 = baseChatActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(ArrayList<LocalMedia> list) {
        // A null or empty list is dropped here, so the handler always gets at least one item.
        if (list == null || list.isEmpty()) {
            return;
        }
        BaseChatActivity.handleSelectedMedia(this.this$0, list);
    }
}
