package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.client.android.modules.mine.util.CacheUtils;

import com.alneno.base.activity.QrCodeActivity;
import com.alneno.base.http.api.UserInfoApi;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.custom.CustomRightPrimaryPopup;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.imageloader.ImageLoader;
import com.alneno.jimsdk.utils.LoginUtils;
import com.alneno.login.http.LogoutApi;
import com.lxj.xpopup.XPopup;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.activity.BlackListActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.activity.ModifyPersonalInfoActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.activity.TestSendMsgActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.activity.TranslateDefaultSettingActivity;

/**
 * 首页“我的”Tab：当前账号，以及个人资料、我的二维码、黑名单、翻译设置、群发检测、清除缓存、退出登录
 */
public class MineFragment extends Fragment {

    public ImageView ivAvatar;
    public TextView tvNickname;
    public TextView tvAccount;
    public TextView tvCacheSize;
    public String userUid = "";
    public String account = "";
    public String nickname = "";
    public String avatar = "";

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ivAvatar = view.findViewById(R.id.iv_mine_avatar);
        tvNickname = view.findViewById(R.id.tv_mine_nickname);
        tvAccount = view.findViewById(R.id.tv_mine_account);
        tvCacheSize = view.findViewById(R.id.tv_mine_cache_size);
        view.findViewById(R.id.tv_mine_profile).setOnClickListener(v ->
                ModifyPersonalInfoActivity.start(requireContext(), SpManager.getInstance().getUserInfo(), userUid));
        view.findViewById(R.id.tv_mine_qr_code).setOnClickListener(v ->
                QrCodeActivity.openAccountQrCode(requireContext(), userUid, account, nickname, avatar));
        view.findViewById(R.id.tv_mine_blacklist).setOnClickListener(v -> BlackListActivity.start(requireContext(), userUid));
        view.findViewById(R.id.tv_mine_translate).setOnClickListener(v -> TranslateDefaultSettingActivity.start(requireContext()));
        view.findViewById(R.id.tv_mine_test_send).setOnClickListener(v -> TestSendMsgActivity.start(requireContext()));
        view.findViewById(R.id.ll_mine_cache).setOnClickListener(v -> clearCache());
        view.findViewById(R.id.tv_mine_logout).setOnClickListener(v -> showLogoutPopup());
        refreshCacheSize();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从资料页返回后显示修改后的头像和昵称
        refreshUserInfo();
    }

    /**
     * 当前用户：资料（UserInfo）优先，其次登录信息
     */
    public void refreshUserInfo() {
        UserInfoApi.UserInfo info = SpManager.getInstance().getUserInfo();
        LoginModel loginModel = SpManager.getInstance().getLoginModel();
        userUid = pick(info == null ? null : info.getUserUid(), loginModel == null ? null : loginModel.getUserUID());
        account = pick(info == null ? null : info.getUserName(), loginModel == null ? null : loginModel.getUserName());
        nickname = pick(info == null ? null : info.getNickname(), loginModel == null ? null : loginModel.getNickname());
        avatar = pick(info == null ? null : info.getAvatar(), loginModel == null ? null : loginModel.getAvatar());
        ImageLoader.getInstance().loadUrl(avatar)
                .setErrorResId(R.drawable.default_avatar)
                .setPlaceholderResId(R.drawable.default_avatar)
                .into(ivAvatar);
        tvNickname.setText(nickname);
        tvAccount.setText(getString(R.string.mine_account, account));
    }

    public static String pick(String value, String fallback) {
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return fallback == null ? "" : fallback;
    }

    public final void refreshCacheSize() {
        CacheUtils.calculateCacheSize(requireContext().getApplicationContext(), size -> {
            if (tvCacheSize != null) {
                tvCacheSize.setText(size);
            }
        });
    }

    public final void clearCache() {
        CacheUtils.clearAllCache(requireContext().getApplicationContext(), () -> {
            ToastUtil.show(R.string.home_mine_cache_cleared);
            refreshCacheSize();
        });
    }

    public final void showLogoutPopup() {
        CustomRightPrimaryPopup popup = new CustomRightPrimaryPopup(requireContext(),
                getString(R.string.home_mine_logout), "", getString(R.string.home_mine_logout_confirm));
        new XPopup.Builder(requireContext()).e(popup).show();
        popup.setOnConfirmClickListener(this::logout);
    }

    /**
     * 通知服务端退出登录；无论结果如何都退出本地登录
     */
    public final void logout() {
        LoginModel loginModel = SpManager.getInstance().getLoginModel();
        if (loginModel == null) {
            finishLogout();
            return;
        }
        HttpEngine.postRequest(this, new LogoutApi().setToken(loginModel.getToken()).setUserUid(loginModel.getUserUID()),
                new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        finishLogout();
                    }

                    @Override
                    public void onFail(Exception e) {
                        finishLogout();
                    }
                });
    }

    /**
     * 交给 App 的登出流程（断开 IM、清理当前用户的数据、回到登录页），再清除本地保存的登录信息
     */
    public final void finishLogout() {
        LoginUtils.getInstance().getLoginListening().onLoginRequired(getActivity());
        SpManager.getInstance().clearLoginModel();
        SpManager.getInstance().clearLoginCache();
    }
}
