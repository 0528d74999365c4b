/*
 * Shows a modal alert telling the user that the license has expired, with a single OK button that
 * runs the caller's listener.
 */
package io.anyline2.modules;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import at.nineyards.anyline.R;

public final class LicenseExpirationHelper {

    private LicenseExpirationHelper() {}

    public static void showExpirationDialog(final Context context, DialogInterface.OnClickListener onClickListener) {
        // Because the dialog is not cancelable, back or outside taps cannot dismiss it, so OK is
        // the only way out.
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(R.string.the_anyline_license_has_expired_please_contact_your_supplier)
                .setPositiveButton(android.R.string.ok, onClickListener).setCancelable(false).create();
        alertDialog.show();
    }
}
