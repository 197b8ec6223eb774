/*
 * Shows text taken from a scanned code on its own screen; openScanText passes it in and initView
 * reads it back.
 */
package com.alneno.base.activity;

import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;

import apkmanager.stringen.v1.H9036c7ab;

import com.alneno.base.databinding.ActivityScanTextBinding;

public class ScanTextActivity extends BaseActivity<ActivityScanTextBinding> {
    public String text;

    public static void openScanText(Context context, String text) {
        Intent intent = new Intent(context, ScanTextActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), text);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        setViewNavigationHeight(mBinding.getRoot());
        // Lets the TextView scroll when the text is taller than the view.
        mBinding.textTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        text = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        mBinding.textTv.setText(text);
    }

    /**
     * No click handlers are registered for this screen.
     */
    @Override
    public void onEvent() {

    }
}
