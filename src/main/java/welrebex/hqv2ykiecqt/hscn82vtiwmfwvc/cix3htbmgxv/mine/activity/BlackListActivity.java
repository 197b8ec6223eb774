/*
 * Lists the contacts a user has blocked and lets each be unblocked by a swipe action or opened
 * through an action intent. start passes the user UID; initView stores it in targetUid, attaches
 * the adapter with an empty view and then loads the list from the server. loadBlacklist runs again
 * in onRestart so the list refreshes when the screen returns. unblockContact posts an unblock
 * request for one row and removes that row only when the server confirms.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.activity;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.StringDecoder;

import com.lxj.xpopup.util.XPopupUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.http.HttpExceptionHandler;
import com.alneno.base.http.api.BlacklistOperateApi;
import com.alneno.base.utils.IntentUtil;
import com.alneno.base.utils.ToastUtil;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.utils.SortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.adapter.BlacklistAdapter;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api.BlacklistApi;
import app.client.android.modules.mine.databinding.ActivityBlackListBinding;

public class BlackListActivity extends BaseActivity<ActivityBlackListBinding> {
    /**
     * Created in initView before the first load; both network callbacks write to it, so no request
     * may start earlier.
     */
    public BlacklistAdapter adapter;
    /**
     * Initial backing list handed to the adapter; each successful load swaps in the server list
     * through setList.
     */
    public List<ContactEntity> contacts = new ArrayList();
    /**
     * Whose blacklist is shown; sent with both the load and the unblock request.
     */
    public String targetUid;

    private void loadBlacklist() {
        HttpEngine.postRequest(this, new BlacklistApi().setUserUid(this.targetUid), new SimpleHttpCallback<HttpData<List<ContactEntity>>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                // A failed load leaves whatever list is already displayed.
                HttpExceptionHandler.handleError(e);
            }

            @Override
            public void onSucceed(HttpData httpData) {
                List<ContactEntity> data = (List) httpData.getData();
                if (data != null) {
                    // Each contact's generatePy step runs before the list is sorted with
                    // SortComparator.
                    for (ContactEntity contact : data) {
                        contact.generatePy();
                    }
                    Collections.sort(data, new SortComparator());
                    BlackListActivity.this.adapter.setList(data);
                    BlackListActivity.this.adapter.notifyDataSetChanged();
                    return;
                }
                // A null payload only sets the empty layout; it does not replace a list set by an
                // earlier load.
                BlackListActivity.this.adapter.setEmptyView(R.layout.layout_empty_blacklist);
            }
        });
    }

    public static void start(Context context, String targetUid) {
        Intent starter = new Intent(context, BlackListActivity.class);
        // This extra key must match the one initView reads.
        starter.putExtra(StringDecoder._se_v1("").intern(), targetUid);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        setViewNavigationHeight(((ActivityBlackListBinding) this.mBinding).blacklistRv);
        this.targetUid = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        setTitle(getString(R.string.mine_black_list_title));
        this.adapter = new BlacklistAdapter(R.layout.item_blacklist, this.contacts, XPopupUtils.D(this));
        ((ActivityBlackListBinding) this.mBinding).blacklistRv.setAdapter(this.adapter);
        this.adapter.setEmptyView(R.layout.layout_empty_blacklist);
        // A swipe's unblock action and a plain row click are handled separately.
        this.adapter.setOnItemClickListener(new BlacklistAdapter.OnItemClickListener() {
            @Override
            public void onItemUnblock(SwipeMenuLayout layout, int position) {
                BlackListActivity.this.unblockContact(position);
            }

            @Override
            public void onItemClick(ContactEntity entity) {
                if (entity != null) {
                    // A null entity is ignored; otherwise an action intent carries the friend's
                    // UID and a true flag.
                    Intent intent = IntentUtil.createActionIntent(StringDecoder._se_v1("").intern());
                    intent.putExtra(StringDecoder._se_v1("").intern(), entity.getFriendUserUID());
                    intent.putExtra(StringDecoder._se_v1("").intern(), true);
                    BlackListActivity.this.startActivity(intent);
                }
            }
        });
        loadBlacklist();
    }

    /**
     * The position is captured when the swipe action fires and is reused after the server replies
     * to remove that row.
     */
    public final void unblockContact(final int position) {
        final ContactEntity entity = this.adapter.getItem(position);
        // Status false with both the friend's UID and the owning user's UID forms the unblock
        // request.
        HttpEngine.postRequest(this, new BlacklistOperateApi().setStatus(false).setFriendUserUid(entity.getFriendUserUID()).setUserUid(this.targetUid), new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onSucceed(HttpData httpData) {
                // Null or false data counts as failure: a toast is shown and the row stays.
                if (httpData.getData() == null || !(Boolean) httpData.getData()) {
                    ToastUtil.show(BlackListActivity.this.getString(R.string.common_operate_fail));
                    return;
                }
                // Removing the item and then notifying the removal lets the list animate the row
                // out without a full refresh.
                BlackListActivity.this.adapter.removeAt(position);
                BlackListActivity.this.adapter.notifyItemRemoved(position);
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads so the list reflects changes made while the screen was in the background.
        loadBlacklist();
    }

    @Override
    public void onEvent() {
    }
}
