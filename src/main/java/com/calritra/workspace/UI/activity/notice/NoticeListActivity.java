/*
 * Hosts the notice list. On first creation it places a NoticeListFragment in R.id.actyMain, and
 * after that it only relays media-picker results. onActivityResult turns a successful picker
 * result into Attachment objects, one per selected item, and posts them with the original-quality
 * flag as a single AttachmentState on the default EventBus for whichever subscriber is registered.
 */
package com.calritra.workspace.UI.activity.notice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.notice.NoticeListFragment;
import com.calritra.workspace.bean.declaration.Attachment;

import event.AttachmentState;
import app.picker.PictureSelectorUtils;
import log.Logger2;
import org.greenrobot.eventbus.EventBus;
import app.media.MediaPicker;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends FragmentationActivity {
    @Override
    public int getLayoutId() {
        return 2131492958;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        Intent intent = getIntent();
        int messageType = intent.getIntExtra("messageType",0);

        // Skipped when restoring from saved state, so a recreated activity does not add a second
        // list fragment.
        if (savedInstanceState == null) {
            attachFragment(R.id.actyMain, NoticeListFragment.newInstance());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.info("UIActivity","onActivityResult 12345");
        // 23 is the media picker request code
        if (requestCode == 23 && resultCode == RESULT_OK) {
            // Defaults to false when the picker did not set the extra.
            boolean isUriOriginal = data.getBooleanExtra("extra_result_original_enable", false);
            List<String> pathResults = MediaPicker.obtainPathResult(data);
            List<Uri> result = MediaPicker.obtainResult(data);
            List<Attachment> attachments = new ArrayList<>();
            // Paths and URIs are read by the same index, so both lists must line up item for item
            // and the URI list must be at least as long.
            for (int i = 0; i < pathResults.size(); i++) {

                String path = pathResults.get(i);
                Uri uri = result.get(i);
                // The media type is taken from the URI through the content resolver.
                int fileType = PictureSelectorUtils.getMediaType(getContentResolver(), uri);

                Attachment attachment = new Attachment();
                attachment.setLocalPath(path);
                attachment.setFileType(fileType);

                attachments.add(attachment);
            }

            AttachmentState state = new AttachmentState();
            state.setAttachments(attachments);
            state.setFlag(isUriOriginal);

            // One event carries the whole selection, even when it is empty.
            EventBus.getDefault().post(state);
        }
    }
}
