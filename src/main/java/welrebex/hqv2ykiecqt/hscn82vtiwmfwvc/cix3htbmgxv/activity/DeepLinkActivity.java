/*
 * Handles the launching intent in onCreate and any later intent in onNewIntent. For each intent
 * that carries a data URI, it starts SplashActivity and then finishes itself.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.SplashActivity;

public class DeepLinkActivity extends AppCompatActivity {

    public final void handleIntent(Intent intent) {
        // An intent with no data skips both steps, so the activity stays open instead of
        // finishing.
        if (intent != null && intent.getData() != null) {
            Uri data = intent.getData();
            // The link's parts are read but not used; the splash screen is always opened.
            data.toString();
            String scheme = data.getScheme();
            String host = data.getHost();
            int port = data.getPort();
            String path = data.getPath();
            String q = data.getQuery();

            startActivity(new Intent(this, SplashActivity.class));
            // Runs after startActivity, so this activity closes once the splash screen has been
            // requested.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes an intent delivered to the running instance through the same handling as the
        // launch intent.
        this.handleIntent(intent);
    }

}
