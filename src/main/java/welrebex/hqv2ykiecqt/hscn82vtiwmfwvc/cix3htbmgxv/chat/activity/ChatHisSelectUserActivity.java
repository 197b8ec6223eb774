/*
 * Lets the user pick members of a group or one-to-one chat and hands the picks back through the
 * ChatHisTransfer singleton. initView reads the chat id, group flag and mode from the intent,
 * takes the uids picked earlier from ChatHisTransfer, builds both lists and starts loading. For
 * groups, members come from OIM and are converted on an IO thread; for other chats the list is the
 * stored contact plus the logged-in user. Typing filters the list, through an OIM search for
 * groups and locally otherwise, and each selection change refreshes the horizontal head strip and
 * the done button. On done, the picks are written to ChatHisTransfer, a LiveDataBus channel chosen
 * by mode is notified, and the screen closes.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.owen.im.OIM;
import com.owen.im.callback.interfaces.GroupGetMemberListener;
import com.owen.im.callback.interfaces.SearchMemberCallback;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.http.api.UserInfoApi;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.SpManager;
import com.alneno.imsdk.contact.R;
import com.alneno.imsdk.contact.adapter.ContactInviteAdapter;
import com.alneno.jimsdk.utils.SortComparator;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.ContactEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter.ChatHisSelectUserHeadAdapter;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityChatHisSelectUserBinding;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.ChatHisTransfer;

//selects members of a chat; the result is passed back through ChatHisTransfer
public class ChatHisSelectUserActivity extends BaseActivity<ActivityChatHisSelectUserBinding> {
    /**
     * Full sorted member list; it is replaced on each load and shown again whenever the search box
     * becomes empty.
     */
    public List<ContactEntity> memberList = new ArrayList<>();
    /**
     * Hits for the current search key; cleared at the start of every search, then filled either
     * directly or when the group search task finishes.
     */
    public List<ContactEntity> searchResults = new CopyOnWriteArrayList<>();
    public TextView titleTv;
    public ImageView backIv;
    public TextView doneTv;
    public ContactInviteAdapter contactAdapter;
    public ChatHisSelectUserHeadAdapter headAdapter;
    public String chatId;
    public boolean isGroup;
    /**
     * Read from the intent with default 0; onDoneClick picks one channel for 1, one for 2 and a
     * third for any other value.
     */
    public int mode;
    /**
     * Uids picked before this screen opened; restoreSelection checks each loaded member against
     * it, and a null set pre-checks nothing.
     */
    public Set<String> selectedUids;

    private void onBackClick(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Turns the adapter's current selection into the transfer list, notifies listeners and closes;
     * with nothing picked the done button stays disabled, so this normally runs with at least one
     * pick.
     */
    private void onDoneClick(View v) {
        // 1. Get the selected contacts
        List<ContactEntity> selectedContacts = contactAdapter.getSelectedList();

        List<ChatHisTransfer.ResultModel> transferList = new ArrayList<>();

        // 2. Loop and map ContactEntity -> ResultModel
        for (ContactEntity contact : selectedContacts) {
            // Only uid, remark-or-nickname and avatar go back; role and headwear fields set on the
            // rows are not carried.
            ChatHisTransfer.ResultModel model = new ChatHisTransfer.ResultModel(
                    contact.getFriendUserUID(),
                    contact.getNickNameOrRemark(),
                    contact.getAvatar()
            );
            transferList.add(model);
        }

        // 3. Set the list onto the Singleton
        ChatHisTransfer.getInstance().setTransferList(transferList);

        // 4. Send Broadcast/Event
        String channelId;
        switch (mode) {
            case 1: channelId = H9036c7ab._se_v1("").intern(); break;
            case 2: channelId = H9036c7ab._se_v1("").intern(); break;
            default: channelId = H9036c7ab._se_v1("").intern(); break;
        }
        // The posted payload is an empty string, so listeners must read the picks from
        // ChatHisTransfer; that is why setTransferList has to run before this post.
        LiveDataBus.getInstance().getChannel(channelId).postValue("");

        finish();
    }

    private void onClearClick(View v) {
        // Setting empty text fires afterTextChanged with length 0, which hides the clear icon and
        // restores the full member list.
        mBinding.contactSearchEdt.setText("");
    }

    private void initAdapter() {
        contactAdapter = new ContactInviteAdapter(R.layout.item_contact_invite, false, this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mBinding.recList.setLayoutManager(llm);
        mBinding.recList.setAdapter(contactAdapter);
        mBinding.recList.setNestedScrollingEnabled(false);
        // With no item animator, the notifyItemChanged calls made after a selection change redraw
        // the row in place.
        mBinding.recList.setItemAnimator(null);
    }

    /**
     * Group chats search through OIM and finish asynchronously in buildSearchResults; other chats
     * keep members of memberList whose remark-or-nickname or nickname contains the key, matched
     * case-sensitively, e.g. key "an" matches "Dan" but not "ANNA".
     */
    private void searchMembers(String searchKey) {
        // Cleared first so hits from the previous key do not stay in the list.
        searchResults.clear();
        if (isGroup) {
            OIM.getInstance().getGroupMemberManager().searchMemberWithOptions(chatId, searchKey, true, true, true, new SearchMemberCallback() {
                @Override
                public void onResult(List<GroupMember> groupMembers) {
                    buildSearchResults(groupMembers);
                }
            });
            // The local filter below is only for non-group chats.
            return;
        }
        List<ContactEntity> tmp = new ArrayList<>();
        for (ContactEntity contact : memberList) {
            if (contact.getNickNameOrRemark().contains(searchKey) ||
                    contact.getNickname().contains(searchKey)) {
                tmp.add(contact);
            }
        }
        // Matches are gathered first and then added in a single call to the copy-on-write list.
        searchResults.addAll(tmp);
        contactAdapter.setList(searchResults);
    }

    /**
     * Builds ContactEntity rows from OIM search hits on an IO thread, sorts them with
     * SortComparator, and in onSuccess adds them to searchResults and shows them; a null list
     * yields no rows.
     */
    public final void buildSearchResults(List<GroupMember> groupMembers) {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<ContactEntity>>() {
            @Override
            public List<ContactEntity> doInBackground() {
                List<ContactEntity> data = new ArrayList<>();
                if (groupMembers == null) {
                    return data;
                }
                contactAdapter.getSelectedList();
                for (GroupMember member : groupMembers) {
                    ContactEntity contact = new ContactEntity();
                    contact.setAvatar(member.getUserAvatar());
                    contact.setNickname(member.getRealShowName());
                    contact.setFriendUserUID(member.getUserUid());
                    contact.setRoleName(member.getRoleName());
                    contact.setRoleNameEn(member.getRoleNameEn());
                    contact.setHeadWearUrl(member.getHeadWearUrl());
                    contact.generatePy();
                    data.add(contact);
                }
                Collections.sort(data, new SortComparator());
                return data;
            }

            @Override
            public void onSuccess(List<ContactEntity> result) {
                // Appended to searchResults, which searchMembers cleared when this search began.
                searchResults.addAll(result);
                contactAdapter.setList(searchResults);
            }
        });
    }

    /**
     * Keeps the head strip and done button in step with the adapter's selection. With one or more
     * picks the button is enabled, the strip area shown and the label formats the template with
     * the count, e.g. 3 picks gives the template with 3; with none the button is disabled, the
     * area hidden and the label reads complete.
     */
    public final void updateDoneButton() {
        headAdapter.setList(contactAdapter.getSelectedList());
        int count = contactAdapter.getSelectedList().size();
        doneTv.setEnabled(count >= 1);
        mBinding.areaSelectRv.setVisibility(count >= 1 ? View.VISIBLE : View.GONE);
        if (count >= 1) {
            doneTv.setText(StringUtils.getString(welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R.string.chat_contacts_select_done_template, count));
        } else {
            doneTv.setText(StringUtils.getString(welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R.string.complete));
        }
    }

    /**
     * Horizontal strip of picked members; it starts empty and is filled by updateDoneButton.
     */
    public final void initHeadAdapter() {
        headAdapter = new ChatHisSelectUserHeadAdapter(null);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.rvSelected.setLayoutManager(llm);
        mBinding.rvSelected.setAdapter(headAdapter);
    }

    /**
     * Pre-checks a freshly built contact when its uid was picked before; it passes false to
     * selectContact, whereas a tap in the list passes true.
     */
    public final void restoreSelection(ContactEntity contact) {
        if (selectedUids != null && selectedUids.contains(contact.getFriendUserUID())) {
            contactAdapter.selectContact(contact, false);
        }
    }

    /**
     * Removing a head from the strip takes the entity out of both the strip and the adapter's
     * selected list, then refreshes its row so the check clears.
     */
    public final void onHeadChildClick(BaseQuickAdapter adapter, View v, int position) {
        if (v.getId() == R.id.bt_delete) {
            ContactEntity entity = headAdapter.getData().get(position);

            // UI cleanup
            headAdapter.remove(entity);
            contactAdapter.getSelectedList().remove(entity);

            int pos = contactAdapter.getData().indexOf(entity);
            // indexOf gives -1 when the row is not in the list shown now, for example when a
            // search has filtered it out; then there is no row to refresh.
            if (pos != -1) {
                contactAdapter.notifyItemChanged(pos);
            }

            updateDoneButton();
        }
    }

    /**
     * Runs on the IO thread from loadMembers: maps members to contacts, restoring earlier picks,
     * sorts them, replaces memberList and then moves to the UI thread to display them; a null list
     * leaves memberList unchanged.
     */
    public final void applyGroupMembers(List<GroupMember> groupMembers) {
        if (groupMembers == null) {
            return;
        }
        List<ContactEntity> data = new ArrayList<>();
        for (GroupMember member : groupMembers) {
            ContactEntity contact = new ContactEntity();
            contact.setAvatar(member.getUserAvatar());
            contact.setNickname(member.getRealShowName());
            contact.setFriendUserUID(member.getUserUid());
            contact.setRoleName(member.getRoleName());
            contact.setRoleNameEn(member.getRoleNameEn());
            contact.setHeadWearUrl(member.getHeadWearUrl());
            contact.generatePy();
            restoreSelection(contact);
            data.add(contact);
        }
        Collections.sort(data, new SortComparator());
        // memberList is replaced only after the new list is fully built and sorted.
        memberList.clear();
        memberList.addAll(data);

        ThreadUtils.runOnUiThread(() -> showMembers());
    }

    /**
     * With an empty chatId it only closes the loading dialog. Group members are fetched through
     * OIM, and the UI update happens later via applyGroupMembers; other chats build and show their
     * list at once from the stored contact and the logged-in user.
     */
    public final void loadMembers() {
        if (TextUtils.isEmpty(chatId)) {
            hideDialog();
            return;
        }
        if (isGroup) {
            OIM.getInstance().getGroupMemberManager().fetchAllMembers(chatId, new GroupGetMemberListener() {
                @Override
                public void onSuccess(List<GroupMember> groupMembers) {
                    ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Void>() {
                        @Override
                        public Void doInBackground() {
                            applyGroupMembers(groupMembers);
                            return null;
                        }

                        @Override
                        public void onSuccess(Void result) {
                            // Runs once applyGroupMembers returns; showMembers, posted to the UI
                            // thread, also calls hideDialog.
                            hideDialog();
                        }
                    });
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
        } else {
            List<ContactEntity> data = new ArrayList<>();
            ContactEntity contact = DbManager.getInstance().getContactManager().getContact(chatId);
            restoreSelection(contact);
            data.add(contact);

            UserInfoApi.UserInfo userInfo = SpManager.getInstance().getUserInfo();
            // Without stored user info the list holds only the contact for chatId.
            if (userInfo != null) {
                ContactEntity selfContact = new ContactEntity();
                selfContact.setFriendUserUID(userInfo.getUserUid());
                selfContact.setNickname(userInfo.getNickname());
                selfContact.setUserName(userInfo.getUserName());
                selfContact.setAvatar(userInfo.getAvatar());
                selfContact.generatePy();
                selfContact.setRoleName(userInfo.getRoleName());
                selfContact.setRoleNameEn(userInfo.getRoleNameEn());
                selfContact.setRoleId(userInfo.getRoleId());
                data.add(selfContact);
                restoreSelection(selfContact);
            }
            // Both entries are sorted together, so the logged-in user can come before the chat
            // partner.
            Collections.sort(data, new SortComparator());
            memberList.clear();
            memberList.addAll(data);
            contactAdapter.setList(memberList);
            hideDialog();
            updateDoneButton();
        }
    }

    public final void loadData() {
        // The loading dialog is shown only while nothing has been loaded yet.
        if (memberList.size() == 0) {
            showLoadingDialog("");
        }
        loadMembers();
    }

    public final void showMembers() {
        contactAdapter.setList(memberList);
        hideDialog();
        updateDoneButton();
    }

    @Override
    public void initView() {
        chatId = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        isGroup = getIntent().getBooleanExtra(H9036c7ab._se_v1("").intern(), false);
        // Missing extras give a null chatId, false for isGroup and 0 for mode.
        mode = getIntent().getIntExtra(H9036c7ab._se_v1("").intern(), 0);
        backIv = mBinding.getRoot().findViewById(welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R.id.header_left_back_iv);
        titleTv = mBinding.getRoot().findViewById(welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R.id.header_title_tv);
        doneTv = mBinding.getRoot().findViewById(welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R.id.header_right_tv);
        titleTv.setText(getString(welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R.string.ps_select));
        // 初始化选中状态
        selectedUids = ChatHisTransfer.getInstance().getTransferSet();
        // The earlier picks are read before this clear, and the transfer list then stays empty
        // until onDoneClick sets a new one.
        ChatHisTransfer.getInstance().clearTransferList();
        // Both adapters must exist before loadData, because loading calls setList on
        // contactAdapter and updateDoneButton uses headAdapter.
        initHeadAdapter();
        initAdapter();
        loadData();
    }

    @Override
    public void onEvent() {
        click(backIv, this::onBackClick);
        click(doneTv, this::onDoneClick);
        mBinding.contactSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE, so the search row keeps its layout when the icon
                // hides.
                mBinding.clearIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                if (s.length() == 0) {
                    // An empty box shows memberList again without running a search.
                    contactAdapter.setList(memberList);
                } else {
                    searchMembers(s.toString());
                }
            }
        });
        click(mBinding.clearIv, this::onClearClick);
        contactAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContactEntity contactEntity = contactAdapter.getData().get(position);
                if (contactEntity == null) {
                    return;
                }
                // The adapter owns the selected list; updateDoneButton then copies it into the
                // head strip and relabels the button.
                contactAdapter.selectContact(contactEntity, true);
                updateDoneButton();
            }
        });
        // Delete taps in the strip go to onHeadChildClick, which acts only on the bt_delete view.
        headAdapter.setOnItemChildClickListener((adp, v, position) -> onHeadChildClick(adp, v, position));
    }

}
