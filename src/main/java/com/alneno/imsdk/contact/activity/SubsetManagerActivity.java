package com.alneno.imsdk.contact.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.H9036c7ab;

/**
 * 分组管理页（入口：分组管理菜单、好友管理的“分组”）；此处只有调用方用到的启动方法
 */
public class SubsetManagerActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SubsetManagerActivity.class));
    }

    public static void start(Context context, String friendUid, String ugUuid) {
        Intent intent = new Intent(context, SubsetManagerActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), friendUid);
        intent.putExtra(H9036c7ab._se_v1("").intern(), ugUuid);
        context.startActivity(intent);
    }
}
