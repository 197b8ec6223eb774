package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.base.activity.BaseActivity;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.db.entity.GroupListEntity;

import java.util.ArrayList;
import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter.GroupSendSelectMemberAdapter;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupSendMessagesApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.bean.ContactSelectVO;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityChatListBinding;

/**
 * 群发的收件人（type 0）或未送达者（type 1）。
 * 收件人取自群发记录，逐个在好友与群的本地库中查出名称与头像。
 */
public class GroupSendMemberActivity extends BaseActivity<ActivityChatListBinding> {
    public int type;
    public String labelId;
    public String taskId;
    public GroupSendMessagesApi.Result.RecordsBean record;
    public GroupSendSelectMemberAdapter adapter;

    public static void start(Context context, int type, String labelId, String taskId, GroupSendMessagesApi.Result.RecordsBean record) {
        Intent intent = new Intent(context, GroupSendMemberActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), type);
        intent.putExtra(StringDecoder._se_v1("").intern(), labelId);
        intent.putExtra(StringDecoder._se_v1("").intern(), taskId);
        intent.putExtra(StringDecoder._se_v1("").intern(), record);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra(StringDecoder._se_v1("").intern(), 0);
        labelId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        taskId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        record = (GroupSendMessagesApi.Result.RecordsBean) getIntent().getSerializableExtra(StringDecoder._se_v1("").intern());
        setTitle(getString(type == 0 ? R.string.chat_group_send_members_title : R.string.chat_group_send_failed_title));
        adapter = new GroupSendSelectMemberAdapter(false);
        mBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rv.setAdapter(adapter);
    }

    @Override
    public void onEvent() {
        adapter.setMembers(loadMembers());
    }

    /** type 0：记录中的全部收件人（好友与群）；type 1：发送失败的收件人。本地库中查不到的不列出 */
    private List<ContactSelectVO> loadMembers() {
        List<ContactSelectVO> members = new ArrayList<>();
        if (record == null) {
            return members;
        }
        List<String> ids = new ArrayList<>();
        if (type == 1) {
            if (record.getFailUidList() != null) {
                ids.addAll(record.getFailUidList());
            }
        } else {
            if (record.getUserUidList() != null) {
                ids.addAll(record.getUserUidList());
            }
            if (record.getGroupUidList() != null) {
                ids.addAll(record.getGroupUidList());
            }
        }
        for (String id : ids) {
            ContactEntity contact = DbManager.getInstance().getContactManager().getContact(id);
            if (contact != null) {
                members.add(new ContactSelectVO(contact));
                continue;
            }
            GroupListEntity group = DbManager.getInstance().getGroupListManager().getGroup(id);
            if (group != null) {
                members.add(new ContactSelectVO(group));
            }
        }
        return members;
    }
}
