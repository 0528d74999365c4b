package pincheck;

import android.app.KeyguardManager;
import android.content.Context;

// Tells whether the device is protected by a PIN, pattern or password.
public class PinCheck {
    public boolean isPinSetup(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard.isDeviceSecure();
    }
}
