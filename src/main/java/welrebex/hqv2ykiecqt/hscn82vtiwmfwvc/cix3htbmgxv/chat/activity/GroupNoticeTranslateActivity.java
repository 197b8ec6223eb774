/*
 * The activity shows a group notice's original text above a list of target-language entries and
 * requests a machine translation for every entry as soon as it opens. Launch data arrives through
 * intent extras written by start, including a JSON list of entries that fills both the items field
 * and the adapter. Each request callback updates its entry and counts toward completedCount, and
 * the publish button stays disabled until that count equals the number of entries. Publishing
 * gathers the successful translations into a JSON map, then either modifies or creates the notice
 * depending on whether a notice id was supplied, and on success signals an event bus, sets
 * RESULT_OK and finishes.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alneno.base.utils.UiModeUtil;
import com.lxj.xpopup.XPopup;
import com.owen.im.callback.interfaces.GroupOperateListener;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.http.api.TranslateToApi;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.exception.ResultException;
import com.alneno.jimsdk.jetim.JIMSdk;
import com.alneno.jimsdk.jetim.callback.interfaces.GroupNoticeCreateListener;
import com.alneno.jimsdk.utils.BusinessCodeManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter.GroupNoticeTranslateAdapter;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter.TranslateModifyRvNoticeAdapter;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityGroupNoticeTranslateBinding;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.pop.GroupNoticeActionPop;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.pop.GroupNoticeTranslateEditPop;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.ChatBusinessTaskUtils;

public class GroupNoticeTranslateActivity extends BaseActivity<ActivityGroupNoticeTranslateBinding> {

    /**
     * Rows are read both through items (by click position) and through translateAdapter.getData()
     * (by indexOf and in publish), so the two are expected to hold the same entries in the same
     * order.
     */
    public GroupNoticeTranslateAdapter translateAdapter;
    public List<TranslateModifyRvNoticeAdapter.ModifyVO> items = new ArrayList<>();
    /**
     * noticeId decides the publish branch: a non-empty value means an existing notice is modified,
     * an empty one means a new notice is created.
     */
    public String groupId, noticeId, noticeUid, channelCode, originalContent;

    /**
     * Counts finished translation requests, failed or successful; the count is compared against
     * items.size() to enable publishing.
     */
    public AtomicInteger completedCount = new AtomicInteger();

    @Override
    public void initView() {
        setViewNavigationHeight(mBinding.recList);
        showRightTv(false);
        setTitle(getString(R.string.group_notice_translate));
        // Each extra is read with the same key that start writes for it, so the two methods must
        // stay in step.
        groupId = getIntent().getStringExtra(StringDecoder.decode("").intern());
        noticeId = getIntent().getStringExtra(StringDecoder.decode("").intern());
        noticeUid = getIntent().getStringExtra(StringDecoder.decode("").intern());
        // Only noticeId is normalised, so later TextUtils.isEmpty checks treat a missing id and an
        // empty id the same way.
        if(noticeId == null){
            noticeId = "";
        }
        channelCode = getIntent().getStringExtra(StringDecoder.decode("").intern());
        originalContent = getIntent().getStringExtra(StringDecoder.decode("").intern());
        String json = getIntent().getStringExtra(StringDecoder.decode("").intern());
        // A TypeToken keeps the generic element type, which erasure would otherwise lose, so Gson
        // builds ModifyVO objects rather than generic maps.
        Type itemType = new TypeToken<List<TranslateModifyRvNoticeAdapter.ModifyVO>>() {}.getType();
        this.items = new Gson().fromJson(json, itemType);
        // Publishing starts disabled; onTaskCompleted enables it once every entry has finished.
        mBinding.noticePublish.setBackgroundResource(R.drawable.bg_title_right_btn_disable);
        mBinding.noticePublish.setEnabled(false);
        mBinding.tvOriginal.setText(originalContent);
        mBinding.recList.setLayoutManager(new LinearLayoutManager(this));
        translateAdapter = new GroupNoticeTranslateAdapter();
        mBinding.recList.setAdapter(translateAdapter);
        translateAdapter.setList(items);
        // Requests start only after the list is bound, so the notifyItemChanged calls in the
        // callbacks refer to rows that already exist.
        startTranslations();
    }

    @Override
    public void onEvent() {
        translateAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if(view.getId() == R.id.ll_edit){
                    TranslateModifyRvNoticeAdapter.ModifyVO vo = items.get(position);
                    // Editing is allowed only after the entry's request has returned, so a reply
                    // still in flight cannot overwrite the user's text.
                    if(vo.isFinished){
                        new XPopup.Builder(GroupNoticeTranslateActivity.this)
                                .m(false)
                                .k(false)
                                .asCustom(new GroupNoticeTranslateEditPop(GroupNoticeTranslateActivity.this, items.get(position), new GroupNoticeTranslateEditPop.onSaveListener() {
                                    @Override
                                    public void onSave(String value) {
                                        // Non-empty saved text clears the error code, which lets
                                        // publish include the entry; saving empty text leaves any
                                        // existing error code in place.
                                        if(!TextUtils.isEmpty(value)){
                                            items.get(position).setErrorCode(0);

                                        }
                                        items.get(position).setTranslation(value);
                                        adapter.notifyItemChanged(position);

                                    }
                                }))
                                .show();
                    }
                }else if(view.getId() == R.id.ll_content){
                    TranslateModifyRvNoticeAdapter.ModifyVO vo = items.get(position);
                    // 40422 表示字符超限，重试无意义
                    if(vo.getErrorCode() > 0 && vo.getErrorCode() != 40422){
                        sendTranslateRequest(items.get(position));
                    }
                }
            }
        });
        click(mBinding.noticePublish, this::onPublishClick);
        // The observer is bound to this activity's lifecycle; onLiveEvent ignores the posted value
        // and only checks the translation switch.
        LiveDataBus.getInstance().getChannel(StringDecoder.decode("").intern()).observe(this, this::onLiveEvent);
    }

    private void onPublishClick(View view) {
        showActionPop(originalContent);
    }

    /**
     * Request code 107 lets the caller recognise this screen's result in onActivityResult;
     * showResultAndFinish is what sets RESULT_OK.
     */
    public static void start(Activity context, String groupId, String noticeId, String noticeUid, String channelCode, String originalContent, String json) {
        Intent intent = new Intent(context, GroupNoticeTranslateActivity.class);
        intent.putExtra(StringDecoder.decode("").intern(), groupId);
        intent.putExtra(StringDecoder.decode("").intern(), noticeId);
        intent.putExtra(StringDecoder.decode("").intern(), noticeUid);
        intent.putExtra(StringDecoder.decode("").intern(), channelCode);
        // 原始内容
        intent.putExtra(StringDecoder.decode("").intern(), originalContent);
        // json格式的翻译
        intent.putExtra(StringDecoder.decode("").intern(), json);
        context.startActivityForResult(intent, 107);
    }

    public final void translate(TranslateModifyRvNoticeAdapter.ModifyVO vo) {
        sendTranslateRequest(vo);
    }


    private void showActionPop(String noticeContent) {
        // With empty content, the toast appears only when an existing notice is being edited; for
        // a new notice the method returns silently.
        if(TextUtils.isEmpty(noticeContent)){
            if(!TextUtils.isEmpty(noticeId)){
                ToastUtil.showRes(R.string.group_notice_empty_tips);
            }
            return;
        }
        // The three actions map to (top, alert) as normal (false, true), pinned (true, true) and
        // silent (true, false).
        GroupNoticeActionPop pop = new GroupNoticeActionPop(this)
                .setActionListener(new GroupNoticeActionPop.OnActionListener() {
                    @Override
                    public void onPublishNormal() {
                        publish(noticeContent, false, true);
                    }

                    @Override
                    public void onPublishPinned() {
                        publish(noticeContent, true, true);
                    }

                    @Override
                    public void onPublishSilent() {
                        publish(noticeContent, true, false);
                    }
                });
        new XPopup.Builder(this)
                .t(!UiModeUtil.isDarkMode(this))
                .m(false)
                .x(-getNavigationBarHeightApi15())
                .q(UiModeUtil.isDarkMode(this))
                .asCustom(pop)
                .show();
    }

    private void publish(String noticeContent, boolean top, boolean alert) {
        Map<String, String> stringStringMap = new HashMap<>();
        // The map always carries channelCode under its own fixed key; each entry whose error code
        // is 0 is then added under that entry's key.
        stringStringMap.put(StringDecoder.decode("").intern(), channelCode);

        // 找出有错误状态的项并停留
        TranslateModifyRvNoticeAdapter.ModifyVO errorVo = null;
        // Only entries whose key equals one fixed key can block publishing, and the loop keeps the
        // last such entry; failed entries with other keys are simply left out of the map. Example:
        // entry A succeeded and entry B failed with 40422; the map holds the channel code plus A,
        // unless B has the fixed key, in which case a toast names B's label and nothing is sent.
        for(int i = 0; i < translateAdapter.getData().size(); i++) {

            // 检查当前项是否包含错误状态
            String key = translateAdapter.getData().get(i).getKey();
            if (StringDecoder.decode("").intern().equals(key) && (translateAdapter.getData().get(i).getErrorCode() > 0 || TextUtils.isEmpty(translateAdapter.getData().get(i).getTranslation()))) {
                errorVo = translateAdapter.getData().get(i);
            }

            if(translateAdapter.getData().get(i).getErrorCode() == 0){
                stringStringMap.put(translateAdapter.getData().get(i).getKey(), translateAdapter.getData().get(i).getTranslation());
            }
        }
        if(errorVo != null){
            ToastUtil.showText(getString(R.string.group_notice_translateing_empty_tips, errorVo.getLabel()));
            return;
        }
        String json = new Gson().toJson(stringStringMap);
        // showActionPop already rejects empty content, so this check only matters for callers that
        // reach publish by another route.
        if(!TextUtils.isEmpty(noticeContent)){
            if(!TextUtils.isEmpty(noticeId)){
                // Modification is keyed by noticeUid; noticeId only chooses this branch.
                ChatBusinessTaskUtils.getInstance().modifyGroupNotice(groupId, noticeUid, noticeContent, json, top, alert, new GroupOperateListener() {
                    @Override
                    public void onFail(int code, String desc) {
                        // The failure code and description are turned into the shown text by
                        // BusinessCodeManager; the screen stays open so the user can try again.
                        ToastUtil.showText(BusinessCodeManager.getInstance().getMessage(code, desc));
                    }

                    @Override
                    public void onSuccess() {
                        showResultAndFinish(getString(R.string.publish_success));
                    }
                });
            }else{
                ChatBusinessTaskUtils.getInstance().createGroupNotice(groupId, noticeContent, json, top, alert, new GroupNoticeCreateListener() {
                    @Override
                    public void onFail(int code, String desc) {
                        ToastUtil.showText(BusinessCodeManager.getInstance().getMessage(code, desc));
                    }

                    @Override
                    public void onSuccess(String id) {
                        // The id of the newly created notice is not used; the screen simply
                        // reports success and closes.
                        showResultAndFinish(getString(R.string.publish_success));
                    }
                });
            }
        }
    }

    public final void showResultAndFinish(String toast) {
        ToastUtil.showText(toast);
        // The bus channel receives true before finishing so observers elsewhere can react to the
        // published notice.
        LiveDataBus.getInstance().getChannel(StringDecoder.decode("").intern()).setValue(true);
        setResult(Activity.RESULT_OK);
        finish();
    }

    public final void onLiveEvent(Object event) {
        // When translation is switched off while this screen is open, it closes without setting a
        // result.
        if(!SpManager.translateSwitch){
            finish();
        }
    }

    private void startTranslations() {
        items.forEach(vo -> translate(vo));
    }

    public final void onTaskCompleted() {
        // Both callbacks run this after marking an entry finished. Example: with three entries,
        // the third completion brings the count to 3, equal to items.size(), and enables the
        // button.
        completedCount.set(completedCount.get() + 1);
        if (completedCount.get() == items.size()) {
            mBinding.noticePublish.setBackgroundResource(R.drawable.bg_title_right_btn_enable);
            mBinding.noticePublish.setEnabled(true);
        }

    }

    /**
     * Every request sends the whole original text with the entry's key as the target language;
     * both callbacks mark the entry finished, update its row and call onTaskCompleted.
     */
    public final void sendTranslateRequest(final TranslateModifyRvNoticeAdapter.ModifyVO vo) {
        // 直接用 translateAdapter.getData().indexOf(vo) 来获取下标
        HttpEngine.postRequestAppLifecycle(
                new TranslateToApi()
                        .setContent(originalContent)
                        .setChannelCode(channelCode)
                        .setTo(vo.getKey())
                        .setUserUid(JIMSdk.getInstance().getConfigManager().getUserId())
        ,new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()){

                    @Override
                    public void onFail(Exception e) {
                        String errorString = GroupNoticeTranslateActivity.this.getString(R.string.chat_notice_translate_failed);
                        vo.setFinished(true);
                        // Code 1 is the default for exceptions that carry no server result; a
                        // ResultException replaces it with the server code, and 40422 also
                        // switches to the character-limit message.
                        vo.setErrorCode(1);
                        if(e instanceof ResultException) {
                            ResultException result = (ResultException) e;
                            if(result.getHttpData().getCode() == 40422){
                                // 翻译字符超过限制
                                errorString = GroupNoticeTranslateActivity.this.getString(R.string.chat_notice_translate_failed_characters);
                            }
                            vo.setErrorCode(result.getHttpData().getCode());
                        }
                        // The error message is stored as the translation so the row displays it,
                        // while the positive error code keeps it out of the publish map.
                        vo.setTranslation(errorString);
                        // The row is found with indexOf on the entry itself rather than a captured
                        // position, matching the vo this request was started for.
                        translateAdapter.notifyItemChanged(translateAdapter.getData().indexOf(vo));
                        onTaskCompleted();
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        if(result.getData() != null){
                            vo.setTranslation(result.getData());
                            vo.setFinished(true);
                            translateAdapter.notifyItemChanged(translateAdapter.getData().indexOf(vo));
                            onTaskCompleted();
                        }else{
                            // 空数据按失败处理
                            onFail(new IllegalArgumentException(StringDecoder.decode("").intern()));
                        }
                    }


                }
        );
    }


}
