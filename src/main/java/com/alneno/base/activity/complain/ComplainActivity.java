package com.alneno.base.activity.complain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.H9036c7ab;

import com.alneno.base.R;

/**
 * 投诉页（入口：好友管理、群设置的“投诉”）；此处只有调用方用到的启动方法
 */
public class ComplainActivity extends AppCompatActivity {

    public static void start(Context context, String targetId, String type) {
        Intent intent = new Intent(context, ComplainActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), targetId);
        intent.putExtra(H9036c7ab._se_v1("").intern(), type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
    }
}
