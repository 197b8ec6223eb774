package app.im.client.module.chat.pop;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.alneno.jimsdk.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

/**
 * 选择正在输入的消息中要 @ 的成员；列表按输入的文字筛选。
 */
public class MessageAtPickerPopup extends BottomPopupView {

    public interface OnPickerListener {
        void onPicked(AtPickerVO select);
    }

    /** 可被 @ 的成员。 */
    public static class AtPickerVO {
        public final String uid;
        public final String avatar;
        public final String nickname;
        public final String roleName;
        public final String roleNameEn;
        public final String headWearUrl;

        public AtPickerVO(String uid, String avatar, String nickname, String roleName, String roleNameEn, String headWearUrl) {
            this.uid = uid;
            this.avatar = avatar;
            this.nickname = nickname;
            this.roleName = roleName;
            this.roleNameEn = roleNameEn;
            this.headWearUrl = headWearUrl;
        }
    }

    private final List<AtPickerVO> members;
    private final String keyword;
    private final int bottomInset;
    private final OnPickerListener listener;

    public MessageAtPickerPopup(@NonNull Context context, List<AtPickerVO> members, String keyword, int bottomInset,
                                OnPickerListener listener) {
        super(context);
        this.members = members;
        this.keyword = keyword;
        this.bottomInset = bottomInset;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_notice_translate;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.bt_confirm).setVisibility(GONE);
        RecyclerView list = findViewById(R.id.rv);
        list.setPadding(0, 0, 0, bottomInset);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        List<AtPickerVO> shown = new ArrayList<>();
        String word = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        for (AtPickerVO member : members) {
            if (TextUtils.isEmpty(word) || (member.nickname != null && member.nickname.toLowerCase(Locale.ROOT).contains(word))) {
                shown.add(member);
            }
        }
        BaseQuickAdapter<AtPickerVO, BaseViewHolder> adapter = new BaseQuickAdapter<AtPickerVO, BaseViewHolder>(R.layout.item_group_send_member, shown) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, AtPickerVO item) {
                holder.setText(R.id.name_tv, item.nickname);
                ImageLoader.getInstance().loadUrl(item.avatar)
                        .setErrorResId(R.drawable.default_avatar)
                        .setPlaceholderResId(R.drawable.default_avatar)
                        .into(holder.getView(R.id.avatar_iv));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> dismissWith(() -> listener.onPicked(shown.get(position))));
        list.setAdapter(adapter);
    }
}
