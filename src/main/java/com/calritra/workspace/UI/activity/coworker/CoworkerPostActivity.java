/*
 * Opens the screen for posting on a work item. start packs a type, the work id, a target
 * DepartmentUser and approval text into the intent, and initData2 unpacks them with the same keys
 * into CoworkerPostFragment.newInstance on first creation. Attachments picked with request code 23
 * are converted into Attachment objects, each with a local path and a media type from the content
 * resolver, and are broadcast as one AttachmentState on the default EventBus.
 */
package com.calritra.workspace.UI.activity.coworker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.coworker.CoworkerPostFragment;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.declaration.Attachment;

import app.media.MediaPicker;
import app.picker.PictureSelectorUtils;
import event.AttachmentState;
import log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class CoworkerPostActivity extends FragmentationActivity {

    /**
     * The key strings here must match those read in initData2. toUser is read back with
     * getSerializableExtra, so DepartmentUser has to travel as a Serializable.
     */
    public static void start(Context context, int type, String workid, DepartmentUser toUser, String approveContent) {
        Intent newIntent = new Intent(context, CoworkerPostActivity.class);
        newIntent.putExtra("type", type);
        newIntent.putExtra("workid", workid);
        newIntent.putExtra("toUser", toUser);
        newIntent.putExtra("approveContent", approveContent);
        context.startActivity(newIntent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comm_fragment_container3;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        Intent intent = getIntent();
        String workid = intent.getStringExtra("workid");
        // A missing type becomes 0.
        int type = intent.getIntExtra("type", 0);
        // Null when no user was put into the intent; the cast assumes the extra is a
        // DepartmentUser.
        DepartmentUser toUser = (DepartmentUser) intent.getSerializableExtra("toUser");
        String approveContent = intent.getStringExtra("approveContent");

        // Skipped after recreation, because the restored fragment is already in the container.
        if (savedInstanceState == null) {
            attachFragment(R.id.content, CoworkerPostFragment.newInstance(type, workid, toUser, approveContent));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.log("UIActivity", "onActivityResult 12345");
        // 23 is the media picker request code
        if (requestCode == 23 && resultCode == RESULT_OK) {
            boolean isOriginal = data.getBooleanExtra("extra_result_original_enable", false);
            List<String> pathList = MediaPicker.obtainPathResult(data);
            List<Uri> uriList = MediaPicker.obtainResult(data);
            List<Attachment> attachmentList = new ArrayList<>();
            // Paths and URIs are paired by index, so both lists must have the same order and
            // length.
            for (int i = 0; i < pathList.size(); i++) {
                String path = pathList.get(i);
                Uri uri = uriList.get(i);
                int fileType = PictureSelectorUtils.getMediaType(getContentResolver(), uri);
                Attachment attachment = new Attachment();
                attachment.setLocalPath(path);
                attachment.setFileType(fileType);
                attachmentList.add(attachment);
            }
            AttachmentState attachmentState = new AttachmentState();
            attachmentState.setAttachments(attachmentList);
            attachmentState.setFlag(isOriginal);
            // An empty selection still posts one event with an empty list.
            org.greenrobot.eventbus.EventBus.getDefault().post(attachmentState);

        }
    }


}
