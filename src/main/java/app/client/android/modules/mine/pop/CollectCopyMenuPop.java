/*
 * Bubble menu attached to a target view with a single copy action that puts copyText on the
 * clipboard, shows a success toast and then closes.
 */
package app.client.android.modules.mine.pop;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.alneno.base.utils.ToastUtil;

import app.client.android.modules.mine.R;

public class CollectCopyMenuPop extends BubbleAttachPopupView {
    public String copyText;

    public CollectCopyMenuPop(Context context, String copyText) {
        super(context);
        this.copyText = copyText;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_collect_copy_menu;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_copy).setOnClickListener(view -> {
            // Null or empty text skips both the copy and the toast, but the menu still dismisses.
            if (!StringUtils.isEmpty(copyText)) {
                ClipboardUtils.copyText(copyText);
                ToastUtil.show(StringUtils.getString(R.string.copy_success));
            }
            dismiss();
        });
    }

    @Override
    public boolean isShowUpToTarget() {
        return true;
    }
}
