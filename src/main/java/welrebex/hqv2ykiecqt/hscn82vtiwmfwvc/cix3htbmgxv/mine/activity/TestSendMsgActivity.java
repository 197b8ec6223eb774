/*
 * A test screen that sends a batch of generated text messages to one chat, one at a time, and
 * shows running counts. Pressing the send button reads the target id and the count. It builds that
 * many text messages from randomly picked phrase pieces into a queue, registers a send listener
 * under the target id, and sends the first message. Each success or failure callback bumps a
 * counter, refreshes the result line and sends the next queued message, so only one message is in
 * flight at a time. When the queue empties, the time since the batch started is recorded and
 * shown.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.LogUtils;
import com.owen.im.OIM;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.listener.PreprocessingCallback;
import com.owen.im.internal.listener.SendMessageListener;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.helper.TextFilter;
import com.alneno.jimsdk.jetim.builder.MessageModelBuilder;
import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.jetim.utils.OIMMsgBeanConverterUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.R;
import app.client.android.modules.mine.databinding.ActivityTestSendMessageBinding;

public class TestSendMsgActivity extends BaseActivity<ActivityTestSendMessageBinding> {

    /**
     * Chat id of the current batch, and also the key the send listener is registered under, which
     * the next batch uses to unregister it.
     */
    private String targetId;

    /**
     * Messages not yet handed to the message manager; sendNext takes from index 0, so they go out
     * in build order.
     */
    private List<MessageModel> pendingMessages;

    private int totalCount;

    /**
     * Set just before the first send of a batch; elapsedMillis is written only when the queue
     * drains and is not reset per batch, so the old value shows until the new batch finishes.
     */
    private long startTime;
    private long elapsedMillis;

    /**
     * Reset to zero at the start of each batch and bumped from the listener callbacks.
     */
    private AtomicInteger successCount = new AtomicInteger(0);
    private AtomicInteger failCount = new AtomicInteger(0);

    /**
     * Both result callbacks drive the queue forward by calling sendNext, while onPreprocess only
     * logs.
     */
    private SendMessageListener sendListener = new SendMessageListener() {
        @Override
        public void onSendFailed(MsgBean msg, Throwable cause) {
            LogUtils.dTag(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern() + msg);
            failCount.incrementAndGet();
            updateResult();
            sendNext();
        }

        @Override
        public void onPreprocess(MsgBean msg, PreprocessingCallback callback) {
            LogUtils.dTag(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern() + msg);
        }

        @Override
        public void onSendSuccess(MsgBean msg) {
            LogUtils.dTag(StringDecoder._se_v1("").intern(),StringDecoder._se_v1("").intern() + msg);
            successCount.incrementAndGet();
            updateResult();
            sendNext();
        }
    };

    public TestSendMsgActivity() {
        pendingMessages = new ArrayList<>();
    }
    public static void start(Context context) {
        Intent starter = new Intent(context, TestSendMsgActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent() {
        Random random = new Random();
        click(mBinding.sendBtn, v -> {
            // The old listener has to be removed before targetId is overwritten two lines down, or
            // its key is lost.
            if(!TextUtils.isEmpty(targetId))
                OIM.getInstance().getMessageManager().removeSendMessageListener(targetId);
            // Counters are reset before any input check, so an early return leaves them at zero
            // without refreshing the result text.
            totalCount = 0;
            successCount.set(0);
            failCount.set(0);
            targetId = mBinding.idEdt.getText().toString();
            if(TextUtils.isEmpty(targetId)) return;
            try {
                totalCount = Integer.valueOf(mBinding.numEdt.getText().toString());
            } catch (NumberFormatException e) {
                // 条数为空或不是数字：不发送
                return;
            }
            // 1 = group chat, 0 = single chat
            int chatType = mBinding.rg.getCheckedRadioButtonId() == R.id.group_rb ? 1 : 0;
            // A zero or negative count such as "-3" parses fine and stops here.
            if(totalCount <= 0) return;
            // Drops any messages of an earlier batch that were still unsent.
            pendingMessages.clear();
            for (int i = 0; i < totalCount; i++) {
                // One-based: a count of 3 gives the indices 1, 2 and 3.
                Integer index = i + 1;
                // Each piece is drawn on its own from eight entries, giving 8 × 8 × 8 = 512
                // combinations, so repeats are likely in large batches.
                String prefix = PREFIXES[random.nextInt(PREFIXES.length)];
                String subject = SUBJECTS[random.nextInt(SUBJECTS.length)];
                String suffix = SUFFIXES[random.nextInt(SUFFIXES.length)];

                // The index and the three pieces fill the format string in that order, and the
                // result is passed through TextFilter before it becomes the message text.
                String context = TextFilter.filterText(String.format(StringDecoder._se_v1("").intern(),index,prefix,subject,suffix));
                MessageModel msgModel = MessageModelBuilder.getInstance().buildTextMessage(context, null);
                msgModel.setChatId(targetId);
                msgModel.setFromUid(targetId);
                msgModel.setChatType(chatType);
                msgModel.setMsgStatus(1);
                pendingMessages.add(msgModel);
            }
            // The timer starts after every message is built, so build time is not counted.
            startTime = System.currentTimeMillis();
            // Shows the new total with zero completed before anything is sent.
            updateResult();
            // Registered before the first send so that the first message's callback is received.
            OIM.getInstance().getMessageManager().addSendMessageListener(targetId, sendListener);

            sendNext();
        });

    }

    /**
     * Hands the queue head to the message manager, and the listener callback then calls back here.
     * After the last message's callback the queue is empty, which ends the batch and records the
     * elapsed time.
     */
    private void sendNext() {
        if(pendingMessages.size() == 0) {
            elapsedMillis = System.currentTimeMillis() - startTime;
            updateResult();
            return;
        }
        MessageModel msg = pendingMessages.remove(0);
        if(msg != null) {
            MsgBean msgBean = OIMMsgBeanConverterUtils.toMsgBean(msg);
            OIM.getInstance().getMessageManager().sendMessage(msgBean);
        }
    }

    /**
     * Fills total, completed (success plus failure), success, failure and elapsed milliseconds in
     * that order; for example, 10 messages with 7 sent and 1 failed show 8 completed.
     */
    private void updateResult() {
        mBinding.resultTv.setText(
                String.format(StringDecoder._se_v1("").intern(), totalCount,
                        successCount.intValue() + failCount.intValue(),
                        successCount.intValue(), failCount.intValue(),
                        elapsedMillis));
    }

    /**
     * Three pools of eight phrase pieces each, combined at random into message text.
     */
    private static final  String[] PREFIXES = {
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
    };

    private static final  String[] SUBJECTS = {
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
    };

    private static final  String[] SUFFIXES = {
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
    };
}
