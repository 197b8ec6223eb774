package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.StringDecoder;

/**
 * 修改密码（原密码校验）页；此处只有调用方（MainActivity）用到的启动方法
 */
public class OriginPwdActivity extends AppCompatActivity {

    public static void start(Context context, String userUid, boolean isForce) {
        Intent intent = new Intent(context, OriginPwdActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), userUid);
        intent.putExtra(StringDecoder._se_v1("").intern(), isForce);
        context.startActivity(intent);
    }
}
