/*
 * Hosts the declaration list fragment and turns media-picker results into an event. A picker
 * result with request code 23 or 25 is read as parallel lists of file paths and content URIs, and
 * each pair becomes an Attachment. The media type of each Attachment comes from the content
 * resolver. The batch is posted on the default EventBus for whichever subscriber handles
 * AttachmentState.
 */
package com.calritra.workspace.UI.activity.work;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.work.DeclarationListFragment;
import com.calritra.workspace.bean.declaration.Attachment;

import event.AttachmentState;

import java.util.ArrayList;
import java.util.List;

import app.picker.PictureSelectorUtils;

import log.Logger2;

import org.greenrobot.eventbus.EventBus;
import app.media.MediaPicker;

public class DeclarationActivity extends FragmentationActivity {

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        // Attaches only on first creation, so a recreated activity keeps its restored fragment
        // instead of adding a duplicate.
        if (savedInstanceState == null) {
            attachFragment(R.id.fl_content, DeclarationListFragment.newInstance());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.log("UIActivity", "onActivityResult 12345");
        // Codes 23 and 25 are treated alike; data is read without a null check, so this branch
        // relies on the picker returning an Intent with RESULT_OK.
        if ((requestCode == 25 || requestCode == 23) && resultCode == RESULT_OK) {
            boolean origin = data.getBooleanExtra("extra_result_original_enable", false);
            List<String> list = MediaPicker.obtainPathResult(data);
            List<Uri> list2 = MediaPicker.obtainResult(data);
            List<Attachment> attachments = new ArrayList<>();
            // Paths and URIs are paired by index; the loop runs over the path list, so the URI
            // list must be at least as long. Two picked items yield two attachments in picking
            // order.
            for (int i = 0; i < list.size(); i++) {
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
            // The flag carries the picker's "original" choice, false when the extra is absent.
            event.setFlag(origin);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_declaration_list;
    }
}
