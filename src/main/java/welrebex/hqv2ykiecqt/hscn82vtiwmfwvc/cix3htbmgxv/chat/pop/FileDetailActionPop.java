package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.pop;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

/**
 * 文件页操作：打开（或下载）文件，或取消。
 */
public class FileDetailActionPop extends BottomPopupView {

    public interface OnActionListener {
        void onOpenOrDownload();

        void onCancel();
    }

    private final boolean canOpen;
    private OnActionListener onActionListener;

    public FileDetailActionPop(@NonNull Context context, boolean canOpen) {
        super(context);
        this.canOpen = canOpen;
    }

    public FileDetailActionPop setOnActionListener(OnActionListener listener) {
        this.onActionListener = listener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_chat_actions;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((android.widget.TextView) findViewById(R.id.action_1_tv)).setText(R.string.chat_file_detail_bt_open);
        findViewById(R.id.action_1_tv).setVisibility(canOpen ? VISIBLE : GONE);
        findViewById(R.id.action_2_tv).setVisibility(GONE);
        findViewById(R.id.action_3_tv).setVisibility(GONE);
        findViewById(R.id.action_1_tv).setOnClickListener(v -> dismissWith(() -> onActionListener.onOpenOrDownload()));
        findViewById(R.id.bt_cancel).setOnClickListener(v -> dismissWith(() -> onActionListener.onCancel()));
    }
}
