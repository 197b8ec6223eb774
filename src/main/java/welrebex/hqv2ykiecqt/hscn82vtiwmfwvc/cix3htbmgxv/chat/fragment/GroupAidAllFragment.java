package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.config.IRequestApi;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alneno.base.fragment.BaseFragment;
import com.alneno.base.utils.ToastUtil;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.imageloader.ImageLoader;
import com.alneno.jimsdk.utils.NetFilePathConvertor;

import java.util.ArrayList;
import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupApplyListApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupApplyListByUserIdApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupApplyVerifyApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.FragmentGroupAidAllBinding;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.UserInfoUtil;

/**
 * 所管理群（或给定 id 的某个群）的入群申请；可在列表中同意申请。
 */
public class GroupAidAllFragment extends BaseFragment<FragmentGroupAidAllBinding> implements OnRefreshLoadMoreListener {
    private static final int PAGE_SIZE = 20;

    public String source;
    public int page = 1;
    public BaseQuickAdapter<GroupApplyListApi.Result.RecordsBean, BaseViewHolder> adapter;

    public static GroupAidAllFragment newInstance(String source) {
        Bundle args = new Bundle();
        args.putString(StringDecoder._se_v1("").intern(), source);
        GroupAidAllFragment fragment = new GroupAidAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_aid_all;
    }

    @Override
    public void initViews() {
        source = getArguments() == null ? null : getArguments().getString(StringDecoder._se_v1("").intern());
        adapter = new BaseQuickAdapter<GroupApplyListApi.Result.RecordsBean, BaseViewHolder>(R.layout.item_forward_error) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, GroupApplyListApi.Result.RecordsBean item) {
                holder.setText(R.id.name_tv, item.getUserNickName() + " → " + item.getGroupName());
                holder.setText(R.id.content_tv, item.getBeStatus() == 0 ? getString(R.string.chat_group_apply_agree) : item.getBeDesc());
                ImageLoader.getInstance().loadUrl(NetFilePathConvertor.getInstance().resolvePath(item.getUserAvatarFileName()))
                        .setErrorResId(R.drawable.default_avatar)
                        .setPlaceholderResId(R.drawable.default_avatar)
                        .into(holder.getView(R.id.avatar_iv));
            }
        };
        adapter.addChildClickViewIds(R.id.content_tv);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.setAdapter(adapter);
        binding.srlRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener((a, view, position) -> {
            GroupApplyListApi.Result.RecordsBean item = adapter.getItem(position);
            if (item.getBeStatus() == 0) {
                agree(item);
            }
        });
    }

    @Override
    public void initData() {
        onRefresh(binding.srlRefresh);
    }

    public final void load() {
        // 带群 ID（群管理进入）时只查该群的申请，否则查我管理的各群的申请
        IRequestApi api = TextUtils.isEmpty(source)
                ? new GroupApplyListByUserIdApi().setUserUid(UserInfoUtil.getUserUid())
                        .setPageNumber(page).setPageSize(PAGE_SIZE).setBeStatus(true)
                : new GroupApplyListApi().setGroupId(source).setPageNumber(page).setPageSize(PAGE_SIZE);
        HttpEngine.postRequest(this, api,
                new SimpleHttpCallback<HttpData<GroupApplyListApi.Result>>(new HttpListener<>()) {
                    @Override
                    public void onSucceed(HttpData<GroupApplyListApi.Result> result) {
                        GroupApplyListApi.Result data = (GroupApplyListApi.Result) result.getData();
                        List<GroupApplyListApi.Result.RecordsBean> records = data == null || data.getRecords() == null
                                ? new ArrayList<>() : data.getRecords();
                        if (page == 1) {
                            adapter.setList(records);
                        } else {
                            adapter.addData(records);
                        }
                        binding.srlRefresh.closeHeaderOrFooter();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        binding.srlRefresh.closeHeaderOrFooter();
                    }
                });
    }

    public final void agree(GroupApplyListApi.Result.RecordsBean item) {
        List<GroupApplyVerifyApi.MemReq> params = new ArrayList<>();
        params.add(new GroupApplyVerifyApi.MemReq(item.getGroupId(), item.getMemreqUuid()));
        HttpEngine.postRequest(this, new GroupApplyVerifyApi().setVerfiyUserId(UserInfoUtil.getUserUid())
                        .setMemreqParams(params).setVerfiyStatus(true),
                new SimpleHttpCallback<HttpData<Object>>(new HttpListener<>()) {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        ToastUtil.showRes(R.string.set_success);
                        onRefresh(binding.srlRefresh);
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        load();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        load();
    }
}
