/*
 * Shows a session's media messages in pages, with an optional filter by chosen users. A refresh or
 * load-more calls loadMessages, which queries by session, page and selectedIds and hands the
 * result to appendMessages. The filter round trip goes through shared singletons: selectedIds are
 * handed to ChatHisTransfer before the selection screen opens, and the picks come back on a
 * LiveDataBus channel. onTransferChanged then rebuilds selectedIds and refreshes. initListener
 * uses adapter, so initViews must run before it.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.owen.im.OIM;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alneno.base.fragment.BaseFragment;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.jimsdk.imageloader.ImageLoader;
import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.jetim.utils.OIMMsgBeanConverterUtils;
import com.alneno.mediapick.PicturePreviewUtil;
import com.alneno.mediapick.PreviewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.ChatHisSelectUserActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter.MediaMsgHistoryAdapter;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.FragmentMediaMsgHistoryBinding;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.ChatHisTransfer;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.MessageExtUtils;

public class MediaMsgHistoryFragment extends BaseFragment<FragmentMediaMsgHistoryBinding> implements OnRefreshLoadMoreListener {
    public MediaMsgHistoryAdapter adapter;
    public String sessionId;
    /**
     * Preview list cache; null means it is rebuilt from the adapter data on the next item click.
     */
    public List<PreviewModel> previewModels;
    public boolean isGroup;

    public MediaMsgHistoryFragment() {
    }

    public List<ChatHisTransfer.ResultModel> resultModels = new ArrayList<>();
    /**
     * Keys sent as the query filter; being a set, the same key chosen twice is kept once.
     */
    public Set<String> selectedIds = new HashSet<>();
    /**
     * One-based page number; refresh resets it to 1 and each load-more adds one.
     */
    public int pageIndex = 1;

    private void loadMessages() {
        // Results arrive through the appendMessages callback, not as a return value.
        OIM.getInstance().getMessageManager().queryMediaMessages(sessionId, pageIndex, selectedIds, this::appendMessages);
    }


    /**
     * The posted data is ignored; the selection is read from the ChatHisTransfer list, and a null
     * or empty list changes nothing.
     */
    private void onTransferChanged(Object data) {
        resultModels = ChatHisTransfer.getInstance().getTransferList();
        if (resultModels != null && resultModels.size() != 0) {
            // 只展示一个或者展示一个+
            ChatHisTransfer.ResultModel resultModel;
            // With one pick, that pick is shown and the count is hidden. With several, the last
            // pick is shown with a count of the others, e.g. 3 picks show the third and the suffix
            // 2.
            if (resultModels.size() == 1) {
                resultModel = resultModels.get(0);
                binding.tvTipsMore.setVisibility(View.GONE);
            } else {
                resultModel = resultModels.get(resultModels.size() - 1);
                binding.tvTipsMore.setVisibility(View.VISIBLE);
                binding.tvTipsMore.setText(H9036c7ab._se_v1("").intern() + (resultModels.size() - 1));
            }
            binding.tvReset.setVisibility(View.VISIBLE);
            // 展示ap
            String showAp = resultModel.getValue();
            // The chosen user's image replaces the arrow icon; onResetClicked puts the arrow back.
            ImageLoader.getInstance().loadUrl(showAp).placeholder(R.drawable.default_avatar).setErrorResId(R.drawable.default_avatar).rounded(true).cornerRadius(ConvertUtils.dp2px(4)).into(binding.ivArrow);

            // 去重
            ChatHisTransfer.getInstance().clearTransferList();
            selectedIds.clear();
            for (ChatHisTransfer.ResultModel rModel : resultModels) {
                selectedIds.add(rModel.getKey());
            }
            // Reloads from page 1 so the new filter applies to all shown items.
            onRefresh(binding.srlRefresh);
        }
    }


    private void onSelectUserClicked(View view) {
        // 将selectIds传递给下一个页面
        ChatHisTransfer.getInstance().setTransferSet(selectedIds);
        Intent intent = new Intent(getActivity(), ChatHisSelectUserActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), sessionId);
        intent.putExtra(H9036c7ab._se_v1("").intern(), isGroup);
        intent.putExtra(H9036c7ab._se_v1("").intern(), 1);
        startActivity(intent);
    }


    /**
     * Drops the filter and restores the default header state, then reloads unfiltered from page 1.
     */
    private void onResetClicked(View view) {
        selectedIds.clear();
        resultModels.clear();
        binding.tvReset.setVisibility(View.GONE);
        binding.ivArrow.setImageResource(R.drawable.icon_arrow_down);
        binding.tvTipsMore.setVisibility(View.GONE);
        // 刷新数据
        onRefresh(binding.srlRefresh);
    }


    /**
     * item 预览
     */
    private void onItemPreview(BaseQuickAdapter adapter, View view, int position) {
        // The previews are built in adapter order so that the clicked position indexes the same
        // item.
        if (previewModels == null) {
            // 初始化
            previewModels = new ArrayList<>();
            for (MessageModel item : this.adapter.getData()) {
                // Message type 2 sets the isV flag of the preview.
                boolean isV = item.getMessageType() == 2;
                Pair<String, String> twoBaseUrls = MessageExtUtils.getMediaUrls(item);
                // Pairs the full thumbnail path with the second of the two media URLs.
                PreviewModel previewModel = new PreviewModel(MessageExtUtils.getFullPath(item.getMessageTypeBaseModel().getThuFilePath()), twoBaseUrls.second, isV);
                previewModels.add(previewModel);
            }
        }
        PicturePreviewUtil.previewMedia(getActivity(), previewModels, position);
    }


    /**
     * Each value is stored under a key that initViews reads back from getArguments.
     */
    public static MediaMsgHistoryFragment newInstance(String sessionId, boolean isGroup, boolean filterEnable) {
        Bundle bundle = new Bundle();
        bundle.putString(H9036c7ab._se_v1("").intern(), sessionId);
        bundle.putBoolean(H9036c7ab._se_v1("").intern(), isGroup);
        bundle.putBoolean(H9036c7ab._se_v1("")
                .intern(), filterEnable);
        MediaMsgHistoryFragment chatFragment = new MediaMsgHistoryFragment();
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    @Override
    public void initListener() {
        // The observer is tied to this fragment's lifecycle, so no manual removal is needed.
        LiveDataBus.getInstance().getChannel(H9036c7ab._se_v1("").intern()).observe(this, this::onTransferChanged);
        setClickListener(binding.llSelectUser, this::onSelectUserClicked);
        setClickListener(binding.tvReset, this::onResetClicked);
        // 预览
        adapter.setOnItemClickListener(this::onItemPreview);
    }

    @Override
    public void initViews() {
        sessionId = getArguments().getString(H9036c7ab._se_v1("").intern());
        isGroup = getArguments().getBoolean(H9036c7ab._se_v1("").intern());
        // The flag defaults to false, which hides the filter bar.
        boolean filterEnable = getArguments().getBoolean(H9036c7ab._se_v1("")
                .intern(), false);
        if (!filterEnable) {
            binding.llFilter.setVisibility(View.GONE);
        } else {
            binding.llFilter.setVisibility(View.VISIBLE);
        }
        adapter = new MediaMsgHistoryAdapter(R.layout.item_chat_history_for_media);

        // Inflated with no parent; the adapter shows it when it has no items.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_chat_hist_no_data, null);
        adapter.setEmptyView(emptyView);

        binding.chatHistoryMediaRv.setAdapter(adapter);
        binding.srlRefresh.setOnRefreshLoadMoreListener(this);
        // Loads the first page right after setup.
        onRefresh(binding.srlRefresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_msg_history;
    }

    /**
     * Adds to the current items, so after a refresh the cleared list holds only page 1. Load-more
     * results are appended after earlier pages.
     */
    public final void appendMessages(List oimMessages) {
        List<MessageModel> messageModels = OIMMsgBeanConverterUtils.convertToMessageModels(oimMessages);
        adapter.addData(messageModels);
        // 数据变化后重新生成预览列表
        previewModels = null;
        // Stops whichever indicator is active, the refresh header or the load-more footer.
        binding.srlRefresh.closeHeaderOrFooter();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the query so it asks for the next page.
        pageIndex++;
        loadMessages();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        // The old items are dropped here, and the query's callback then fills the list again.
        adapter.getData().clear();
        loadMessages();
    }
}
