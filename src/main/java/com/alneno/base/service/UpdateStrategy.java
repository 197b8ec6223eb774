/*
 * Base for update strategies. It compares the server's version with the installed version name,
 * records through SpManager whether an unread update exists, and calls the subclass's
 * showUpdatePop. update serves automatic checks and respects force, reminder type and an ignored
 * version. updateShow shows on any mismatch. Both dereference updateResult, so callers must pass
 * non-null results.
 */
package com.alneno.base.service;

import android.content.Intent;

import com.blankj.utilcode.util.AppUtils;
import com.alneno.base.http.api.AppUpdateApi;
import com.alneno.base.utils.SpManager;

public abstract class UpdateStrategy {

    abstract public void showUpdatePop(AppUpdateApi.UpdateResult updateResult);

    /**
     * 检查版本
     */
    public boolean update(AppUpdateApi.UpdateResult updateResult) {
        if (!updateResult.getVersionNumber().equals(AppUtils.getAppVersionName())) {
            //版本号不一致版本有未读更新
            SpManager.getInstance().setStoredFlagG(true);
            // Shows the popup when the update is forced, or when reminderType is 0 and the version
            // differs from the stored one. Example: server "2.0", app "1.9", not forced, type 0,
            // stored "2.0" gives no popup and returns false, but the unread flag stays true.
            if (updateResult.isForceUpdate() || (updateResult.getReminderType() == 0 && !updateResult.getVersionNumber().equals(SpManager.getInstance().getDefaultString()))) {
                showUpdatePop(updateResult);
                return true;
            }
        } else {
            SpManager.getInstance().setStoredFlagG(false);
        }
        return false;
    }

    /**
     * 检查版本
     */
    public void updateShow(AppUpdateApi.UpdateResult updateResult) {
        // Ignores force, reminder type and the stored version, so any mismatch shows the popup, as
        // a manual check would.
        if (!updateResult.getVersionNumber().equals(AppUtils.getAppVersionName())) {
            //版本号不一致版本有未读更新
            SpManager.getInstance().setStoredFlagG(true);
            showUpdatePop(updateResult);
        } else {
            SpManager.getInstance().setStoredFlagG(false);
        }
    }

    public OnActivityResultListener getActivityResultListener() {
        // Null means the strategy does not need activity results; InAppUpdateStrategy overrides
        // this to reopen its popup.
        return null;
    }

    public interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
