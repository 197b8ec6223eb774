package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alneno.base.http.api.UserInfoApi;
import com.alneno.base.utils.SpManager;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.R;

/**
 * 首页“消息”Tab：标题显示当前用户，下方为会话区
 */
public class ConversationFragment extends Fragment {

    public TextView tvTitle;
    public TextView tvInfo;

    public static ConversationFragment newInstance() {
        return new ConversationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_page, container, false);
        tvTitle = view.findViewById(R.id.tv_page_title);
        tvInfo = view.findViewById(R.id.tv_page_info);
        tvTitle.setText(R.string.main_tab_msg);
        tvInfo.setText(R.string.conversation_empty);
        refreshUserInfo();
        return view;
    }

    /**
     * 再次点击“消息”Tab：回到列表顶部
     */
    public void onTabReselected() {
        if (getView() != null) {
            getView().scrollTo(0, 0);
        }
    }

    /**
     * 用户信息更新后刷新标题
     */
    public void refreshUserInfo() {
        if (tvTitle == null) {
            return;
        }
        UserInfoApi.UserInfo info = SpManager.getInstance().getUserInfo();
        String name = info == null ? null : info.getNickname();
        tvTitle.setText(TextUtils.isEmpty(name) ? getString(R.string.main_tab_msg)
                : getString(R.string.main_tab_msg) + " · " + name);
    }
}
