package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alneno.base.utils.SpManager;
import com.alneno.base.view.custom.SplashPopup;
import com.alneno.jimsdk.jetim.model.MessageModel;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.im.client.main.chat.pop.QuitTipsPopup;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.utils.NotificationHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SplashActivityTest {

    public static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A view of that type in the activity's window or in a dialog shown over it.
     */
    public static <T extends View> T onScreen(Activity activity, Class<T> type) {
        T found = findView(activity.getWindow().getDecorView(), type);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (found == null && dialog.isShowing()) {
                found = findView(dialog.getWindow().getDecorView(), type);
            }
        }
        return found;
    }

    /**
     * The popup's button listener, as the popup holds it.
     */
    public static SplashPopup.OnButtonClickListener listenerOf(SplashPopup popup) throws Exception {
        for (Class<?> c = popup.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == SplashPopup.OnButtonClickListener.class) {
                    f.setAccessible(true);
                    return (SplashPopup.OnButtonClickListener) f.get(popup);
                }
            }
        }
        throw new AssertionError("no listener in " + popup);
    }

    public static SplashPopup privacyPopup(SplashActivity splash) {
        SpManager.getInstance().setStoredFlagN(Boolean.FALSE);
        splash.checkMemory(8L << 30);
        shadowOf(Looper.getMainLooper()).idle();
        SplashPopup popup = onScreen(splash, SplashPopup.class);
        assertNotNull("privacy popup on screen", popup);
        return popup;
    }

    @Test
    public void launcherStartsAndStorageCheckAsksTheHiddenServiceName() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // AvailableSizeUtil asks getSystemService for a hidden (blank) name: no StorageStatsManager,
        // the size task fails, 0 bytes are reported and the low-storage popup is shown.
        assertNotNull(onScreen(splash, QuitTipsPopup.class));
    }

    @Test
    public void messageNotificationOpensTheSplashWithTheChat() {
        Application app = RuntimeEnvironment.getApplication();
        MessageModel message = new MessageModel();
        message.setChatId("g1");
        message.setChatType(1);
        NotificationHelper.getInstance().showNotification(app, message);
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification("g1".hashCode());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // The extra keys that MainActivity reads are hidden (blank): the chat id and then the conversation type
        // go under one key, so the type is what the intent holds.
        assertEquals("1", tap.getStringExtra(""));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        assertEquals("1", splash.extras.getString(""));
        // Splash hands these extras to MainActivity in enterMain, which the boot doesn't reach here (it stops on the
        // shared settings key, below); MainActivity stops at its database before the chat routing
        // (MainActivityTest), and the routing compares the type with hidden (blank) values too.
    }

    @Test
    public void agreeingStoresTheChoiceWhereAppReadsItAtStart() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashPopup.OnButtonClickListener listener = listenerOf(privacyPopup(splash));
        try {
            listener.onPositiveClick();
            throw new AssertionError("the boot went on past the shared key");
        } catch (ClassCastException expected) {
            // the stored settings share one blank key: the boot reads its log switch there (the agreement
            // just stored, true), then the enterprise code as a string from the same Boolean
        }
        assertTrue(SpManager.getInstance().isStoredSwitchT());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void refusingThePrivacyPolicyExits() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashPopup popup = privacyPopup(splash);
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            listenerOf(popup).onNegativeClick();
            throw new AssertionError("the app did not exit");
        } catch (SecurityException expected) {
            // AppUtils.exitApp finished the activities, then called System.exit
        } finally {
            System.setSecurityManager(before);
        }
        assertFalse(SpManager.getInstance().isStoredSwitchT());
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
