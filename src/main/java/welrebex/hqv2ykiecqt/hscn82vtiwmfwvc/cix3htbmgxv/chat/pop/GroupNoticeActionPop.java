package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.pop;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

/**
 * 群公告发布方式：普通、置顶（成员需确认），或置顶但不发消息。
 */
public class GroupNoticeActionPop extends BottomPopupView {

    public interface OnActionListener {
        void onPublishNormal();

        void onPublishPinned();

        void onPublishSilent();
    }

    private OnActionListener actionListener;

    public GroupNoticeActionPop(@NonNull Context context) {
        super(context);
    }

    public GroupNoticeActionPop setActionListener(OnActionListener listener) {
        this.actionListener = listener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_chat_actions;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((android.widget.TextView) findViewById(R.id.action_1_tv)).setText(R.string.chat_notice_publish_normal);
        ((android.widget.TextView) findViewById(R.id.action_2_tv)).setText(R.string.chat_notice_publish_pinned);
        ((android.widget.TextView) findViewById(R.id.action_3_tv)).setText(R.string.chat_notice_publish_silent);
        findViewById(R.id.action_1_tv).setOnClickListener(v -> dismissWith(() -> actionListener.onPublishNormal()));
        findViewById(R.id.action_2_tv).setOnClickListener(v -> dismissWith(() -> actionListener.onPublishPinned()));
        findViewById(R.id.action_3_tv).setOnClickListener(v -> dismissWith(() -> actionListener.onPublishSilent()));
        findViewById(R.id.bt_cancel).setOnClickListener(v -> dismiss());
    }
}
