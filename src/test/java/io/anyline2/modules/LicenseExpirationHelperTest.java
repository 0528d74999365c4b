/*
 * Shows the licence-expiry dialog on a plain Robolectric activity and checks that it carries the
 * expiry message, ignores the back key and is closed by its OK button, which also reports to the
 * caller's listener.
 */
package io.anyline2.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import at.nineyards.anyline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenseExpirationHelperTest {

    @Test
    public void expiryDialogShowsTheMessageAndOnlyOkClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, so the lambda can record which button was pressed.
        int[] clicked = {0};
        LicenseExpirationHelper.showExpirationDialog(activity, (dialog, which) -> clicked[0] = which);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.the_anyline_license_has_expired_please_contact_your_supplier),
                shadowOf(dialog).getMessage().toString());
        dialog.onBackPressed();
        // Running the main looper lets any pending dismissal happen first, so a dialog still
        // showing proves back was ignored.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's queued work, so the listener call and the dismissal have both happened
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
        assertFalse(dialog.isShowing());
    }
}
