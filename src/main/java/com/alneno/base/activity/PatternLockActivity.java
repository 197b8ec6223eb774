package com.alneno.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alneno.base.R;
import com.alneno.base.utils.PatternCipherUtil;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.jimsdk.http.model.LoginModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 图案锁：回到前台时按顺序点出保存的图案（3x3 的点，编号 0-8）才能继续使用
 */
public class PatternLockActivity extends AppCompatActivity {

    public final List<Integer> input = new ArrayList<>();
    public String userId;

    public static void start(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, PatternLockActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginModel loginModel = SpManager.getInstance().getLoginModel();
        userId = loginModel == null ? null : loginModel.getUserUID();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText(R.string.pattern_lock_title);
        root.addView(title);
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(3);
        for (int i = 0; i < 9; i++) {
            final int dot = i;
            Button button = new Button(this);
            button.setText(String.valueOf(i + 1));
            button.setOnClickListener(v -> input.add(dot));
            grid.addView(button);
        }
        root.addView(grid);
        Button confirm = new Button(this);
        confirm.setText(R.string.sure);
        confirm.setOnClickListener(v -> check());
        root.addView(confirm);
        setContentView(root);
    }

    public final void check() {
        List<Integer> saved = PatternCipherUtil.getPatternList(userId);
        if (saved == null || saved.equals(input)) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        input.clear();
        PatternCipherUtil.incrementErrorCount(userId);
        ToastUtil.showRes(R.string.pattern_lock_error);
    }

    @Override
    public void onBackPressed() {
        // 未解锁不能回到应用
        moveTaskToBack(true);
    }
}
