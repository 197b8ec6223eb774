/*
 * Dialog listener tied to an App instance: confirming logs out with code 0, and cancelling
 * refreshes the stored user info.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv;

import com.alneno.base.view.ShowDialog;

class App$6 implements ShowDialog.OnListener {
    public App app;

    @Override
    public void onConfirm() {
        app.logoutWithCode(0);
    }

    @Override
    public void cancel() {
        app.refreshUserInfo();
    }
}
