/*
 * Shows the messages inside a merged-forward bundle and lets the user open nested bundles up to a
 * configured depth. initView reads the launch extras, checks the session and chat ids, sets up the
 * list, then loads the bundle on a background thread. Every outcome of that task ends in bindData,
 * which either fills the adapter or closes the screen. Taps on list items come back through the
 * adapter's action callback and are sent to picture preview, voice playback, file details, a link
 * view, or a new instance of this screen one level deeper. Voice playback state lives on each
 * item's content model and is pushed back to the list through updateItem.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.ThreadUtils;
import com.owen.im.OIM;
import com.owen.im.internal.model.message.MergeForwardMessage;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.audio.VoicePlayListener;
import com.alneno.base.audio.VoicePlayer;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.custom.RecycleViewDivider;
import com.alneno.base.view.web.ChatLinkActivity;
import com.alneno.jimsdk.jetim.JIMSdk;
import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.jetim.model.content.chat.MsgFileContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgVoiceContent;
import com.alneno.jimsdk.jetim.utils.OIMMsgBeanConverterUtils;
import com.alneno.mediapick.PicturePreviewUtil;
import com.alneno.mediapick.PreviewModel;

import me.jessyan.autosize.utils.AutoSizeUtils;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import app.client.messenger.modules.chat.adapter.ForwardDetailAdapter;
import app.client.messenger.modules.chat.databinding.ActivityForwardDetailBinding;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.MessageExtUtils;
import app.client.messenger.modules.chat.viewholder.BaseMessageHolder;

public class ForwardDetailActivity extends BaseActivity<ActivityForwardDetailBinding> {
    /**
     * Built once in the static block from five interned strings. The array order is first to
     * fifth, even though the fourth and fifth are produced first.
     */
    public static final String[] lookupKeys;

    static {
        String fourthKey;
        String fifthKey;
        String firstKey;
        String secondKey;
        String thirdKey;
        fourthKey = H9036c7ab._se_v1("").intern();
        fifthKey = H9036c7ab._se_v1("").intern();
        firstKey = H9036c7ab._se_v1("").intern();
        secondKey = H9036c7ab._se_v1("").intern();
        thirdKey = H9036c7ab._se_v1("").intern();
        lookupKeys = new String[]{firstKey, secondKey, thirdKey, fourthKey, fifthKey};
    }

    public String sessionId;
    public String chatId;
    public String mergeTitle;
    public boolean isGroupChat;
    public int depth;
    /**
     * Read from the SDK config when the instance is created and compared against depth to stop
     * nesting. For example, with a limit of 3, a screen at depth 4 passes true to the adapter and
     * ignores action 18.
     */
    public final int maxDepth = JIMSdk.getInstance().getConfigManager().getConfig().getMaxMergeDepth();

    public ForwardDetailAdapter adapter;

    /**
     * Stays null until the background load succeeds. Both bindData and updateItem treat null as
     * nothing loaded.
     */
    public MergeForwardMessage mergeMessage = null;

    /**
     * Puts five extras, including the title that serves as the lookup argument for the nested
     * bundle; used for levels opened from inside this screen.
     */
    public static void startWithDepth(Context context, String sessionId, String chatId, String mergeTitle, boolean isGroupChat, int depth) {
        Intent intent = new Intent(context, ForwardDetailActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), sessionId);
        intent.putExtra(H9036c7ab._se_v1("").intern(), chatId);
        intent.putExtra(H9036c7ab._se_v1("").intern(), mergeTitle);
        intent.putExtra(H9036c7ab._se_v1("").intern(), isGroupChat);
        intent.putExtra(H9036c7ab._se_v1("").intern(), depth);
        context.startActivity(intent);
    }

    /**
     * Entry point for a top-level bundle, with depth fixed at 1.
     */
    public static void startFirstLevel(Context context, String sessionId, String chatId, boolean isGroupChat) {
        startDetail(context, sessionId, chatId, isGroupChat, 1);
    }

    /**
     * Same as startWithDepth but without a title extra, so initView falls back to chatId as the
     * title.
     */
    public static void startDetail(Context context, String sessionId, String chatId, boolean isGroupChat, int depth) {
        Intent intent = new Intent(context, ForwardDetailActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), sessionId);
        intent.putExtra(H9036c7ab._se_v1("").intern(), chatId);
        intent.putExtra(H9036c7ab._se_v1("").intern(), isGroupChat);
        intent.putExtra(H9036c7ab._se_v1("").intern(), depth);
        context.startActivity(intent);
    }

    /**
     * Removing the animator keeps the frequent notifyItemChanged calls from voice progress from
     * cross-fading rows.
     */
    private void clearItemAnimator() {
//        禁用 RecyclerView 默认的 item 动画
        if (mBinding.rv.getItemAnimator() == null) return;
        mBinding.rv.setItemAnimator(null);
    }


    /**
     * Shows a loading dialog, then fetches the bundle off the main thread. Success stores the
     * result, while cancel and failure leave mergeMessage null, so bindData reports the error and
     * finishes. The dialog is hidden only inside bindData, so every branch must call it.
     */
    private void loadMergeMessage() {
        showLoadingDialog("");
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<MergeForwardMessage>() {
            @Override
            public MergeForwardMessage doInBackground() {
                return OIM.getInstance().getMessageManager().getMergeForwardMessage(sessionId, chatId, mergeTitle, depth);
            }

            @Override
            public void onSuccess(MergeForwardMessage result) {
                mergeMessage = result;
                bindData();
            }

            @Override
            public void onCancel() {
                bindData();
            }

            @Override
            public void onFail(Throwable t) {
                bindData();
            }
        });
    }

    private void applyTitleStyle() {
        if (mTvCenterTitle != null) {
            // The size is converted from 16 dp to pixels and applied in px units so it is not
            // scaled a second time.
            mTvCenterTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoSizeUtils.dp2px(getApplicationContext(), 16));
            mTvCenterTitle.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Looks the item up by equality in the adapter's list and redraws that row; does nothing
     * before the bundle has loaded.
     */
    private void updateItem(MessageModel item) {
        if (adapter != null && mergeMessage != null) {
            int position = adapter.getData().indexOf(item);
            adapter.notifyItemChanged(position);
        }
    }

    private void initAdapter() {
        // The second argument becomes true once depth exceeds maxDepth.
        adapter = new ForwardDetailAdapter(this.isGroupChat, depth > maxDepth);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mBinding.rv.setLayoutManager(layoutManager);
        mBinding.rv.setAdapter(adapter);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(getApplicationContext(), LinearLayoutManager.VERTICAL, R.drawable.divider_chat, true);
        mBinding.rv.addItemDecoration(recycleViewDivider);
        mBinding.rv.setHasFixedSize(true);
    }

    /**
     * Runs on the main thread as the callback of the load task. A missing bundle or message list
     * shows a toast and closes the screen. Otherwise the bundle's title replaces the screen title,
     * and its raw message beans are converted to MessageModel items for the list.
     */
    public final void bindData() {
        hideDialog();

        if (mergeMessage == null || mergeMessage.getMsgBeans() == null) {
            ToastUtil.show(R.string.chat_file_detail_error_no_such_msg);
            finish();
            return;
        }

        setTitle(mergeMessage.getTitle());

        adapter.setMessages(OIMMsgBeanConverterUtils.convertToMessageModels(mergeMessage.getMsgBeans()));
    }

    @Override
    public void initView() {
        setViewNavigationHeight(mBinding.rv);
        // Reads the extras written by startWithDepth or startDetail; depth defaults to 1 when
        // absent.
        sessionId = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        chatId = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        mergeTitle = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        isGroupChat = getIntent().getBooleanExtra(H9036c7ab._se_v1("").intern(), false);
        depth = getIntent().getIntExtra(H9036c7ab._se_v1("").intern(), 1);
        // startDetail sends no title, so chatId becomes the lookup title.
        if (TextUtils.isEmpty(mergeTitle)) {
            mergeTitle = chatId;
        }
        // Both ids are needed for the load; without them the screen closes before the adapter is
        // built.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(chatId)) {
            ToastUtil.show(R.string.chat_file_detail_error_no_such_msg);
            finish();
            return;
        }

        // Order matters: the adapter must exist before loadMergeMessage, whose callback writes
        // into it.
        clearItemAnimator();
        initAdapter();
        applyTitleStyle();

        loadMergeMessage();
    }

    @Override
    public void onDestroy() {
        // If initView returned early the adapter is null; the exception is absorbed so
        // super.onDestroy and the player teardown still run.
        try {
            mBinding.rv.setAdapter(null);
            adapter.release();
        } catch (Exception e) {
        }

        super.onDestroy();
        VoicePlayer.getInstance().onDestroy();
    }

    @Override
    public void onEvent() {
        // Routes item actions. Type 0 carries a media action code, and type 6 opens hint in
        // ChatLinkActivity together with the item's client sequence.
        adapter.setOnMsgActionCallback(new BaseMessageHolder.OnMsgActionCallback() {
            @Override
            public void onAction(int position, int action, int type, boolean isForwardEligible, String hint) {
                MessageModel messageItem = adapter.getData().get(position);
                if (messageItem == null) return;
                switch (type) {
                    case 0:
                        switch (action) {
                            // Actions 1 and 2 open the preview only when an original file path
                            // exists; showPicture treats message type 2 as video.
                            case 1:
                            case 2:
                                if (messageItem.getMessageTypeBaseModel().getOrgFilePath() != null) {
//                                    显示图片
                                    showPicture(messageItem);
                                }
                                break;
                            case 4:
//                                播放音频
                                toggleVoice(messageItem, true);
                                break;
                            case 5:
                                if (messageItem.getMessageTypeBaseModel().getOrgFilePath() != null) {
                                    openFileDetail(messageItem);
                                }
                                break;
                            // Returning here simply ignores the tap once the nesting limit has
                            // been passed.
                            case 18:
                                if (depth > maxDepth) {
                                    return;
                                }
                                forwardAgain(messageItem);
                                break;
                        }
                        break;
                    case 6:
                        ChatLinkActivity.start(ForwardDetailActivity.this, 1, hint, messageItem.getClientSeq() + "");
                        break;
                }
            }

            @Override
            public void onMessageClick(MessageModel messageItem) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (VoicePlayer.getInstance().isPlaying()) {
//            退到后台，关闭语音
            VoicePlayer.getInstance().pause();
        }
    }

    public final void openFileDetail(MessageModel messageItem) {
        // Casts without checking, so this action must only come from file messages.
        MsgFileContent file = (MsgFileContent) messageItem.getMessageTypeBaseModel();
        CommonFileDetailActivity.start(this, file.getName(), file.getOrgFilePath(), file.getSize());
    }

    public final void forwardAgain(MessageModel data) {
        // Opens the nested bundle one level deeper, passing the item's client sequence as the
        // title argument. For example, depth 2 opens depth 3 with the same session and chat.
        startWithDepth(this, sessionId, chatId, data.getClientSeq(), isGroupChat, depth + 1);
    }

    public final void showPicture(MessageModel item) {
        boolean isVideo = item.getMessageType() == 2;
        PreviewModel previewModel = new PreviewModel(resolvePath(item.getMessageTypeBaseModel().getThuFilePath()), resolvePath(item.getMessageTypeBaseModel().getOrgFilePath()), isVideo);
        PicturePreviewUtil.previewSingle(this, previewModel);
    }

    /**
     * Toggles playback using the item's own play flag. A playing item is stopped; otherwise
     * playback starts from the second path returned by MessageExtUtils.getVoicePaths, keyed by the
     * client sequence. The listener keeps the flag and progress in sync and redraws the row, and
     * the final updateItem shows the new state right away.
     */
    public final void toggleVoice(MessageModel item, boolean isOrigin) {
        MsgVoiceContent messageBody = (MsgVoiceContent) item.getMessageTypeBaseModel();
        if (messageBody.isPlay()) {
            VoicePlayer.getInstance().stop();
            messageBody.setPlay(false);
        } else {
            Pair<String, String> urls = MessageExtUtils.getVoicePaths(item);
            messageBody.setPlay(true);
            VoicePlayer.getInstance().play(new VoicePlayListener() {
                @Override
                public void onComplete(String id) {
                    messageBody.setPlay(false);
                    updateItem(item);
                }

                @Override
                public void onStart(String id) {
                    item.setProgress(0);
                    messageBody.setPlay(true);
                    updateItem(item);
                }

                @Override
                public void onProgress(String id, int progress) {
                    item.setProgress(progress);
                    updateItem(item);
                }
            }, item.getClientSeq() + "", urls.second, this, isOrigin);
        }
        updateItem(item);
    }

    /**
     * Turns a stored model path into a full path through MessageExtUtils for the preview.
     */
    public final String resolvePath(String modelPath) {
        return MessageExtUtils.getFullPath(modelPath);
    }

}
