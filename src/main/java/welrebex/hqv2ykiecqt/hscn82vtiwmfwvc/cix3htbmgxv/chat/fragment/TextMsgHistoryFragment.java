/*
 * Searches the text-message history of one chat and lists the matches in a paged, refreshable
 * list. A search runs when the user taps the search icon or presses the keyboard's search action,
 * or when the chosen-user filter changes. Each search clears the list, stores the keyword on the
 * adapter and resets to page 1. loadHistory then queries the message manager with the keyword,
 * page and selected ids, and onHistoryLoaded converts the rows, fills in sender info and shows
 * them. The selected ids are shared with ChatHisTransfer: they are handed over before the picker
 * opens, and read back when the bus channel fires.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.owen.im.OIM;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alneno.base.fragment.BaseFragment;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.RegexUtil;
import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.imageloader.ImageLoader;
import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.jetim.utils.OIMMsgBeanConverterUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.ChatHisSelectUserActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.FileHelperChatActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.GroupChatActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.SingleChatActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter.TextMsgHistoryAdapter;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.FragmentTextMsgHistoryBinding;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.ChatHisTransfer;

public class TextMsgHistoryFragment extends BaseFragment<FragmentTextMsgHistoryBinding> implements OnRefreshLoadMoreListener {
    /**
     * Holds the shown results and the current search keyword, which loadHistory reads back through
     * getKeyword.
     */
    public TextMsgHistoryAdapter adapter;
    public String chatUid; // 会话id
    public boolean showFilter; // 是否显示过滤
    public String sessionName; // 会话昵称
    /**
     * Picker results from the last transfer. The last entry supplies the avatar image shown in
     * place of the arrow.
     */
    public List<ChatHisTransfer.ResultModel> results = new ArrayList<>();
    /**
     * Keys of the picker results, passed to queryTextHistory as its filter set. An empty set is
     * still passed as is.
     */
    public Set<String> selectedMsgIds = new HashSet<>();
    /**
     * One-based page index. onRefresh sets it to 1 and onLoadMore increments it; onHistoryLoaded
     * uses it to decide between replacing and appending.
     */
    public int page = 1;
    public boolean isGroupChat; // true:群聊，false:单聊
    public boolean showAvatar;//是否显示头像 true:显示，false:不显示
    public boolean isFileHelper;
    /**
     * The text view inside the empty-view layout, not the layout itself. It stays hidden until a
     * search finds nothing, so an unsearched empty list shows no message.
     */
    public TextView noDataView;


    /**
     * Packs every argument under its own key; initViews must read each one back with the same key.
     * A fragment built without this factory has no arguments.
     */
    public static TextMsgHistoryFragment newInstance(String chatUid, boolean showFilter, String sessionName, boolean isGroupChat, boolean showAvatar, boolean isFileHelper, boolean isShowSelectUser) {
        Bundle args = new Bundle();
        args.putString(StringDecoder._se_v1("").intern(), chatUid);
        args.putBoolean(StringDecoder._se_v1("").intern(), showFilter);
        args.putString(StringDecoder._se_v1("").intern(), sessionName);
        args.putBoolean(StringDecoder._se_v1("").intern(), isGroupChat);
        args.putBoolean(StringDecoder._se_v1("").intern(), showAvatar);
        args.putBoolean(StringDecoder._se_v1("").intern(), isFileHelper);
        args.putBoolean(StringDecoder._se_v1("").intern(), isShowSelectUser);
        TextMsgHistoryFragment fragment = new TextMsgHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        chatUid = getArguments().getString(StringDecoder._se_v1("").intern());
        showFilter = getArguments().getBoolean(StringDecoder._se_v1("").intern());
        sessionName = getArguments().getString(StringDecoder._se_v1("").intern());
        // The last four flags default to false when their key is absent.
        isGroupChat = getArguments().getBoolean(StringDecoder._se_v1("").intern(), false);
        showAvatar = getArguments().getBoolean(StringDecoder._se_v1("").intern(), false);
        isFileHelper = getArguments().getBoolean(StringDecoder._se_v1("").intern(), false);
        boolean isShowSelectUser = getArguments().getBoolean(StringDecoder._se_v1("").intern(), false);

        // The user-filter bar is shown only when isShowSelectUser was true.
        binding.llFilter.setVisibility(isShowSelectUser ? View.VISIBLE : View.GONE);
        adapter = new TextMsgHistoryAdapter(R.layout.item_chat_history_for_text, isGroupChat);
        adapter.setShowAvatar(showAvatar);
        adapter.setSessionName(sessionName);
        // The local holds the whole inflated layout, which becomes the adapter's empty view, while
        // the field keeps only its inner text view.
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_chat_hist_no_data, null);
        TextView textView = noDataView.findViewById(R.id.no_data_tv);
        this.noDataView = textView;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        adapter.setEmptyView(noDataView);
        binding.chatHistoryTextRv.setAdapter(adapter);
        binding.srlRefresh.setOnRefreshLoadMoreListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_text_msg_history;
    }

    @Override
    public void initListener() {
        // Bound to this fragment's lifecycle. The payload is ignored; onTransferChanged reads the
        // picks from ChatHisTransfer instead.
        LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).observe(this, this::onTransferChanged);
        setClickListener(binding.llSelectUser, this::onSelectUserClick);
        setClickListener(binding.tvReset, this::onResetClick);
        setClickListener(binding.searchIv, this::onSearchClick);
        setClickListener(binding.clearIv, this::onClearClick);
        adapter.setOnItemClickListener(this::onItemClick);
        binding.chatHistorySearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box clears the list without a query. It also hides the no-data
                // text, and the user filter and page are left unchanged.
                binding.clearIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                if (s.length() == 0) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    if (noDataView != null) {
                        noDataView.setVisibility(View.GONE);
                    }
                }
            }
        });
        binding.chatHistorySearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the Enter key on hardware keyboards, which reports no IME
                // action.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL)) {
                    String filterKeyword = binding.chatHistorySearchEdt.getText().toString().trim();
                    if (TextUtils.isEmpty(filterKeyword)) {
                        // Consumes the action even for a blank keyword, so the editor takes no
                        // default action.
                        return true;
                    }
                    String escapeHtml = RegexUtil.removeMatches(filterKeyword);
                    // If removeMatches leaves nothing, the no-data text is shown and no query is
                    // sent.
                    if (TextUtils.isEmpty(escapeHtml)) {
                        if (noDataView != null) {
                            noDataView.setVisibility(View.VISIBLE);
                            noDataView.setText(R.string.chat_history_no_data_text);
                        }
                        return true;
                    }
                    filterMessages(escapeHtml);
                    return true;
                }
                return false;
            }

        });
    }

    /**
     * Opens the matching chat screen with the tapped message. Group chats take precedence over the
     * file-helper flag, which is only checked for one-to-one chats.
     */
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MessageModel messageModel = this.adapter.getItem(position);
        if (isGroupChat) {
            GroupChatActivity.startWithMessage(getActivity(), chatUid, "", "", messageModel);
        } else {
            if (isFileHelper) {
                FileHelperChatActivity.startWithMessage(getActivity(), chatUid, "", "", messageModel);
            } else {
                SingleChatActivity.startWithMessage(getActivity(), chatUid, "", "", messageModel);
            }
        }
    }

    private void onClearClick(View v) {
        // setText("") also fires afterTextChanged, which clears the list as well, so the block
        // below repeats that clearing.
        binding.chatHistorySearchEdt.setText("");
        if (binding.chatHistorySearchEdt.getText().toString().length() == 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Follows the same checks as the editor-action path, and hides the keyboard first even when
     * the keyword is blank.
     */
    private void onSearchClick(View v) {
        KeyboardUtils.hideSoftInput(getActivity());
        String filterKeyword = binding.chatHistorySearchEdt.getText().toString().trim();
        if (TextUtils.isEmpty(filterKeyword)) {
            return;
        }
        String escapeHtml = RegexUtil.removeMatches(filterKeyword);
        if (TextUtils.isEmpty(escapeHtml)) {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setText(R.string.chat_history_no_data_text);
            }
            return;
        }
        filterMessages(escapeHtml);
    }

    /**
     * Drops the user filter and restores the arrow icon. If a keyword is present, it searches
     * again without the filter; otherwise it only empties the list.
     */
    private void onResetClick(View v) {
        this.selectedMsgIds.clear();
        results.clear();
        binding.tvReset.setVisibility(View.GONE);
        binding.ivArrow.setImageResource(R.drawable.icon_arrow_down);
        binding.tvTipsMore.setVisibility(View.GONE);
        String filterKeyword = binding.chatHistorySearchEdt.getText().toString().trim();
        if (!TextUtils.isEmpty(filterKeyword)) {
            filterMessages(RegexUtil.removeMatches(filterKeyword));
        } else {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    private void onSelectUserClick(View v) {
        // Hands the current selection to the shared ChatHisTransfer holder before the picker
        // starts; onTransferChanged later reads the picks back from that holder.
        ChatHisTransfer.getInstance().setTransferSet(selectedMsgIds);
        Intent intent = new Intent(getActivity(), ChatHisSelectUserActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), chatUid);
        intent.putExtra(StringDecoder._se_v1("").intern(), isGroupChat);
        // Passes the literal int 0 as an extra.
        intent.putExtra(StringDecoder._se_v1("").intern(), 0);
        startActivity(intent);
    }

    private void onTransferChanged(Object s) {
        results = ChatHisTransfer.getInstance().getTransferList();
        // A null or empty transfer list leaves the current filter, list and icons untouched.
        if (results != null && results.size() != 0) {
            ChatHisTransfer.ResultModel resultModel;
            if (results.size() == 1) {
                resultModel = results.get(0);
                binding.tvTipsMore.setVisibility(View.GONE);
            } else {
                // With several picks, the last one's image is shown and the tip shows the
                // remaining count. For example, 3 results show the third one's avatar, and the tip
                // gets the prefix plus 2.
                resultModel = results.get(results.size() - 1);
                binding.tvTipsMore.setVisibility(View.VISIBLE);
                binding.tvTipsMore.setText(StringDecoder._se_v1("").intern() + (results.size() - 1));
            }
            binding.tvReset.setVisibility(View.VISIBLE);
            String url = resultModel.getValue();

            ImageLoader.getInstance().loadUrl(url)
                    .setErrorResId(R.drawable.default_avatar)
                    .setPlaceholderResId(R.drawable.default_avatar)
                    .setSkipMemoryCache(true)

                    .setRatio(ConvertUtils.dp2px(4))
                    .into(binding.ivArrow);
            // Clears the holder so a later bus event does not reapply the same picks.
            ChatHisTransfer.getInstance().clearTransferList();
            // Rebuilt from the new picks rather than merged, so users dropped in the picker leave
            // the filter.
            selectedMsgIds.clear(); //清零
            for (ChatHisTransfer.ResultModel result : results) {
                selectedMsgIds.add(result.getKey());
            }
            String filterKeyword = binding.chatHistorySearchEdt.getText().toString().trim();

            if (!TextUtils.isEmpty(filterKeyword)) {
                filterKeyword = RegexUtil.removeMatches(filterKeyword);
            }
            // Runs even with an empty keyword, so choosing users alone lists all of their text
            // messages.
            filterMessages(filterKeyword);
        }
    }

    /**
     * Clears the list before storing the keyword and resetting to page 1. Every new search
     * therefore starts from an empty list, even before results arrive.
     */
    private void filterMessages(String filterKeyword) {
        KeyboardUtils.hideSoftInput(binding.chatHistorySearchEdt);
        adapter.getData().clear();
        adapter.setKeyword(filterKeyword);
        onRefresh(binding.srlRefresh);
    }

    private void loadHistory() {
        // The result comes back asynchronously through onHistoryLoaded. The page value is read at
        // call time, so onRefresh and onLoadMore must set it first.
        OIM.getInstance().getMessageManager().queryTextHistory(chatUid, adapter.getKeyword(), page, selectedMsgIds,
                this::onHistoryLoaded);

    }

    public final void onHistoryLoaded(List list) {
        // The raw result list is untyped and is converted to MessageModel before sender info is
        // filled.
        List<MessageModel> messageModelList = OIMMsgBeanConverterUtils.convertToMessageModels(list);
        fillSenderInfo(messageModelList);
        // 第一页替换已显示的结果，之后的页追加
        if (page == 1) {
            adapter.setList(messageModelList);
        } else {
            adapter.addData(messageModelList);
        }
        // Checks the total after merging, so an empty later page does not show the no-data text
        // when earlier pages had rows.
        if (adapter.getData().size() == 0) {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setText(R.string.chat_history_no_data_text);
            }
        }
        // Ends whichever refresh or load-more animation started this load, including when nothing
        // was found.
        binding.srlRefresh.closeHeaderOrFooter();
    }

    /**
     * Group chats are skipped. For one-to-one chats, messages sent by the signed-in user get that
     * user's saved name and avatar with disable status 0. Other senders are looked up in the local
     * contacts database; when no contact is found, the name and avatar become empty strings and
     * the status becomes 0.
     */
    public final void fillSenderInfo(List<MessageModel> list) {
        if (isGroupChat) {
            return;
        }

        String userId = SpManager.getInstance().getUserInfo().getUserUid();
        for (MessageModel messageModel : list) {
            if (userId.equals(messageModel.getSenderId())) {
                messageModel.setSenderNickName(SpManager.getInstance().getUserInfo().getNickname());
                messageModel.setSenderAvatar(SpManager.getInstance().getUserInfo().getAvatar());
                messageModel.setFromDisableStatus(0);
            } else {
                ContactEntity friend = DbManager.getInstance().getContactManager().getContact(messageModel.getSenderId());
                messageModel.setSenderNickName(null == friend ? "" : friend.getNickNameOrRemark());
                messageModel.setSenderAvatar(null == friend ? "" : friend.getAvatar());
                messageModel.setFromDisableStatus(null == friend ? 0 : friend.getDisableStatus());
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, after page 1 is shown, a pull-up sets page to 2, and onHistoryLoaded
        // appends those rows.
        page += 1;
        loadHistory();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes onHistoryLoaded replace the list instead of appending to it.
        page = 1;
        loadHistory();
    }
}
