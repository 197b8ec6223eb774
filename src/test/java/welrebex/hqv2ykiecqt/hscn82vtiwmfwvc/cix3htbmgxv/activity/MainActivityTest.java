package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.alneno.base.http.api.UserInfoApi;
import com.alneno.base.utils.GsonUtils;
import com.alneno.base.utils.SpManager;
import com.tencent.wcdb.base.WCDBException;

import org.junit.Test;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.App;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.SplashActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MainActivityTest {

    /**
     * Reached after login, with the user's info saved (the hidden preference keys are blank here, so it is
     * the one record that MainActivity reads for the user). The start opens the user's database before the
     * tabs: its tables' column names are hidden too, so creating them fails and the start stops there.
     */
    @Test
    public void startOpensTheUsersDatabaseBeforeTheTabs() {
        SpManager.getInstance().saveUserInfo(GsonUtils.getGson().fromJson(
                "{\"userUid\":\"u1\",\"userName\":\"user1\"}", UserInfoApi.UserInfo.class));
        WCDBException e = assertThrows(WCDBException.class,
                () -> Robolectric.buildActivity(MainActivity.class).setup());
        assertTrue(e.getMessage(), e.getMessage().contains("duplicate column name"));
    }

    @Test
    public void deepLinkOpensTheSplashScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv://open"));
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(deepLink.isFinishing());
    }
}
