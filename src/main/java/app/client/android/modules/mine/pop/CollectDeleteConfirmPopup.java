/*
 * Centered confirmation dialog for deleting a collected item. onCreate looks up the two buttons in
 * its layout and wires them: cancel only dismisses, and confirm dismisses and then calls the
 * optional OnConfirmClickListener set through setOnConfirmClickListener.
 */
package app.client.android.modules.mine.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

import app.client.android.modules.mine.R;

public class CollectDeleteConfirmPopup extends CenterPopupView {
    /**
     * Assigned only in onCreate, so these stay null until the popup has been created.
     */
    public TextView btCancel;
    public TextView btConfirm;

    public OnConfirmClickListener confirmClickListener;

    public CollectDeleteConfirmPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_collect_delete_confirm;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        btCancel = findViewById(R.id.bt_cancel);
        btConfirm = findViewById(R.id.bt_confirm);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is read at click time, so it can be set or replaced any time before
                // the tap; with null, confirm only closes the dialog.
                if (confirmClickListener != null) {
                    confirmClickListener.onConfirmClick();
                }

            }
        });
    }

    public void setOnConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }
}
