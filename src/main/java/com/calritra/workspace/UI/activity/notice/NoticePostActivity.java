/*
 * Hosts the screen for posting a notice. On first creation it puts a NoticePostFragment into
 * R.id.actyMain. Media chosen through the picker returns here in onActivityResult, where each
 * selected item becomes an Attachment with its local path and detected type, and the list is
 * posted with the original-quality flag as one AttachmentState on the default EventBus.
 */
package com.calritra.workspace.UI.activity.notice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.notice.NoticePostFragment;
import com.calritra.workspace.bean.declaration.Attachment;

import event.AttachmentState;
import app.picker.PictureSelectorUtils;
import log.Logger2;
import org.greenrobot.eventbus.EventBus;
import app.media.MediaPicker;

import java.util.ArrayList;
import java.util.List;

public class NoticePostActivity extends FragmentationActivity {
    @Override
    public int getLayoutId() {
        return 2131492960;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        Intent intent = getIntent();
        int messageType = intent.getIntExtra("messageType",0);

        // Only a fresh start attaches the fragment; on recreation the saved one is left in place.
        if (savedInstanceState == null) {
            attachFragment(R.id.actyMain, NoticePostFragment.newInstance());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.info("UIActivity","onActivityResult 12345");
        // 23 is the media picker request code
        if (requestCode == 23 && resultCode == RESULT_OK) {
            // A missing extra reads as false.
            boolean isUriOriginal = data.getBooleanExtra("extra_result_original_enable", false);
            List<String> pathResults = MediaPicker.obtainPathResult(data);
            List<Uri> result = MediaPicker.obtainResult(data);
            List<Attachment> attachments = new ArrayList<>();
            // The path and URI lists are read at the same position, so they must be the same
            // length and in the same order.
            for (int i = 0; i < pathResults.size(); i++) {

                String path = pathResults.get(i);
                Uri uri = result.get(i);
                // The type is looked up from the URI through the content resolver.
                int fileType = PictureSelectorUtils.getMediaType(getContentResolver(), uri);

                Attachment attachment = new Attachment();
                attachment.setLocalPath(path);
                attachment.setFileType(fileType);

                attachments.add(attachment);
            }

            AttachmentState state = new AttachmentState();
            state.setAttachments(attachments);
            state.setFlag(isUriOriginal);

            // The whole selection goes out as one event, even if it is empty.
            EventBus.getDefault().post(state);
        }
    }
}
