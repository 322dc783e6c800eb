/*
 * Hosts the detail view of one report. initData2 reads the "reportid" extra and, on first creation
 * only, puts a ReportDetailFragment for that id into R.id.actyMain. Picked media comes back
 * through onActivityResult, which wraps each item as an Attachment and posts the list, with the
 * original-quality flag, as one AttachmentState on the default EventBus. onKeyDown logs the key
 * code and defers to the superclass.
 */
package com.calritra.workspace.UI.activity.report;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.bean.declaration.Attachment;

import event.AttachmentState;
import app.picker.PictureSelectorUtils;
import com.calritra.workspace.UI.fragment.report.ReportDetailFragment;
import log.Logger2;
import org.greenrobot.eventbus.EventBus;
import app.media.MediaPicker;

import java.util.ArrayList;
import java.util.List;

public class ReportInfoActivity extends FragmentationActivity {
    @Override
    public int getLayoutId() {
        return 2131492970;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        Intent intent = getIntent();
        // If the extra is absent this is null, and null is what gets passed to
        // ReportDetailFragment.newInstance.
        String reportid = intent.getStringExtra("reportid");

        // Skipped on restore, so the fragment the system brings back is not joined by a second
        // one.
        if (savedInstanceState == null) {
            attachFragment(R.id.actyMain, ReportDetailFragment.newInstance(reportid));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.info("UIActivity","onActivityResult 12345");
        // 23 is the media picker request code
        if (requestCode == 23 && resultCode == RESULT_OK) {
            // Defaults to false when the picker leaves the extra out.
            boolean isUriOriginal = data.getBooleanExtra("extra_result_original_enable", false);
            List<String> pathResults = MediaPicker.obtainPathResult(data);
            List<Uri> result = MediaPicker.obtainResult(data);
            List<Attachment> attachments = new ArrayList<>();
            // Both lists are read with the same index, so each path must have a matching URI in
            // the same position.
            for (int i = 0; i < pathResults.size(); i++) {

                String path = pathResults.get(i);
                Uri uri = result.get(i);
                // The file type is derived from the URI rather than the path.
                int fileType = PictureSelectorUtils.getMediaType(getContentResolver(), uri);

                Attachment attachment = new Attachment();
                attachment.setLocalPath(path);
                attachment.setFileType(fileType);

                attachments.add(attachment);
            }

            AttachmentState state = new AttachmentState();
            state.setAttachments(attachments);
            state.setFlag(isUriOriginal);

            // All selected items travel in a single event to the registered subscribers.
            EventBus.getDefault().post(state);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logging only; the event is not consumed here.
        Logger2.debug("UIActivity","  keyCode:"+keyCode);
        Logger2.debug("FragmentationFragment","  keyCode:"+keyCode);

        return super.onKeyDown(keyCode, event);
    }
}
