/*
 * Hosts one ApproveNotifyMessageFragment in a shared container layout and keeps a reference to it,
 * so that a new intent delivered to a running instance reloads the fragment instead of adding
 * another. It also turns media picker results into attachment events. Picked files arrive in
 * onActivityResult and become Attachment objects, each with a local path and a media type read
 * through the content resolver. The whole batch is posted, with the picker's "original" flag, as
 * one AttachmentState on the default EventBus. The screen is opened through start, or through
 * startNewTask when the caller needs a new task.
 */
package com.calritra.workspace.UI.activity.coworker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.coworker.ApproveNotifyMessageFragment;
import com.calritra.workspace.bean.declaration.Attachment;

import app.media.MediaPicker;
import app.picker.PictureSelectorUtils;
import event.AttachmentState;
import log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class ApproveNotifyMessageActivity extends FragmentationActivity {
    /**
     * Set in initData2: created fresh on first start, or looked up by tag after recreation. It is
     * null if no fragment with that tag is found, which onNewIntent allows for.
     */
    public ApproveNotifyMessageFragment approveFragment;

    /**
     * Sends no extras, so the fragment is always created without arguments.
     */
    public static void start(Context context) {
        Intent newIntent = new Intent(context, ApproveNotifyMessageActivity.class);
        context.startActivity(newIntent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comm_fragment_container;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        // Only a fresh start adds the fragment, because after recreation the fragment manager
        // restores it and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            approveFragment = ApproveNotifyMessageFragment.newInstance();
            attachFragment(R.id.content, approveFragment);
        } else {
            // By its tag: a fragment it started may be on top of it in the same container.
            approveFragment = (ApproveNotifyMessageFragment) getSupportFragmentManager().findFragmentByTag(ApproveNotifyMessageFragment.class.getName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.log("UIActivity", "onActivityResult 12345");
        // 25 and 23 are the media picker request codes
        if ((requestCode == 25
                || requestCode == 23) && resultCode == RESULT_OK) {
            // Defaults to false when the picker did not set the extra.
            boolean isOriginal = data.getBooleanExtra("extra_result_original_enable", false);
            List<String> pathList = MediaPicker.obtainPathResult(data);
            List<Uri> uriList = MediaPicker.obtainResult(data);
            List<Attachment> attachmentList = new ArrayList<>();
            // Paths and URIs are paired by index, so both lists must have the same order and
            // length; for example, two picked files give two attachments built from
            // paths[0]/uris[0] and paths[1]/uris[1].
            for (int i = 0; i < pathList.size(); i++) {
                String path = pathList.get(i);
                Uri uri = uriList.get(i);
                // The media type comes from the URI through the content resolver, not from the
                // path string.
                int fileType = PictureSelectorUtils.getMediaType(getContentResolver(), uri);
                Attachment attachment = new Attachment();
                attachment.setLocalPath(path);
                attachment.setFileType(fileType);
                attachmentList.add(attachment);
            }
            AttachmentState attachmentState = new AttachmentState();
            attachmentState.setAttachments(attachmentList);
            attachmentState.setFlag(isOriginal);
            // Posted even when nothing was picked: an empty selection still sends one event with
            // an empty attachment list.
            org.greenrobot.eventbus.EventBus.getDefault().post(attachmentState);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Runs when an existing instance receives a new launch intent; the fragment refreshes in
        // place, and the null check covers a failed tag lookup.
        if (approveFragment != null) {
            approveFragment.reload();
        }
    }

    /**
     * 作为新任务启动
     */
    public static void startNewTask(Context context, boolean startMainActivity) {
        Intent intent = new Intent(context, ApproveNotifyMessageActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an activity, for example a
        // service or broadcast receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
