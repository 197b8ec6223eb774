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
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.RobotListApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityChatListBinding;

/**
 * 群机器人：名称、描述和头像。
 */
public class GroupRobotListActivity extends BaseActivity<ActivityChatListBinding> {
    public String groupId;
    public BaseQuickAdapter<RobotListApi.RobotModel, BaseViewHolder> adapter;

    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, GroupRobotListActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), groupId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.chat_group_robots_title));
        groupId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        adapter = new BaseQuickAdapter<RobotListApi.RobotModel, BaseViewHolder>(R.layout.item_forward_error) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, RobotListApi.RobotModel item) {
                holder.setText(R.id.name_tv, item.getRobotName());
                holder.setText(R.id.content_tv, item.getRobotDesc());
                ImageLoader.getInstance().loadUrl(item.getHeadPhoto())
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
        HttpEngine.postRequest(this, new RobotListApi().setGroupId(groupId),
                new SimpleHttpCallback<HttpData<List<RobotListApi.RobotModel>>>(new HttpListener<>()) {
                    @Override
                    public void onSucceed(HttpData<List<RobotListApi.RobotModel>> result) {
                        adapter.setList((List<RobotListApi.RobotModel>) result.getData());
                    }
                });
    }
}
