package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.pop;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter.TranslateModifyRvNoticeAdapter;

/**
 * 编辑公告某一语言的译文。
 */
public class GroupNoticeTranslateEditPop extends BottomPopupView {

    public interface onSaveListener {
        void onSave(String value);
    }

    private final TranslateModifyRvNoticeAdapter.ModifyVO vo;
    private final onSaveListener listener;

    public GroupNoticeTranslateEditPop(@NonNull Context context, TranslateModifyRvNoticeAdapter.ModifyVO vo, onSaveListener listener) {
        super(context);
        this.vo = vo;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_chat_edit;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(vo.getLabel());
        EditText input = findViewById(R.id.input_edt);
        input.setText(vo.getTranslation());
        findViewById(R.id.bt_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            String value = input.getText().toString().trim();
            dismissWith(() -> listener.onSave(value));
        });
    }
}
