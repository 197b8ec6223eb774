package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.base.activity.BaseActivity;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.imageloader.ImageLoader;

import java.util.ArrayList;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityChatListBinding;

/**
 * Picks contacts (tap to tick); "done" hands the ticked uids back to the chat that asked.
 */
public class ContactsSelectActivity extends BaseActivity<ActivityChatListBinding> {
    public final ArrayList<String> selectedUids = new ArrayList<>();
    public BaseQuickAdapter<ContactEntity, BaseViewHolder> adapter;

    @Override
    public void initView() {
        setTitle(getString(R.string.ps_select));
        setRightTvText(getString(R.string.complete));
        ArrayList preset = (ArrayList) getIntent().getSerializableExtra(StringDecoder._se_v1("").intern());
        if (preset != null) {
            for (Object uid : preset) {
                selectedUids.add(String.valueOf(uid));
            }
        }
        adapter = new BaseQuickAdapter<ContactEntity, BaseViewHolder>(R.layout.item_notice_translate_option) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ContactEntity item) {
                holder.setText(R.id.name_tv, item.getNickNameOrRemark());
                holder.setGone(R.id.check_iv, !selectedUids.contains(item.getFriendUserUID()));
            }
        };
        mBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rv.setAdapter(adapter);
        adapter.setList(DbManager.getInstance().getContactManager().getFriendContacts());
    }

    @Override
    public void onEvent() {
        adapter.setOnItemClickListener((a, view, position) -> {
            String uid = adapter.getItem(position).getFriendUserUID();
            if (!selectedUids.remove(uid)) {
                selectedUids.add(uid);
            }
            adapter.notifyItemChanged(position);
        });
        click(mTvRightSubTitle, this::onDoneClick);
    }

    private void onDoneClick(View view) {
        Intent data = new Intent();
        data.putStringArrayListExtra(StringDecoder._se_v1("").intern(), selectedUids);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
