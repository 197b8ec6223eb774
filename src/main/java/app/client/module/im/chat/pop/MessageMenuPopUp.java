package app.client.module.im.chat.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.MessageMenu;

/**
 * 消息长按菜单，显示在消息旁：MessageMenu 允许的每个操作一项
 */
public class MessageMenuPopUp extends AttachPopupView {

    public interface OnActionListener {
        void onAction(int action);
    }

    public static final int ACTION_COPY = 1;
    public static final int ACTION_REPLY = 2;
    public static final int ACTION_RECALL = 3;
    public static final int ACTION_DELETE = 4;
    public static final int ACTION_OPEN_LINK = 5;
    public static final int ACTION_TRANSLATE = 6;
    public static final int ACTION_STICKER_SET = 7;

    private final MessageMenu menu;
    private final OnActionListener actionListener;

    public MessageMenuPopUp(@NonNull Context context, MessageMenu menu, OnActionListener actionListener) {
        super(context);
        this.menu = menu;
        this.actionListener = actionListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_message_menu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout list = findViewById(R.id.ll_message_menu);
        addEntry(list, menu.getTextType(), ACTION_COPY, R.string.copy);
        addEntry(list, menu.getReplyable(), ACTION_REPLY, R.string.chat_menu_reply);
        addEntry(list, menu.getRecallable(), ACTION_RECALL, R.string.chat_menu_recall);
        addEntry(list, menu.getHasLink(), ACTION_OPEN_LINK, R.string.chat_menu_open_link);
        addEntry(list, menu.getTranslatable(), ACTION_TRANSLATE, R.string.chat_menu_translate);
        addEntry(list, menu.getStickerSet(), ACTION_STICKER_SET, R.string.chat_menu_sticker_set);
        addEntry(list, menu.getDeletable(), ACTION_DELETE, R.string.chat_menu_delete);
    }

    private void addEntry(LinearLayout list, boolean allowed, int action, int textRes) {
        if (!allowed) {
            return;
        }
        TextView entry = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_message_menu, list, false);
        entry.setText(textRes);
        entry.setOnClickListener(v -> dismissWith(() -> actionListener.onAction(action)));
        list.addView(entry);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        menu.clearPopUp();
    }
}
