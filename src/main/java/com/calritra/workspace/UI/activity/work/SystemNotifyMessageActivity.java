/*
 * Hosts the system notification message fragment and turns media-picker results into an event. On
 * every creation, initData2 calls AppExiter.isProcessRunning with this app's package name. The
 * fragment is attached only on first creation and kept in messageFragment, so a new Intent reloads
 * its data. Picker results with request code 23 or 25 are paired into Attachments (a local path
 * and a media type read from the content resolver) and posted on the default EventBus as an
 * AttachmentState.
 */
package com.calritra.workspace.UI.activity.work;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.work.SystemNotifyMessageFragment;
import com.calritra.workspace.bean.declaration.Attachment;

import event.AttachmentState;

import java.util.ArrayList;
import java.util.List;

import app.util.AppExiter;

import app.picker.PictureSelectorUtils;

import log.Logger2;

import org.greenrobot.eventbus.EventBus;
import app.media.MediaPicker;

public class SystemNotifyMessageActivity extends FragmentationActivity {

    /**
     * Set only when initData2 attaches on first creation; after recreation it stays null, and
     * onNewIntent then skips the reload.
     */
    public SystemNotifyMessageFragment messageFragment;

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, SystemNotifyMessageActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity;
     * isFilterQuickly is not put in the Intent.
     */
    public static void startInNewTask(Context ctx, boolean isFilterQuickly) {
        Intent intent = new Intent(ctx, SystemNotifyMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on every creation through initData2, including recreation; the returned value is not
     * kept.
     */
    public void initData() {
        AppExiter.isProcessRunning(this, getPackageName());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(messageFragment != null){
            messageFragment.loadData();
        }
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        initData();
        // Attaches and records the fragment only when there is no saved state, so a recreated
        // activity keeps the restored fragment.
        if (savedInstanceState == null) {
            SystemNotifyMessageActivity.this.messageFragment = SystemNotifyMessageFragment.newInstance();
            attachFragment(R.id.fl_content, messageFragment);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.log("UIActivity", "onActivityResult 12345");
        // Codes 23 and 25 are treated alike; data is read without a null check, so a RESULT_OK is
        // assumed to come with an Intent.
        if ((requestCode == 25 || requestCode == 23) && resultCode == RESULT_OK) {
            boolean origin = data.getBooleanExtra("extra_result_original_enable", false);
            List<String> list = MediaPicker.obtainPathResult(data);
            List<Uri> list2 = MediaPicker.obtainResult(data);
            List<Attachment> attachments = new ArrayList<>();
            // Paths and URIs are matched by index over the path list, so the URI list must hold at
            // least as many entries; three picks yield three attachments in order.
            for(int i=0;i<list.size();i++){
                String path = list.get(i);
                Uri uri = list2.get(i);
                int mediaType = PictureSelectorUtils.getMediaType(getContentResolver(), uri);
                Attachment attachment = new Attachment();
                attachment.setLocalPath(path);
                attachment.setFileType(mediaType);
                attachments.add(attachment);
            }
            AttachmentState event = new AttachmentState();
            event.setAttachments(attachments);
            // The flag holds the picker's "original" choice, defaulting to false when the extra is
            // missing.
            event.setFlag(origin);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_notify_message;
    }
}
