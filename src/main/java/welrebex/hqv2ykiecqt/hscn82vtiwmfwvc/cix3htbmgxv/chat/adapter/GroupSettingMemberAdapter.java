package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.alneno.jimsdk.imageloader.ImageLoader;

import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

/**
 * 群设置页显示的成员：头像和显示名。
 */
public class GroupSettingMemberAdapter extends BaseQuickAdapter<GroupMember, BaseViewHolder> {

    public GroupSettingMemberAdapter(List<GroupMember> members) {
        super(R.layout.item_group_send_member, members);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupMember item) {
        holder.setText(R.id.name_tv, item.getRealShowName());
        ImageLoader.getInstance().loadUrl(item.getUserAvatar())
                .setErrorResId(R.drawable.default_avatar)
                .setPlaceholderResId(R.drawable.default_avatar)
                .into(holder.getView(R.id.avatar_iv));
    }
}
