package com.alneno.imsdk.contact.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 选择联系人与群页（入口：群发“添加群发对象”）；此处只有调用方用到的启动方法，已选的经 GroupSendTransfer 往返
 */
public class ContactInviteNewActivity extends AppCompatActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, ContactInviteNewActivity.class);
    }
}
