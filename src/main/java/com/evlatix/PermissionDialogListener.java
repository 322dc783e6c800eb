package com.evlatix;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Confirm button of the storage-permission explanation: asks for read access to external storage.
 */
public class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public PermissionDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.requestStoragePermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
    }
}
