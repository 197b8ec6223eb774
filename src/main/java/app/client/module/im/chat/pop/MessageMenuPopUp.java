package app.client.module.im.chat.pop;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

/**
 * Long-press menu of a chat message, shown beside the message (its entries are set by MessageMenu).
 */
public class MessageMenuPopUp extends AttachPopupView {

    public MessageMenuPopUp(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_chat_actions;
    }
}
