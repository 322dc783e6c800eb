/*
 * Hosts the report list. On first creation it attaches a ReportListFragment to R.id.actyMain. Its
 * other job is relaying media-picker results: a successful result becomes a list of Attachment
 * objects, one per chosen item with path and detected type, posted with the original-quality flag
 * as a single AttachmentState on the default EventBus.
 */
package com.calritra.workspace.UI.activity.report;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.report.ReportListFragment;
import com.calritra.workspace.bean.declaration.Attachment;

import event.AttachmentState;
import app.picker.PictureSelectorUtils;
import log.Logger2;
import org.greenrobot.eventbus.EventBus;
import app.media.MediaPicker;

import java.util.ArrayList;
import java.util.List;

public class ReportListActivity extends FragmentationActivity {
    @Override
    public int getLayoutId() {
        return 2131492971;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        Intent intent = getIntent();
        int messageType = intent.getIntExtra("messageType",0);

        // A recreated activity skips this, so no duplicate list fragment is added.
        if (savedInstanceState == null) {
            attachFragment(R.id.actyMain, ReportListFragment.newInstance());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.info("UIActivity","onActivityResult 12345");
        // 23 is the media picker request code
        if (requestCode == 23 && resultCode == RESULT_OK) {
            // Reads as false when the extra was not set.
            boolean isUriOriginal = data.getBooleanExtra("extra_result_original_enable", false);
            List<String> pathResults = MediaPicker.obtainPathResult(data);
            List<Uri> result = MediaPicker.obtainResult(data);
            List<Attachment> attachments = new ArrayList<>();
            // Uses the path index to read the URI list too, so the two lists must match in length
            // and order.
            for (int i = 0; i < pathResults.size(); i++) {

                String path = pathResults.get(i);
                Uri uri = result.get(i);
                // The type comes from querying the URI through the content resolver.
                int fileType = PictureSelectorUtils.getMediaType(getContentResolver(), uri);

                Attachment attachment = new Attachment();
                attachment.setLocalPath(path);
                attachment.setFileType(fileType);

                attachments.add(attachment);
            }

            AttachmentState state = new AttachmentState();
            state.setAttachments(attachments);
            state.setFlag(isUriOriginal);

            // One event carries the whole selection, including an empty one.
            EventBus.getDefault().post(state);
        }
    }
}
