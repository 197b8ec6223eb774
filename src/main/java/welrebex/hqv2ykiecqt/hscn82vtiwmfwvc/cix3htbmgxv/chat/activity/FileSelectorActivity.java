package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.base.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityChatListBinding;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.MessageFileIcons;

/**
 * 从应用文件和下载目录中选择要发送的文件；回传其路径。
 */
public class FileSelectorActivity extends BaseActivity<ActivityChatListBinding> {
    public BaseQuickAdapter<File, BaseViewHolder> adapter;

    @Override
    public void initView() {
        setTitle(getString(R.string.ps_select));
        adapter = new BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_forward_error) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, File item) {
                holder.setText(R.id.name_tv, item.getName());
                holder.setText(R.id.content_tv, ConvertUtils.byte2FitMemorySize(item.length(), 2));
                holder.setImageResource(R.id.avatar_iv, MessageFileIcons.getFileIconRes(item.getName()));
            }
        };
        mBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rv.setAdapter(adapter);
        List<File> files = new ArrayList<>();
        addFiles(files, getExternalFilesDir(null));
        addFiles(files, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        adapter.setList(files);
    }

    private static void addFiles(List<File> into, File dir) {
        File[] list = dir == null ? null : dir.listFiles();
        if (list == null) {
            return;
        }
        for (File file : list) {
            if (file.isFile()) {
                into.add(file);
            }
        }
    }

    @Override
    public void onEvent() {
        adapter.setOnItemClickListener((a, view, position) -> {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(adapter.getItem(position).getAbsolutePath());
            setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(StringDecoder._se_v1("").intern(), paths));
            finish();
        });
    }
}
