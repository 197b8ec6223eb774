/*
 * Loads one group announcement by group and notice id and lets members with role 1 or 2 edit or
 * delete it. initView reads the extras and calls loadNoticeDetail. A successful load fills
 * noticeContent, which the edit button needs, and calls bindNoticeDetail. Deleting, a server reply
 * that the notice is gone, or a child screen returning RESULT_OK under 102 or 107 each set
 * RESULT_OK and close the screen.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lxj.xpopup.util.XPopupUtils;
import com.owen.im.callback.interfaces.GroupOperateListener;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.http.HttpExceptionHandler;
import com.alneno.base.utils.GsonUtils;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.ToastUtil;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.exception.ResultException;
import com.alneno.jimsdk.imageloader.ImageLoader;
import com.alneno.jimsdk.jetim.JIMSdk;
import com.alneno.jimsdk.utils.BusinessCodeManager;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupNoticeGetInfoApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityGroupNoticeDetailsBinding;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.ChatBusinessTaskUtils;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.TranslateLanguageHelper;

/**
 * 群公告详情
 */
public class GroupNoticeDetailsActivity extends BaseActivity<ActivityGroupNoticeDetailsBinding> {
    public String groupId;
    public String noticeId;
    /**
     * Stays null until a load succeeds; after that it holds the notice serialised to JSON and is
     * passed to the edit screen.
     */
    public String noticeContent;
    /**
     * Member role from the launcher, or 0 when the extra is missing.
     */
    public int role;
    public boolean isRtl;

    /**
     * Opens for a result with request code 107. The extra keys must match the ones initView reads.
     */
    public static void start(Activity activity, String groupId, int role, String noticeId) {
        Intent intent = new Intent(activity, GroupNoticeDetailsActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), groupId);
        intent.putExtra(StringDecoder._se_v1("").intern(), role);
        intent.putExtra(StringDecoder._se_v1("").intern(), noticeId);
        activity.startActivityForResult(intent, 107);
    }

    @Override
    public void initView() {
        // The flag from XPopupUtils.D chooses between the mirrored and the normal rounded
        // background of the pinned badge.
        isRtl = XPopupUtils.D(this);
        setViewNavigationHeight(mBinding.clContent);
        showRightIm(false);
        setTitle(getString(R.string.group_notice));
        groupId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        role = getIntent().getIntExtra(StringDecoder._se_v1("").intern(), 0);
        noticeId = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        if (isRtl) {
            mBinding.tvGroupNoticeDetailsTop.setBackgroundResource(R.drawable.shape_group_notice_top_radius_14_rtl);
        } else {
            mBinding.tvGroupNoticeDetailsTop.setBackgroundResource(R.drawable.shape_group_notice_top_radius_14);
        }
        // The load runs only after groupId and noticeId are read, because the request needs both.
        loadNoticeDetail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A child screen returning RESULT_OK means the notice changed, so the result is passed
            // up and this screen closes.
            if (requestCode == 102 || requestCode == 107) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onEvent() {
        click(mIvLeftBack, this::onBackClick);
        click(mBinding.tvGroupNoticeDetailsEdit, this::onEditClick);
        click(mBinding.tvGroupNoticeDetailsDelete, this::onDeleteClick);

    }

    private void onBackClick(View v) {
        finish();
    }

    private void onEditClick(View v) {
        // Edit clicks do nothing until the detail has loaded.
        if (!TextUtils.isEmpty(noticeContent)) {
            GroupNoticeActivity.launch(this, groupId, role, noticeContent, noticeId);
        }
    }

    private void onDeleteClick(View v) {
        deleteNotice();
    }

    public final void deleteNotice() {
        if (TextUtils.isEmpty(noticeId)) {
            return;
        }
        showLoadingDialog("");
        ChatBusinessTaskUtils.getInstance().deleteGroupNotice(groupId, noticeId, new GroupOperateListener() {
            @Override
            public void onFail(int code, String errMsg) {
                hideDialog();
                // BusinessCodeManager maps the failure code and message to the text shown to the
                // user.
                ToastUtil.showMessage(BusinessCodeManager.getInstance().getMessage(code, errMsg));
            }

            @Override
            public void onSuccess() {
                hideDialog();
                ToastUtil.showMessage(getString(R.string.publish_delete_success));
                // Posts true on a shared LiveDataBus channel so other observers learn of the
                // deletion, besides the RESULT_OK for the direct caller.
                LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).setValue(true);
                setResult(Activity.RESULT_OK);

                finish();
            }
        });
    }

    public final void loadNoticeDetail() {
        showLoadingDialog("");
        HttpEngine.postRequest(this, new GroupNoticeGetInfoApi().setUserUid(JIMSdk.getInstance().getConfigManager().getUserId()).setGroupId(groupId).setNoticeId(noticeId), new SimpleHttpCallback<HttpData<GroupEntity.GroupNoticeDTO>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                hideDialog();
                if (e instanceof ResultException) {
                    HttpData httpData = ((ResultException) e).getHttpData();
                    // Code 41034 shows the group_notice_deleted message and closes with RESULT_OK,
                    // just like a delete. All other errors go to the shared handler and the screen
                    // stays open.
                    if (httpData.getCode() == 41034) {
                        ToastUtil.showMessageRes(R.string.group_notice_deleted);
                        setResult(Activity.RESULT_OK);
                        finish();
                        return;
                    }
                }
                HttpExceptionHandler.handleError(e);
            }

            @Override
            public void onSucceed(HttpData data) {
                hideDialog();
                // The same DTO is kept as JSON for the edit screen and is also bound to the views.
                noticeContent = GsonUtils.getGson().toJson(data.getData());
                bindNoticeDetail((GroupEntity.GroupNoticeDTO) data.getData());
            }
        });
    }

    public final void bindNoticeDetail(GroupEntity.GroupNoticeDTO data) {
        // Null data skips the pin state, author, time and avatar, but the content line and the
        // role check below still run.
        if (data != null) {
            // topStatus 1 shows the pinned badge and hides the spacer view; any other value does
            // the opposite.
            if (data.getTopStatus() == 1) {
                mBinding.tvGroupNoticeDetailsTop.setVisibility(View.VISIBLE);
                mBinding.viewGroupNoticeDetailsTop.setVisibility(View.GONE);
            } else {
                mBinding.tvGroupNoticeDetailsTop.setVisibility(View.GONE);
                mBinding.viewGroupNoticeDetailsTop.setVisibility(View.VISIBLE);
            }

            mBinding.tvGroupNoticeDetailsName.setText(data.getNoticeCreateNickName());
            mBinding.tvGroupNoticeDetailsTime.setText(TimeUtils.millis2String(data.getCreateTime(), StringDecoder._se_v1("").intern()));
            // The avatar uses the default image as placeholder and on error, skips the memory
            // cache, and takes 8dp converted to pixels as its ratio.
            ImageLoader.getInstance().loadUrl(data.getUserHeader())
                    .setErrorResId(R.drawable.default_avatar).setPlaceholderResId(R.drawable.default_avatar)
                    .setSkipMemoryCache(true)
                    .setRatio(ConvertUtils.dp2px(8))
                    .into(mBinding.ivGroupNoticeDetailsAvatar);
        }
        mBinding.tvGroupNoticeDetailsContent.setText(TranslateLanguageHelper.getNoticeContent(data));
        // Other roles leave both buttons as the layout sets them.
        if (role == 2 || role == 1) {
            mBinding.tvGroupNoticeDetailsEdit.setVisibility(View.VISIBLE);
            mBinding.tvGroupNoticeDetailsDelete.setVisibility(View.VISIBLE);
        }
    }
}
