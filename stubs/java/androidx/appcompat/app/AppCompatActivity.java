// Stand-in for androidx.appcompat's AppCompatActivity, the Capacitor host's activity type: a plain
// framework Activity (the real one ships only as an AAR whose resources Debian's aapt can't link).
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
