package com.alneno.imsdk.contact.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.H9036c7ab;

/**
 * 联系人详情页（入口：好友列表、分组列表）；此处只有调用方用到的启动方法
 */
public class ContactDetailActivity extends AppCompatActivity {

    public static void start(Context context, String friendUid) {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), friendUid);
        context.startActivity(intent);
    }
}
