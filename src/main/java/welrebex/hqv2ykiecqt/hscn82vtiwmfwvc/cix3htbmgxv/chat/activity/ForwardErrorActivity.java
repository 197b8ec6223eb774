/*
 * Lists why a forward failed. The launcher passes a JSON array of pre-check responses, and
 * initView parses it with Gson into a list. It then builds a map from error codes to localized
 * messages and hands both to the list adapter.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alneno.base.activity.BaseActivity;

import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import app.client.messenger.modules.chat.adapter.ForwardErrorAdapter;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.MessageForwardPreCheckApi;
import app.client.messenger.modules.chat.databinding.ActivityForwardErrorBinding;

public class ForwardErrorActivity extends BaseActivity<ActivityForwardErrorBinding> {
    /**
     * Keys are integer error codes, including the negative -9999, and values are localized
     * strings. It is filled once in initView before the adapter receives it.
     */
    public SparseArray errorMessages = new SparseArray();

    /**
     * json must be a JSON array of MessageForwardPreCheckApi.Response objects.
     */
    public static void start(Context context, String json) {
        Intent intent = new Intent(context, ForwardErrorActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), json);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setViewNavigationHeight(mBinding.rvData);
        String json = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type so each entry becomes a Response. A null
        // extra makes Gson return null, which reaches the adapter as is.
        List<MessageForwardPreCheckApi.Response> data = gson.fromJson(json, new TypeToken<List<MessageForwardPreCheckApi.Response>>() {
        }.getType());
        fillErrorMessages();
        setTitle(StringUtils.getString(R.string.chat_pop_forward_error_details));
        mBinding.rvData.setLayoutManager(new LinearLayoutManager(this));
        ForwardErrorAdapter adapter = new ForwardErrorAdapter(data, errorMessages);
        mBinding.rvData.setAdapter(adapter);
    }

    @Override
    public void onEvent() {

    }

    /**
     * Codes with no entry here get no message from this map. Supporting another server code means
     * adding a string resource and a put line.
     */
    public final void fillErrorMessages() {
        errorMessages.put(41003, StringUtils.getString(R.string.chat_forward_error_code_41003));
        errorMessages.put(41032, StringUtils.getString(R.string.chat_forward_error_code_41032));
        errorMessages.put(41045, StringUtils.getString(R.string.chat_forward_error_code_41045));
        errorMessages.put(41046, StringUtils.getString(R.string.chat_forward_error_code_41046));
        errorMessages.put(41051, StringUtils.getString(R.string.chat_forward_error_code_41051));
        errorMessages.put(41052, StringUtils.getString(R.string.chat_forward_error_code_41052));
        errorMessages.put(900018, StringUtils.getString(R.string.chat_forward_error_code_900018));
        errorMessages.put(900019, StringUtils.getString(R.string.chat_forward_error_code_900019));
        errorMessages.put(99999, StringUtils.getString(com.alneno.base.R.string.business_code_99999));
        errorMessages.put(-9999, StringUtils.getString(R.string.chat_forward_error_sending_frequency_too_fast));
        errorMessages.put(52001, StringUtils.getString(R.string.business_code_52001));
    }
}
