package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.base.activity.BaseActivity;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivitySingleChatManageBinding;

/**
 * 单聊（或文件助手）的设置：其聊天记录搜索。
 */
public class SingleChatManageActivity extends BaseActivity<ActivitySingleChatManageBinding> {
    public String friendUid;
    public String nickName;
    public boolean fileHelper;

    public static Intent createIntent(Context context, String friendUid, String nickName, String avatar, boolean disabled,
                                      boolean fileHelper) {
        Intent intent = new Intent(context, SingleChatManageActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), friendUid);
        intent.putExtra(StringDecoder._se_v1("").intern(), nickName);
        intent.putExtra(StringDecoder._se_v1("").intern(), avatar);
        intent.putExtra(StringDecoder._se_v1("").intern(), disabled);
        intent.putExtra(StringDecoder._se_v1("").intern(), fileHelper);
        return intent;
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.chat_manage_title));
        friendUid = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        nickName = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        fileHelper = getIntent().getBooleanExtra(StringDecoder._se_v1("").intern(), false);
        mBinding.tvName.setText(nickName);
    }

    @Override
    public void onEvent() {
        click(mBinding.llSearchHistory, v -> ChatHistoryActivity.startChatHistoryWithTabs(this, friendUid, false, nickName,
                true, true, true));
    }
}
