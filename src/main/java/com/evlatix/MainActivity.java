/*
 * Sets up the main screen and its toolbar, checks storage read permission at start and, if it is
 * missing, shows an explanation dialog whose confirm button is handled by
 * PermissionDialogListener. The static helpers check a permission and request it with request code
 * 100.
 */
package com.evlatix;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class MainActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        // The dialog only appears when the check fails, and the actual request is left to the
        // dialog's listener.
        if (!hasStoragePermission(this,"android.permission.READ_EXTERNAL_STORAGE")){
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("为了在Android M上正常解压和加载表情,需要您的授权.");
            dialog.setPositiveButton("确定", new PermissionDialogListener(this));
            dialog.show();
        }

        findViewById(R.id.btn_test_chat).setOnClickListener(new ChatButtonListener(this));
    }

    public static boolean hasStoragePermission(Activity context,String permission) {
        // Below API 23, permissions are granted at install time, so the check short-circuits to
        // true without asking ContextCompat.
        return (Build.VERSION.SDK_INT < 23) || (androidx.core.content.ContextCompat.checkSelfPermission(context,permission) == PackageManager.PERMISSION_GRANTED);
    }
    /**
     * Both branches issue the same request with code 100, the code a result callback would have to
     * match.
     */
    public static void requestStoragePermission(Activity context,String permission) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
            ActivityCompat.requestPermissions(context, new String[]{permission}, 100);
        } else {
            ActivityCompat.requestPermissions(context, new String[]{permission}, 100);
        }
    }
}
