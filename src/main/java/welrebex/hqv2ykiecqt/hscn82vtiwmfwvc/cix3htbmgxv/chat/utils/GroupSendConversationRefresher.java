/*
 * Asks the messaging client to resynchronize its conversation list, logging an info line first. If
 * the client has no conversation manager, the method returns quietly. Any exception from the sync
 * is caught and logged at error level with its stack trace, so callers never see a failure.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils;

import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.OIM;
import com.owen.im.internal.ConversationManager;

import io.sentry.android.core.SentryLogcatAdapter;

public final class GroupSendConversationRefresher {

    public static void refreshConversations() {
        String msg = StringDecoder._se_v1("").intern();
        String TAG = StringDecoder._se_v1("").intern();
        Log.i(TAG, msg);

        try {
            ConversationManager conversationManager = OIM.getInstance().getConversationManager();
            if (conversationManager == null) return;
            conversationManager.syncConversations(true);
        } catch (Exception e) {
            String errorMsg = StringDecoder._se_v1("").intern();
            SentryLogcatAdapter.e(TAG, errorMsg, e);
        }
    }
}
