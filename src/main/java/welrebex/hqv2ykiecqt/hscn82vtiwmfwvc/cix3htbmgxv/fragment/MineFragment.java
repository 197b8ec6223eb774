package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.http.model.LoginModel;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.R;

/**
 * 首页“我的”Tab：当前登录的账号
 */
public class MineFragment extends Fragment {

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_page, container, false);
        ((TextView) view.findViewById(R.id.tv_page_title)).setText(R.string.main_tab_mine);
        LoginModel loginModel = SpManager.getInstance().getLoginModel();
        String userName = loginModel == null ? "" : loginModel.getUserName();
        ((TextView) view.findViewById(R.id.tv_page_info)).setText(getString(R.string.mine_account, userName));
        return view;
    }
}
