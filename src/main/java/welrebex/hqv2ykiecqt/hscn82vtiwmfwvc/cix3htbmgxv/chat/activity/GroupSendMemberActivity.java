package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.base.activity.BaseActivity;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityChatListBinding;

/**
 * Recipients of a broadcast (type 0) or those it failed to reach (type 1).
 */
public class GroupSendMemberActivity extends BaseActivity<ActivityChatListBinding> {
    public int type;
    public String labelId;
    public String taskId;

    public static void start(Context context, int type, String labelId, String taskId) {
        Intent intent = new Intent(context, GroupSendMemberActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), type);
        intent.putExtra(StringDecoder._se_v1("").intern(), labelId);
        intent.putExtra(StringDecoder._se_v1("").intern(), taskId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra(StringDecoder._se_v1("").intern(), 0);
        labelId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        taskId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        setTitle(getString(type == 0 ? R.string.chat_group_send_members_title : R.string.chat_group_send_failed_title));
        mBinding.rv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onEvent() {
    }
}
