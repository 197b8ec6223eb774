package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.alneno.base.activity.BaseActivity;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupNoticeGetListApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityChatListBinding;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.TranslateLanguageHelper;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.UserInfoUtil;

/**
 * 群公告列表；点击公告看详情；群主和管理员（角色 1、2）可发新公告。
 */
public class GroupNoticeListActivity extends BaseActivity<ActivityChatListBinding> {
    public String groupId;
    public int role;
    public BaseQuickAdapter<GroupEntity.GroupNoticeDTO, BaseViewHolder> adapter;

    public static void start(Context context, String groupId, int role) {
        Intent intent = new Intent(context, GroupNoticeListActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), groupId);
        intent.putExtra(StringDecoder._se_v1("").intern(), role);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.group_notice_title));
        groupId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        role = getIntent().getIntExtra(StringDecoder._se_v1("").intern(), 0);
        showRightTv(role == 1 || role == 2);
        adapter = new BaseQuickAdapter<GroupEntity.GroupNoticeDTO, BaseViewHolder>(R.layout.item_chat_msg_top) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, GroupEntity.GroupNoticeDTO item) {
                holder.setText(R.id.name_tv, item.getNoticeCreateNickName() + " " + TimeUtils.millis2String(item.getCreateTime()));
                holder.setText(R.id.content_tv, TranslateLanguageHelper.getNoticeContent(item));
            }
        };
        mBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rv.setAdapter(adapter);
    }

    @Override
    public void onEvent() {
        click(mTvRightSubTitle, this::onCreateClick);
        adapter.setOnItemClickListener((a, view, position) ->
                GroupNoticeDetailsActivity.start(this, groupId, role, adapter.getItem(position).getNoticeId()));
    }

    @Override
    public void onResume() {
        super.onResume();
        HttpEngine.postRequest(this, new GroupNoticeGetListApi().setGroupId(groupId).setUserUid(UserInfoUtil.getUserUid())
                        .setPageNumber(1).setPageSize(100),
                new SimpleHttpCallback<HttpData<GroupNoticeGetListApi.GroupNoticeListResult>>(new HttpListener<>()) {
                    @Override
                    public void onSucceed(HttpData<GroupNoticeGetListApi.GroupNoticeListResult> result) {
                        GroupNoticeGetListApi.GroupNoticeListResult data = (GroupNoticeGetListApi.GroupNoticeListResult) result.getData();
                        adapter.setList(data == null ? null : data.getRecords());
                    }
                });
    }

    private void onCreateClick(View view) {
        GroupNoticeActivity.launch(this, groupId, role, "", "");
    }
}
