package com.alneno.login.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.base.activity.BaseActivity;
import com.alneno.jimsdk.language.MultiLanguageUtil;
import com.alneno.login.R;
import com.alneno.login.adapter.CountryCodeAdapter;
import com.alneno.login.bean.Prefix;
import com.alneno.login.databinding.ActivityCountryCodeBinding;
import com.alneno.login.utils.InternationalizationHelper;
import com.alneno.login.utils.MyTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择国家/地区区号，选中后把区号返回给登录页或重置密码页
 */
public class CountryCodeActivity extends BaseActivity<ActivityCountryCodeBinding> {

    public List<Prefix> allPrefixes = new ArrayList<>();
    public CountryCodeAdapter adapter;

    @Override
    public void initView() {
        adapter = new CountryCodeAdapter(R.layout.item_country_code);
        mBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rv.setAdapter(adapter);
        allPrefixes = InternationalizationHelper.loadPrefixes(MultiLanguageUtil.getInstance().detectLanguageIndex());
        adapter.setList(new ArrayList<>(allPrefixes));
    }

    @Override
    public void onEvent() {
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> selectPrefix(adapter.getItem(position)));
        click(mBinding.btClear, view -> mBinding.etSearch.setText(""));
        mBinding.etSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                filter(editable.toString().trim());
            }
        });
    }

    /**
     * 按名称或区号过滤
     */
    public final void filter(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            adapter.setList(new ArrayList<>(allPrefixes));
            return;
        }
        List<Prefix> result = new ArrayList<>();
        for (Prefix prefix : allPrefixes) {
            String name = prefix.getEsName();
            if ((name != null && name.toLowerCase().contains(keyword.toLowerCase()))
                    || String.valueOf(prefix.getPrefix()).contains(keyword)) {
                result.add(prefix);
            }
        }
        adapter.setList(result);
    }

    public final void selectPrefix(Prefix prefix) {
        Intent data = new Intent();
        data.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + prefix.getPrefix());
        setResult(RESULT_OK, data);
        finish();
    }
}
