package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.OIM;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.http.mode.FindMessageBean;
import com.alneno.base.activity.BaseActivity;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.jetim.utils.OIMMsgBeanConverterUtils;

import java.util.ArrayList;
import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter.MsgTopAdapter;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupMsgTopListApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.SingleMsgTopListSuspensionApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityChatListBinding;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.UserInfoUtil;

/**
 * 单聊的全部置顶消息列表。
 */
public class ChatMsgTopActivity extends BaseActivity<ActivityChatListBinding> {
    public String friendUid;
    public int type;
    public MsgTopAdapter adapter;

    public static void start(Context context, String friendUid, boolean isGroupChat, int type) {
        Intent intent = new Intent(context, ChatMsgTopActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), friendUid);
        intent.putExtra(StringDecoder._se_v1("").intern(), isGroupChat);
        intent.putExtra(StringDecoder._se_v1("").intern(), type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.chat_msg_top_title));
        friendUid = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        type = getIntent().getIntExtra(StringDecoder._se_v1("").intern(), 0);
        adapter = new MsgTopAdapter();
        mBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rv.setAdapter(adapter);
    }

    @Override
    public void onEvent() {
        HttpEngine.postRequest(this, new SingleMsgTopListSuspensionApi().setUserUid(UserInfoUtil.getUserUid())
                        .setFriendUid(friendUid).setType(type),
                new SimpleHttpCallback<HttpData<List<FindMessageBean.RowsBean>>>(new HttpListener<>()) {
                    @Override
                    public void onSucceed(HttpData<List<FindMessageBean.RowsBean>> result) {
                        List<GroupMsgTopListApi.MsgTopBean> list = new ArrayList<>();
                        List<FindMessageBean.RowsBean> rows = (List<FindMessageBean.RowsBean>) result.getData();
                        if (rows != null) {
                            for (FindMessageBean.RowsBean row : rows) {
                                MsgBean msgBean = OIM.getInstance().getMessageManager().toMsgBean(friendUid, row);
                                MessageModel model = msgBean == null ? null : OIMMsgBeanConverterUtils.convert(msgBean);
                                if (model != null) {
                                    list.add(new GroupMsgTopListApi.MsgTopBean(row.getTopType(), model));
                                }
                            }
                        }
                        adapter.setList(list);
                    }
                });
    }
}
