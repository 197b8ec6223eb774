package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

/**
 * 公告翻译可选的渠道或语言，各带勾选标记。
 */
public class TranslateModifyRvNoticeAdapter extends BaseQuickAdapter<TranslateModifyRvNoticeAdapter.ModifyVO, BaseViewHolder> {

    public TranslateModifyRvNoticeAdapter() {
        super(R.layout.item_notice_translate_option);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ModifyVO item) {
        holder.setText(R.id.name_tv, item.getLabel());
        holder.setGone(R.id.check_iv, !item.isSelected());
    }

    /** 一种语言：key（slug）、名称、是否选中及其翻译状态。 */
    public static class ModifyVO {
        private String key;
        private String label;
        private boolean selected;
        public boolean isFinished;
        private int errorCode;
        private String translation;

        public ModifyVO(String key, String label, boolean selected) {
            this.key = key;
            this.label = label;
            this.selected = selected;
        }

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setFinished(boolean finished) {
            isFinished = finished;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getTranslation() {
            return translation;
        }

        public void setTranslation(String translation) {
            this.translation = translation;
        }
    }
}
