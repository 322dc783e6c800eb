/*
 * Hands picture taking to the system camera and saves the result in a timestamped file under the
 * app's camera directory. onCreate builds the file and the FileProvider URI and starts the
 * capture. onSaveInstanceState keeps the path across recreation. onActivityResult returns the path
 * only if a non-empty file was written. The file reference is the only state shared between these
 * three callbacks.
 */
package com.calritra.workspace.UI.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

import log.Logger2;

/**
 * 拍照: takes one picture through the system camera and returns its file as the "picPath" extra
 * (RESULT_CANCELED when nothing was taken or no camera app answers).
 */
public class CameraActivity extends Activity {

    /**
     * Request code matched in onActivityResult, so results from other requests are ignored.
     */
    public static final int REQUEST_CAPTURE = 1;

    /**
     * Target of the capture; null only if the activity was recreated without a saved path.
     */
    public File pictureFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, for example a rotation while the camera app is open, the saved path is
        // restored and the camera is not launched a second time.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("picPath");
            pictureFile = path == null ? null : new File(path);
            return;
        }
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        File dir = getExternalFilesDir("camera");
        if (dir == null) {
            dir = new File(getFilesDir(), "camera");
        }
        dir.mkdirs();
        // The millisecond timestamp gives each capture its own file name, so earlier pictures are
        // not overwritten.
        pictureFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared for this package; otherwise
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", pictureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the picture through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // Throws ActivityNotFoundException when no app handles the capture intent; that case
            // cancels and finishes.
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (Exception e) {
            Logger2.e("CameraActivity", "no camera: " + e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pictureFile != null) {
            outState.putString("picPath", pictureFile.getPath());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // A camera can report RESULT_OK without writing anything, so the file must exist and have
        // a length greater than zero.
        if (resultCode == RESULT_OK && pictureFile != null && pictureFile.exists() && pictureFile.length() > 0) {
            Intent result = new Intent();
            result.putExtra("picPath", pictureFile.getPath());
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
