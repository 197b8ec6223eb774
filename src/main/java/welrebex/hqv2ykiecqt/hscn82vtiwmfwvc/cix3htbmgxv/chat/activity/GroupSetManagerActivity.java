package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.base.activity.BaseActivity;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.imageloader.ImageLoader;

import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupGetManagerListApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityChatListBinding;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.UserInfoUtil;

/**
 * 群主和群管理员。
 */
public class GroupSetManagerActivity extends BaseActivity<ActivityChatListBinding> {
    public String groupId;
    public int groupType;
    public BaseQuickAdapter<GroupGetManagerListApi.Response, BaseViewHolder> adapter;

    public static void start(Context context, String groupId, int groupType) {
        Intent intent = new Intent(context, GroupSetManagerActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), groupId);
        intent.putExtra(StringDecoder._se_v1("").intern(), groupType);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.group_manager_title));
        groupId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        groupType = getIntent().getIntExtra(StringDecoder._se_v1("").intern(), 0);
        adapter = new BaseQuickAdapter<GroupGetManagerListApi.Response, BaseViewHolder>(R.layout.item_forward_error) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, GroupGetManagerListApi.Response item) {
                String name = item.getNicknameInGroup();
                holder.setText(R.id.name_tv, name == null || name.isEmpty() ? item.getUserNickname() : name);
                holder.setText(R.id.content_tv, "");
                ImageLoader.getInstance().loadUrl(item.getUserAvatar())
                        .setErrorResId(R.drawable.default_avatar)
                        .setPlaceholderResId(R.drawable.default_avatar)
                        .into(holder.getView(R.id.avatar_iv));
            }
        };
        mBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rv.setAdapter(adapter);
    }

    @Override
    public void onEvent() {
        HttpEngine.postRequest(this, new GroupGetManagerListApi().setGroupId(groupId).setUserUid(UserInfoUtil.getUserUid()),
                new SimpleHttpCallback<HttpData<List<GroupGetManagerListApi.Response>>>(new HttpListener<>()) {
                    @Override
                    public void onSucceed(HttpData<List<GroupGetManagerListApi.Response>> result) {
                        adapter.setList((List<GroupGetManagerListApi.Response>) result.getData());
                    }
                });
    }
}
