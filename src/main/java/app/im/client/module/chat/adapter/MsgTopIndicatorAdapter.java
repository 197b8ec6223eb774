package app.im.client.module.chat.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

/**
 * 置顶消息栏旁的指示条，每条置顶消息一格；当前显示的一格高亮。
 */
public class MsgTopIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int count;
    private int selected;

    public MsgTopIndicatorAdapter(int count) {
        this.count = count;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View bar = new View(parent.getContext());
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ConvertUtils.dp2px(2), ConvertUtils.dp2px(12));
        lp.bottomMargin = ConvertUtils.dp2px(2);
        bar.setLayoutParams(lp);
        return new RecyclerView.ViewHolder(bar) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setBackgroundResource(position == selected ? R.color.chat_accent : R.color.chat_placeholder);
    }
}
