package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

/**
 * 待发布公告的译文：每种语言及其译文、编辑按钮，
 * 以及译文本身（点击可重试失败的翻译）。
 */
public class GroupNoticeTranslateAdapter extends BaseQuickAdapter<TranslateModifyRvNoticeAdapter.ModifyVO, BaseViewHolder> {

    public GroupNoticeTranslateAdapter() {
        super(R.layout.item_notice_translate);
        addChildClickViewIds(R.id.ll_edit, R.id.ll_content);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TranslateModifyRvNoticeAdapter.ModifyVO item) {
        holder.setText(R.id.name_tv, item.getLabel());
        holder.setText(R.id.content_tv, item.getTranslation());
    }
}
