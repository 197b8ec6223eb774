package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (host only): Robolectric creates the application named in the manifest, then this
 * starts the launcher activity and every activity that it starts in turn, letting the main looper run
 * (delayed steps included) until nothing more is started; it prints the activity and any popup or
 * dialog on screen and saves a PNG of that screen to target/start-screen.png.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * (not a test: its name keeps it out of the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi", application = App.class)
public class AppStart {

    public static final String PNG = System.getProperty("start.png", "target/start-screen.png");

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        Activity current = null;
        for (int step = 0; intent != null && step < 10; step++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("start: " + cls.getName());
            current = Robolectric.buildActivity(cls, intent).setup().get();
            intent = runLooper(app);
        }
        System.out.println("on screen: " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        View decor = current.getWindow().getDecorView();
        List<String> popups = new ArrayList<>();
        findPopups(decor, popups);
        for (String popup : popups) {
            System.out.println("popup: " + popup);
        }
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialogs.add(dialog);
                List<String> inDialog = new ArrayList<>();
                findPopups(dialog.getWindow().getDecorView(), inDialog);
                for (String popup : inDialog) {
                    System.out.println("popup: " + popup);
                }
                if (inDialog.isEmpty()) {
                    System.out.println("dialog: " + dialog.getClass().getName() + " " + texts(dialog.getWindow().getDecorView()));
                }
            }
        }
        System.out.println("texts: " + texts(decor));
        save(decor, dialogs);
        System.out.println("png: " + new File(PNG).getAbsolutePath());
    }

    /**
     * Lets the main looper run its due and delayed tasks (a few seconds of clock at a time) until an
     * activity is started or nothing is left.
     */
    public static Intent runLooper(Application app) {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return null;
    }

    /**
     * XPopup popups: views in the activity's decor view or in a dialog window.
     */
    public static void findPopups(View view, List<String> out) {
        for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().equals("com.lxj.xpopup.core.BasePopupView")) {
                if (view.isShown()) {
                    out.add(view.getClass().getName() + " " + texts(view));
                }
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findPopups(group.getChildAt(i), out);
            }
        }
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collectTexts(view, out);
        return out;
    }

    public static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Draws the activity's window and, dimmed behind them, the dialogs shown over it.
     */
    public static void save(View decor, List<Dialog> dialogs) throws Exception {
        int w = decor.getWidth();
        int h = decor.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog dialog : dialogs) {
            View dv = dialog.getWindow().getDecorView();
            canvas.drawColor(0x80000000);
            canvas.save();
            canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        File file = new File(PNG);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
