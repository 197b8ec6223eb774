package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alneno.jimsdk.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.bean.ContactSelectVO;

/**
 * 群发收件人；新建群发时最后一格“添加”打开联系人选择。
 */
public class GroupSendSelectMemberAdapter extends RecyclerView.Adapter<GroupSendSelectMemberAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position, boolean isSelect);
    }

    private final boolean editable;
    private final List<ContactSelectVO> members = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public GroupSendSelectMemberAdapter(boolean editable) {
        this.editable = editable;
    }

    public void setMembers(List<ContactSelectVO> list) {
        members.clear();
        members.addAll(list);
        notifyDataSetChanged();
    }

    public List<ContactSelectVO> getData() {
        return members;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return members.size() + (editable ? 1 : 0);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_send_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        boolean addCell = position >= members.size();
        if (addCell) {
            holder.name.setText("");
            holder.avatar.setImageResource(R.drawable.chat_placeholder);
        } else {
            ContactSelectVO item = members.get(position);
            boolean contact = item.type == ContactSelectVO.TYPE_CONTACT;
            holder.name.setText(contact ? item.contact.getNickNameOrRemark() : item.group.getGroupName());
            ImageLoader.getInstance().loadUrl(contact ? item.contact.getAvatar() : item.group.getGroupAvatar())
                    .setErrorResId(contact ? R.drawable.default_avatar : R.drawable.default_group_avatar)
                    .setPlaceholderResId(contact ? R.drawable.default_avatar : R.drawable.default_group_avatar)
                    .into(holder.avatar);
        }
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getBindingAdapterPosition(), editable);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar_iv);
            name = itemView.findViewById(R.id.name_tv);
        }
    }
}
