/*
 * Screen that lists boot connection results. A static launcher puts a string extra on an Intent.
 * initView then sets up a vertical RecyclerView with a BootConnectErrorAdapter, reads a string
 * extra back, parses it with Gson as a JSON list of BootErrorInfo and gives that list to the
 * adapter. Parse failures are caught and logged as warnings, and the list then stays empty.
 */
package com.alneno.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasano.Logger;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.racing.models.BootErrorInfo;
import com.alneno.login.R;
import com.alneno.login.adapter.BootConnectErrorAdapter;
import com.alneno.login.databinding.ActivityUrlCheckBinding;

import java.util.ArrayList;
import java.util.List;

public class UrlCheckActivity extends BaseActivity<ActivityUrlCheckBinding> {
    public List<BootErrorInfo> errorInfos = new ArrayList<>();
    public BootConnectErrorAdapter adapter;

    /**
     * Starts the screen from any Context, passing the given string through unchanged as an intent
     * extra.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, UrlCheckActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), url);
        context.startActivity(intent);
    }

    @Override
    public void onEvent() {

    }

    @Override
    public void initView() {

        setViewNavigationHeight(mBinding.getRoot());
        setTitle(getString(R.string.boot_im_connect_title));

        adapter = new BootConnectErrorAdapter();
        mBinding.recView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recView.setAdapter(adapter);
        mBinding.recView.setNestedScrollingEnabled(false);
        try {
            String errorInfo = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
            // An absent or empty extra leaves errorInfos as its initial empty list, and the
            // adapter gets no data.
            if (!TextUtils.isEmpty(errorInfo)) {
                Gson gson = new Gson();
                errorInfos = gson.fromJson(errorInfo, new TypeToken<List<BootErrorInfo>>() {
                }.getType());
                adapter.setList(errorInfos);
            }
        } catch (Exception e) {
            Logger.logWarn(e.getMessage());
        }
    }

}
