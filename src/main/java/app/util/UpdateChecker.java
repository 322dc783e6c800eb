/*
 * Builds and shows an update AlertDialog from a DownloadJson, guarded by a static set of tags so a
 * repeated push with the same tag is ignored while its dialog is open. The tag is freed in the
 * dismiss listener, which is the only place it leaves the set.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calritra.workspace.bean.DownloadJson;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows the "new version" dialog for a DownloadJson pushed by the server. The update button opens
 * the download URL; a mandatory update cannot be dismissed. One dialog at a time per tag.
 */
public class UpdateChecker {
    private static final Set<String> SHOWING = new HashSet<>();

    public void showUpdateDialog(final Activity activity, final String tag, final DownloadJson downloadJson) {
        // Nothing is shown for a finishing activity, a missing payload or an empty download URL,
        // and no tag is claimed.
        if (activity == null || activity.isFinishing() || downloadJson == null
                || TextUtils.isEmpty(downloadJson.getDownloadUrl())) {
            return;
        }
        synchronized (SHOWING) {
            // add returns false when the tag is already present, which means a dialog for it is
            // still showing.
            if (!SHOWING.add(tag)) {
                return;
            }
        }
        String message = TextUtils.isEmpty(downloadJson.getDescribe()) ? "" : downloadJson.getDescribe();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (downloadJson.version == null ? "" : downloadJson.version))
                .setMessage(message)
                .setCancelable(!downloadJson.isMustUpdate())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Like any AlertDialog button, this click also dismisses the dialog, even
                        // for a mandatory update, which releases the tag.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadJson.getDownloadUrl()));
                        activity.startActivity(intent);
                    }
                });
        if (!downloadJson.isMustUpdate()) {
            builder.setNegativeButton("以后再说", null);
        }
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                synchronized (SHOWING) {
                    SHOWING.remove(tag);
                }
            }
        });
        dialog.show();
    }
}
