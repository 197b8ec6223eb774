package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.base.activity.BaseActivity;
import com.alneno.base.http.HttpExceptionHandler;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api.UpdateNicknameApi;
import app.client.android.modules.mine.databinding.ActivityModifyNicknameBinding;

/**
 * 修改昵称：保存成功后把新昵称带回 {@link ModifyPersonalInfoActivity}
 */
public class ModifyNicknameActivity extends BaseActivity<ActivityModifyNicknameBinding> {
    public String userUid;

    public static Intent createIntent(Context context, String nickname, String userUid) {
        Intent intent = new Intent(context, ModifyNicknameActivity.class);
        intent.putExtra(StringDecoder.decode("").intern(), nickname);
        intent.putExtra(StringDecoder.decode("").intern(), userUid);
        return intent;
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_modify_nickname_title));
        userUid = getIntent().getStringExtra(StringDecoder.decode("").intern());
        mBinding.nicknameEdt.setText(getIntent().getStringExtra(StringDecoder.decode("").intern()));
    }

    @Override
    public void onEvent() {
        click(mIvLeftBack, v -> finish());
        click(mBinding.saveTv, this::onSaveClick);
    }

    private void onSaveClick(View v) {
        final String nickname = mBinding.nicknameEdt.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            return;
        }
        showLoadingDialog("");
        HttpEngine.postRequest(this, new UpdateNicknameApi().setNickname(nickname).setUserUid(userUid), new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                hideDialog();
                HttpExceptionHandler.handleError(e);
            }

            @Override
            public void onSucceed(HttpData data) {
                hideDialog();
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode("").intern(), nickname);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
