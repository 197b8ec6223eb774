package app.messenger.client.module.chat.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.base.http.api.GroupActiveConfigurationApi;

import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

/**
 * 群活跃等级：等级、名称及起始积分。
 */
public class GroupActiveConfigAdapter extends BaseQuickAdapter<GroupActiveConfigurationApi.Result.LevelsDTO, BaseViewHolder> {

    public GroupActiveConfigAdapter(List<GroupActiveConfigurationApi.Result.LevelsDTO> levels) {
        super(R.layout.item_group_active_config, levels);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupActiveConfigurationApi.Result.LevelsDTO item) {
        holder.setText(R.id.name_tv, item.getLevel() + " " + item.getAlias());
        holder.setText(R.id.time_tv, String.valueOf(item.getMinScore()));
    }
}
