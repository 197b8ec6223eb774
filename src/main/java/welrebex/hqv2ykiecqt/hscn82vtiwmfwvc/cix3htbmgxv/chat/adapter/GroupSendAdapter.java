package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.alneno.jimsdk.imageloader.ImageLoader;
import com.alneno.jimsdk.utils.NetFilePathConvertor;

import java.util.Map;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupSendMessagesApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.MessageFileIcons;

/**
 * 已发送的群发：收件人、时间、发送的文字或图片/视频/文件、失败情况及删除。
 */
public class GroupSendAdapter extends BaseQuickAdapter<GroupSendMessagesApi.Result.RecordsBean, BaseViewHolder> {
    private final String userUid;
    private final boolean isDarkTheme;
    private boolean sendPermission;

    public GroupSendAdapter(int layoutResId, String userUid, boolean isDarkTheme, boolean sendPermission) {
        super(layoutResId);
        this.userUid = userUid;
        this.isDarkTheme = isDarkTheme;
        this.sendPermission = sendPermission;
        addChildClickViewIds(R.id.recipients_all_tv, R.id.error_list_tv, R.id.content_iv, R.id.player_iv,
                R.id.file_view, R.id.bt_remove);
    }

    public void setSendPermission(boolean sendPermission) {
        this.sendPermission = sendPermission;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupSendMessagesApi.Result.RecordsBean item) {
        holder.setText(R.id.recipients_all_tv, item.getLabel());
        holder.setText(R.id.time_tv, item.getSendTime());
        holder.setGone(R.id.error_list_tv, item.getFailCount() == 0);
        holder.setGone(R.id.bt_remove, !sendPermission);
        Gson gson = new Gson();
        int type = item.getMtype();
        holder.setGone(R.id.content_tv, type != 0);
        holder.setGone(R.id.content_iv, type != 1 && type != 2);
        holder.setGone(R.id.player_iv, type != 2);
        holder.setGone(R.id.file_view, type != 5);
        if (type == 0) {
            JsonObject body = gson.fromJson(item.getBody(), JsonObject.class);
            String text = "";
            for (Map.Entry<String, com.google.gson.JsonElement> entry : body.entrySet()) {
                if (entry.getValue().isJsonPrimitive()) {
                    text = entry.getValue().getAsString();
                    break;
                }
            }
            holder.setText(R.id.content_tv, text);
        } else if (type == 1) {
            GroupSendMessagesApi.ImageBody body = gson.fromJson(item.getBody(), GroupSendMessagesApi.ImageBody.class);
            String thumb = TextUtils.isEmpty(body.getiImg()) ? body.getName() : body.getiImg();
            ImageLoader.getInstance().loadUrl(NetFilePathConvertor.getInstance().resolvePath(thumb))
                    .setErrorResId(R.drawable.error_image_icon_no_corner)
                    .setRatio(ConvertUtils.dp2px(8))
                    .into(holder.getView(R.id.content_iv));
        } else if (type == 2) {
            GroupSendMessagesApi.VideoBody body = gson.fromJson(item.getBody(), GroupSendMessagesApi.VideoBody.class);
            ImageLoader.getInstance().loadUrl(NetFilePathConvertor.getInstance().resolvePath(body.getcImg()))
                    .setErrorResId(R.drawable.error_image_icon_no_corner)
                    .setRatio(ConvertUtils.dp2px(8))
                    .into(holder.getView(R.id.content_iv));
        } else if (type == 5) {
            GroupSendMessagesApi.FileBody body = gson.fromJson(item.getBody(), GroupSendMessagesApi.FileBody.class);
            holder.setText(R.id.file_name_tv, body.getName());
            holder.setText(R.id.file_size_tv, ConvertUtils.byte2FitMemorySize(body.getSize(), 2));
            holder.setImageResource(R.id.file_icon_iv, MessageFileIcons.getFileIconRes(body.getName()));
        }
    }
}
