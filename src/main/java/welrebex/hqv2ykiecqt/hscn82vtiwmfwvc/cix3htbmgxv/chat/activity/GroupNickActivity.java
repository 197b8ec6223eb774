/*
 * Edits either the user's own nickname inside a group or the group's name, depending on the
 * isGroupName flag given to start. initView reads the extras and sets up the title bar. onEvent
 * fills the input and adds a TextWatcher that updates a character counter and, depending on the
 * mode, shows or hides the save button or strips a filtered substring. Saving posts one of two
 * modify requests. On success it updates the local group record, returns the text with RESULT_OK
 * and closes the screen.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.OIM;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.utils.ToastUtil;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.jetim.JIMSdk;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupNameModifyApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupNickNameModifyApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityGroupNickBinding;

/**
 * 设置群组昵称或群名称
 */
public class GroupNickActivity extends BaseActivity<ActivityGroupNickBinding> {

    public String groupId;
    public String nickName;
    /**
     * When true the screen renames the group; when false it edits the user's group nickname. This
     * flag picks the title, how the save button behaves, the input filter and which API
     * saveNickName calls.
     */
    public boolean isGroupName = false;

    /**
     * Opens for a result with request code 102, which GroupNoticeDetailsActivity.onActivityResult
     * also accepts. The extra keys must match the ones initView reads back.
     */
    public static void start(Activity activity, String groupId, String nickName, boolean isGroupName) {
        Intent intent = new Intent(activity, GroupNickActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), groupId);
        intent.putExtra(StringDecoder._se_v1("").intern(), nickName);
        intent.putExtra(StringDecoder._se_v1("").intern(), isGroupName);
        activity.startActivityForResult(intent, 102);
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        nickName = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        // If the boolean extra is missing, the value falls back to false and the screen opens in
        // nickname mode.
        isGroupName = getIntent().getBooleanExtra(StringDecoder._se_v1("").intern(), false);
        showRightTv(true);
        mTvRightSubTitle.setBackgroundResource(R.drawable.selector_title_right_btn);
        mTvRightSubTitle.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff_ffffff));
        setRightTvText(getString(R.string.menu_save));
        setRightTvTextSize(14);
        mTvRightSubTitle.setEnabled(true);
        // In group-name mode the save button starts hidden and only the TextWatcher shows it;
        // nickname mode leaves it visible.
        if (isGroupName) {
            setTitle(getString(R.string.group_change_name));
            mBinding.noticeTitle.setText(getString(R.string.group_name_tips));
            mTvRightSubTitle.setVisibility(View.GONE);
        } else {
            setTitle(getString(R.string.group_nick_title));
        }
    }

    @Override
    public void onEvent() {
        click(mIvLeftBack, this::onBackClick);
        click(mTvRightSubTitle, this::onSaveClick);
        String countFormatArg = StringDecoder._se_v1("").intern();
        // Pre-fills the input with the existing value and shows its length, so "Amy" gives a count
        // of 3. A null or empty value shows fixed default text instead.
        if (!TextUtils.isEmpty(nickName) && nickName.length() > 0) {
            mBinding.nicknameInput.setText(nickName);
            mBinding.noticeCount.setText(getResources().getString(R.string.group_notice_count, nickName.length() + "", countFormatArg));
        } else {
            mBinding.noticeCount.setText(getResources().getString(R.string.group_notice_count, StringDecoder._se_v1("").intern(), countFormatArg));
        }
        mBinding.nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String nick = s.toString();
                int len = nick.length();
                // Save appears only when the text is non-empty and differs from the original name,
                // so an unchanged or cleared name cannot be submitted.
                if (isGroupName) {
                    if (len > 0 && !TextUtils.equals(nickName, nick)) {
                        mTvRightSubTitle.setVisibility(View.VISIBLE);
                    } else {
                        mTvRightSubTitle.setVisibility(View.GONE);
                    }
                } else {
                    // Only the count characters inserted at start are checked, so both typed and
                    // pasted text containing the filtered substring trigger removal.
                    final String inserted = s.subSequence(start, start + count).toString();
                    if (!TextUtils.isEmpty(inserted)) {
                        String filtered = StringDecoder._se_v1("").intern();
                        if (inserted.contains(filtered)) {
                            // replaceAll treats the filtered string as a regular expression and
                            // removes every match from the whole text. The setText call then runs
                            // this watcher again on the new text.
                            String mGroupNick = s.toString().replaceAll(filtered, "");
                            mBinding.nicknameInput.setText(mGroupNick);
                            // setText puts the cursor at the start, so it is moved to the end to
                            // let typing continue.
                            mBinding.nicknameInput.setSelection(mBinding.nicknameInput.getText().length());
                        }
                    }
                }
                mBinding.noticeCount.setText(getResources().getString(R.string.group_notice_count, len + "", StringDecoder._se_v1("").intern()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSaveClick(View v) {
        // An empty input falls back to the signed-in user's nickname from the SDK config.
        final String nick = mBinding.nicknameInput.getText().toString();
        saveNickName(TextUtils.isEmpty(nick) ? JIMSdk.getInstance().getConfigManager().getUserInfo().getNickname() : nick);
    }

    /**
     * Returns without sending anything when nick is empty, for example when the fallback nickname
     * is also empty. Both callbacks hide the loading dialog.
     */
    public final void saveNickName(final String nick) {
        if (TextUtils.isEmpty(nick)) {
            return;
        }
        showLoadingDialog("");
        if (isGroupName) {
            HttpEngine.postRequest(this, new GroupNameModifyApi().setUserUid(JIMSdk.getInstance().getConfigManager().getUserId()).setGroupId(groupId).setGroupName(nick), new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
                @Override
                public void onFail(Exception e) {
                    super.onFail(e);
                    hideDialog();
                }

                @Override
                public void onSucceed(HttpData data) {
                    // Updates the locally held group record with the new name; the response body
                    // is not read.
                    OIM.getInstance().getGroupInfoManager().updateGroupName(groupId, nick);
                    hideDialog();
                    ToastUtil.showMessage(getResources().getString(R.string.save_success));
                    Intent intent = new Intent();
                    // Returns the saved text so the caller can refresh. setResult comes before
                    // finish so that the result is delivered.
                    intent.putExtra(StringDecoder._se_v1("").intern(), nick);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            HttpEngine.postRequest(this, new GroupNickNameModifyApi().setUserUid(JIMSdk.getInstance().getConfigManager().getUserId()).setGroupId(groupId).setGroupNickname(nick), new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
                @Override
                public void onFail(Exception e) {
                    super.onFail(e);
                    hideDialog();
                }

                @Override
                public void onSucceed(HttpData data) {
                    // Same flow as the group-name branch, but it updates this user's nickname in
                    // the local group record.
                    OIM.getInstance().getGroupInfoManager().updateMyNickname(groupId, nick);
                    hideDialog();
                    ToastUtil.showMessage(getResources().getString(R.string.save_success));
                    Intent intent = new Intent();
                    intent.putExtra(StringDecoder._se_v1("").intern(), nick);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }
    }
}
