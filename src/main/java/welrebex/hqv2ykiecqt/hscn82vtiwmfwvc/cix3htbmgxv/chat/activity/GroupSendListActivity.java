/*
 * Shows the current user's group-send task records as a paged list, and lets the user delete
 * records, preview their media, or open them in a compose screen. initView builds the adapter and
 * its click handlers, then starts the first load. loadMessages reads the shared pageNumber field:
 * page 1 replaces the whole list, and any higher page, requested by pull-to-refresh, is inserted
 * at the top. onSendResult resets pageNumber to 1 when the compose screen returns RESULT_OK. After
 * each page-1 load, saveLastMessage turns the last record into an IM message and saves it to a
 * conversation through OIM.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.JsonObject;
import com.lxj.xpopup.util.XPopupUtils;
import com.owen.im.OIM;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.FileMsgContent;
import com.owen.im.internal.model.message.ImageMsgContent;
import com.owen.im.internal.model.message.TextMsgContent;
import com.owen.im.internal.model.message.VideoMsgContent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.http.api.UserInfoApi;
import com.alneno.base.utils.GsonUtils;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.custom.RecycleViewDivider;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.utils.NetFilePathConvertor;
import com.alneno.mediapick.PicturePreviewUtil;
import com.alneno.mediapick.PreviewModel;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter.GroupSendAdapter;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupSendDeleteApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupSendMessagesApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityGroupSendListBinding;

public class GroupSendListActivity extends BaseActivity<ActivityGroupSendListBinding> {
    /**
     * Number of records asked for in each request; it is sent unchanged with every loadMessages
     * call.
     */
    public int pageSize = 15;
    /**
     * 1-based page for the next request. Pull-to-refresh increments it, a failed request rolls it
     * back, and a successful send result resets it to 1.
     */
    public int pageNumber = 1;
    public GroupSendAdapter adapter;
    /**
     * Set once in initView from stored user info, or to an empty string when none is stored. It is
     * sent with both the list request and the delete request.
     */
    public String userUid;

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the activity is started. The row handler and the right title button both
     * launch the compose screen through it.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSendResult);

    public static void start(Context context) {
        Intent starter = new Intent(context, GroupSendListActivity.class);
        context.startActivity(starter);
    }

    /**
     * Builds the request from the current pageNumber, pageSize and userUid. Both callbacks stop
     * the refresh spinner, so the pull-down indicator never stays open after a response.
     */
    private void loadMessages() {
        GroupSendMessagesApi api = new GroupSendMessagesApi();
        api.setPageNumber(this.pageNumber);
        api.setPageSize(this.pageSize)
                .setUserUid(this.userUid);
        HttpEngine.postRequest(this, api, new SimpleHttpCallback<HttpData<GroupSendMessagesApi.Result>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<GroupSendMessagesApi.Result> result) {
                mBinding.refreshLayout.finishRefresh();
                // On page 1, null data or null records become an empty list, so the adapter falls
                // back to its empty view. The list then scrolls to the last row; with 15 records
                // it scrolls to position 14. saveLastMessage runs only after setList, so it reads
                // the new data.
                if (pageNumber == 1) {
                    adapter.setList(result.getData() != null && result.getData().getRecords() != null ? result.getData().getRecords() : new ArrayList<>());
                    mBinding.rv.scrollToPosition(adapter.getItemCount() - 1);
                    saveLastMessage();
                } else if (result.getData() != null && result.getData().getRecords() != null) {
                    adapter.addData(0, result.getData().getRecords());
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                mBinding.refreshLayout.finishRefresh();
                // 较早一页没有取到，下次下拉仍取这一页
                if (pageNumber > 1) {
                    pageNumber--;
                }
            }
        });
    }

    /**
     * Observer for the LiveDataBus channel. It ignores the posted value and re-reads the stored
     * flag, so the title button and the adapter's send permission change together.
     */
    private void updateSendPermission(Object o) {
        boolean ownSendDm = SpManager.getInstance().isStoredFlagJ();
        showRightTv(ownSendDm);
        adapter.setSendPermission(ownSendDm);
    }

    /**
     * Only RESULT_OK reloads from page 1. Any other result keeps the current list and page.
     */
    private void onSendResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            pageNumber = 1;
            loadMessages();
        }
    }

    @Override
    public void initView() {
        setViewNavigationHeight(mBinding.refreshLayout);
        setTitle(getString(R.string.menu_group_send));
        // The send-permission flag is read once here; later changes arrive through the LiveDataBus
        // observer registered at the end of initView. The right title button is styled only when
        // the flag is set.
        boolean ownSendDm = SpManager.getInstance().isStoredFlagJ();
        showRightTv(ownSendDm);
        if (ownSendDm) {
            mTvRightSubTitle.setBackgroundResource(R.drawable.selector_title_right_btn);
            mTvRightSubTitle.setTextColor(ContextCompat.getColor(this, R.color.text_color_white));
            setRightTvText(getString(R.string.chat_new_group_send));
            setRightTvTextSize(14);
        }

        UserInfoApi.UserInfo userInfo = SpManager.getInstance().getUserInfo();
        // Falls back to an empty string so the adapter and the requests never get a null uid.
        userUid = userInfo == null ? "" : userInfo.getUserUid();
        boolean isDarkTheme = XPopupUtils.D(this);
        mBinding.rv.addItemDecoration(new RecycleViewDivider(this.getApplicationContext(), LinearLayoutManager.VERTICAL, R.drawable.divider_chat, true));
        adapter = new GroupSendAdapter(R.layout.item_group_send_list, userUid, isDarkTheme, ownSendDm);
        mBinding.rv.setAdapter(adapter);
        // Inflated without a parent because the adapter attaches it as its empty view. Hiding
        // no_data_tv leaves that view shown without its text.
        View noDataView = LayoutInflater.from(this).inflate(R.layout.layout_chat_hist_no_data, null);
        TextView textView = noDataView.findViewById(R.id.no_data_tv);
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        adapter.setEmptyView(noDataView);
        mBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each pull-down asks for the next page number. onFail moves it back, so a failed
                // pull retries the same page.
                pageNumber++;
                loadMessages();
            }
        });
        mBinding.rv.scrollToPosition(adapter.getItemCount() - 1);
        // Dispatches on the id of the clicked child view. Any id not matched below falls through
        // to opening the record in the compose screen.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            GroupSendMessagesApi.Result.RecordsBean recordsBean = GroupSendListActivity.this.adapter.getItem(position);
            if (id == R.id.recipients_all_tv) {
                // Mode 0 opens the full recipient list and mode 1 opens the error list. Both pass
                // the label id and the task id as strings, together with the record.
                GroupSendMemberActivity.start(GroupSendListActivity.this, 0, String.valueOf(recordsBean.getLabelId()), String.valueOf(recordsBean.getId()), recordsBean);
                return;
            }
            if (id == R.id.error_list_tv) {
                GroupSendMemberActivity.start(GroupSendListActivity.this, 1, String.valueOf(recordsBean.getLabelId()), String.valueOf(recordsBean.getId()), recordsBean);
                return;
            }
            if (id == R.id.content_iv || id == R.id.player_iv) {
                List<PreviewModel> previewModels = new ArrayList<>();
                // An mtype of 1 is handled as an image; every other mtype that reaches here is
                // handled as a video.
                boolean isVideo = recordsBean.getMtype() != 1;
                String urlPrefix = StringDecoder._se_v1("").intern();
                PreviewModel previewMedia;
                if (isVideo) {
                    GroupSendMessagesApi.VideoBody videoBody = GsonUtils.getGson().fromJson(recordsBean.getBody(), GroupSendMessagesApi.VideoBody.class);
                    // A name that already starts with urlPrefix is used unchanged. Any other name
                    // is passed through NetFilePathConvertor.resolvePath first, and the cover
                    // image is treated the same way.
                    String videoUrl = videoBody.getName().startsWith(urlPrefix) ? videoBody.getName() : NetFilePathConvertor.getInstance().resolvePath(videoBody.getName());
                    String coverUrl = videoBody.getcImg().startsWith(urlPrefix) ? videoBody.getcImg() : NetFilePathConvertor.getInstance().resolvePath(videoBody.getcImg());
                    previewMedia = new PreviewModel(coverUrl, videoUrl, true);
                } else {
                    GroupSendMessagesApi.ImageBody imageBody = GsonUtils.getGson().fromJson(recordsBean.getBody(), GroupSendMessagesApi.ImageBody.class);
                    String thumbUrl = imageBody.getiImg();
                    // The full image name replaces the thumbnail when the thumbnail is empty or
                    // equals a fixed decoded string. The chosen thumbnail then gets the same
                    // prefix check as the image.
                    if (TextUtils.isEmpty(thumbUrl) || StringDecoder._se_v1("").intern().equals(thumbUrl)) {
                        thumbUrl = imageBody.getName();
                    }
                    String url = imageBody.getName().startsWith(urlPrefix) ? imageBody.getName() : NetFilePathConvertor.getInstance().resolvePath(imageBody.getName());
                    thumbUrl = thumbUrl.startsWith(urlPrefix) ? thumbUrl : NetFilePathConvertor.getInstance().resolvePath(thumbUrl);
                    previewMedia = new PreviewModel(thumbUrl, url);
                }
                previewModels.add(previewMedia);
                // The list holds one item, so the start index size - 1 is always 0.
                PicturePreviewUtil.previewMedia(this, previewModels, previewModels.size() - 1);
                return;
            }
            if (id == R.id.file_view) {
                GroupSendMessagesApi.FileBody fileBody = GsonUtils.getGson().fromJson(recordsBean.getBody(), GroupSendMessagesApi.FileBody.class);
                CommonFileDetailActivity.start(GroupSendListActivity.this, fileBody.getName(), fileBody.getPath(), fileBody.getSize());
                return;
            }
            if (id == R.id.bt_remove) {
                // Removal waits for the server reply; see deleteRecord.
                deleteRecord(position);
                return;
            }
            // Opens the compose screen on this record. A RESULT_OK return reloads the list through
            // onSendResult.
            resultLauncher.launch(GroupSendActivity.createIntent(GroupSendListActivity.this, recordsBean));
        });
        // Loaded only after the adapter and the refresh listener are set, because the callbacks
        // use both.
        loadMessages();
        // The observer is tied to this activity's lifecycle, so it stops receiving once the
        // activity is destroyed.
        LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).observe(this, this::updateSendPermission);
    }

    /**
     * Deletes the task on the server, using the id of the record at position. The same position is
     * used in the callback, and the row is removed only when the server returns true. A null or
     * false result shows a failure toast and keeps the row.
     */
    public final void deleteRecord(int position) {
        GroupSendDeleteApi api = new GroupSendDeleteApi();
        api.setUserUid(userUid)
                .setTaskId(String.valueOf(adapter.getItem(position).getId()));
        HttpEngine.postRequest(this, api, new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<Boolean> result) {
                if (result.getData() == null || !result.getData()) {
                    ToastUtil.show(GroupSendListActivity.this.getString(R.string.common_operate_fail));
                    return;
                }
                adapter.removeAt(position);
            }
        });
    }

    /**
     * Takes the last record, the row scrolled to after a page-1 load, and parses its body into a
     * JsonObject. It builds a message of the matching kind: mtype 0 is text, 1 is image, 2 is
     * video and 5 is file. Any other mtype, or an empty list, saves nothing. Every message uses
     * the same fixed target id and the type value 3.
     */
    public final void saveLastMessage() {
        List<GroupSendMessagesApi.Result.RecordsBean> records = adapter.getData();
        if (records == null || records.isEmpty()) {
            return;
        }
        int mType = records.get(records.size() - 1).getMtype();
        String body = records.get(records.size() - 1).getBody();
        JsonObject jsonObject = GsonUtils.getGson().fromJson(body, JsonObject.class);
        String targetId = StringDecoder._se_v1("").intern();
        MsgBean msgBean = null;
        if (mType == 0) {
            TextMsgContent textMsgContent = TextMsgContent.obtain(jsonObject.get(StringDecoder._se_v1("").intern()).getAsString());
            msgBean = MsgBean.obtainTextMsg(targetId, 3, textMsgContent);
        } else {
            // name11 is shared by the image and file cases, and name12 by the image, video and
            // file cases, so each of these keys is decoded once.
            String name11 = StringDecoder._se_v1("").intern();
            String name12 = StringDecoder._se_v1("").intern();
            switch (mType) {
                case 1:
                    ImageMsgContent imageMsgContent = ImageMsgContent.obtain(
                            jsonObject.get(StringDecoder._se_v1("").intern()).getAsInt(),
                            jsonObject.get(StringDecoder._se_v1("").intern()).getAsInt(),
                            jsonObject.get(name11).getAsLong(),
                            jsonObject.get(name12).getAsString(),
                            jsonObject.get(StringDecoder._se_v1("").intern()).getAsString()
                    );
                    msgBean = MsgBean.obtainImageMsg(targetId, 3, imageMsgContent);
                    break;
                case 2:
                    VideoMsgContent videoMsgContent = VideoMsgContent.obtain(
                            jsonObject.get(StringDecoder._se_v1("").intern()).getAsInt(),
                            jsonObject.get(StringDecoder._se_v1("").intern()).getAsInt(),
                            jsonObject.get(StringDecoder._se_v1("").intern()).getAsLong(),
                            jsonObject.get(name12).getAsString(),
                            jsonObject.get(StringDecoder._se_v1("").intern()).getAsString()
                    );
                    msgBean = MsgBean.obtainVideoMsg(targetId, 3, videoMsgContent);
                    break;
                case 5:
                    FileMsgContent fileMsgContent = FileMsgContent.obtain(
                            jsonObject.get(name11).getAsLong(),
                            jsonObject.get(name12).getAsString(),
                            jsonObject.get(StringDecoder._se_v1("").intern()).getAsString()
                    );
                    msgBean = MsgBean.obtainFileMsg(targetId, 3, fileMsgContent);
                    break;
            }
        }
        if (msgBean != null) {
            // Fixed status values are set before saving, so the stored message gets send status 2
            // and upload status 1 rather than its defaults.
            msgBean.setSendStatus(2);
            msgBean.setUploadFileStatus(1);
            // sendTime is parsed as a local date-time with the decoded pattern, placed in the
            // device's default time zone, and converted to epoch milliseconds.
            msgBean.setLocalSendTime(LocalDateTime.parse(records.get(records.size() - 1).getSendTime(), DateTimeFormatter.ofPattern(StringDecoder._se_v1("").intern())).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            OIM.getInstance().getConversationManager().saveMessageToConversation(msgBean);
        }
    }

    /**
     * Passing a null record opens the compose screen for a new task; the result is handled by
     * onSendResult.
     */
    private void onRightClick(View v) {
        resultLauncher.launch(GroupSendActivity.createIntent(this, null));
    }

    @Override
    public void onEvent() {
        // Connects the right title button to onRightClick.
        click(mTvRightSubTitle, this::onRightClick);
    }
}
