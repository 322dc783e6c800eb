/*
 * Hosts the screen for submitting a report. initData2 attaches a ReportPostFragment to
 * R.id.actyMain only when there is no saved state. onActivityResult handles a successful
 * media-picker result by building an Attachment from each path and its matching URI's type, then
 * posting the list and the original-quality flag as one AttachmentState on the default EventBus.
 */
package com.calritra.workspace.UI.activity.report;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.report.ReportPostFragment;
import com.calritra.workspace.bean.declaration.Attachment;

import event.AttachmentState;
import app.picker.PictureSelectorUtils;
import log.Logger2;
import org.greenrobot.eventbus.EventBus;
import app.media.MediaPicker;

import java.util.ArrayList;
import java.util.List;

public class ReportPostActivity extends FragmentationActivity {
    @Override
    public int getLayoutId() {
        return 2131492972;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        Intent intent = getIntent();

        // On recreation the saved fragment is restored instead, so attaching here only on a fresh
        // start avoids two stacked fragments.
        if (savedInstanceState == null) {
            attachFragment(R.id.actyMain, ReportPostFragment.newInstance());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.info("UIActivity","onActivityResult 12345");
        // 23 is the media picker request code
        if (requestCode == 23 && resultCode == RESULT_OK) {
            // A missing extra gives false.
            boolean isUriOriginal = data.getBooleanExtra("extra_result_original_enable", false);
            List<String> pathResults = MediaPicker.obtainPathResult(data);
            List<Uri> result = MediaPicker.obtainResult(data);
            List<Attachment> attachments = new ArrayList<>();
            // Relies on the URI list lining up with the path list, because both are read at index
            // i.
            for (int i = 0; i < pathResults.size(); i++) {

                String path = pathResults.get(i);
                Uri uri = result.get(i);
                // The type is resolved from the URI, not from the path.
                int fileType = PictureSelectorUtils.getMediaType(getContentResolver(), uri);

                Attachment attachment = new Attachment();
                attachment.setLocalPath(path);
                attachment.setFileType(fileType);

                attachments.add(attachment);
            }

            AttachmentState state = new AttachmentState();
            state.setAttachments(attachments);
            state.setFlag(isUriOriginal);

            // Delivered to whatever subscribes to AttachmentState on the default bus; nothing here
            // keeps the list.
            EventBus.getDefault().post(state);
        }
    }
}
