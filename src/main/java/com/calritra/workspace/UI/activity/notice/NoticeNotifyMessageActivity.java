/*
 * Hosts the notice notification-message screen. launch starts it with no extras, and initData2
 * places a NoticeNotifyMessageFragment in R.id.actyMain only on first creation. onActivityResult
 * handles a successful media-picker result: it pairs each returned path with the URI at the same
 * position, builds an Attachment holding the path and detected type, and posts the whole list with
 * the original-quality flag as one AttachmentState on the default EventBus.
 */
package com.calritra.workspace.UI.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.notice.NoticeNotifyMessageFragment;
import com.calritra.workspace.bean.declaration.Attachment;

import event.AttachmentState;
import app.picker.PictureSelectorUtils;
import log.Logger2;
import org.greenrobot.eventbus.EventBus;
import app.media.MediaPicker;

import java.util.ArrayList;
import java.util.List;

public class NoticeNotifyMessageActivity extends FragmentationActivity {
    @Override
    public int getLayoutId() {
        return 2131492959;
    }

    /**
     * No extras are added, since initData2 reads nothing from the Intent.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, NoticeNotifyMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.info("UIActivity","onActivityResult 12345");
        // 23 is the media picker request code
        if (requestCode == 23 && resultCode == RESULT_OK) {
            // The extra is missing unless the picker set it, and it then reads as false.
            boolean isUriOriginal = data.getBooleanExtra("extra_result_original_enable", false);
            List<String> pathResults = MediaPicker.obtainPathResult(data);
            List<Uri> result = MediaPicker.obtainResult(data);
            List<Attachment> attachments = new ArrayList<>();
            // Indexes both lists with the same i, so the URI list must have an entry for every
            // path; a mismatch throws IndexOutOfBoundsException.
            for (int i = 0; i < pathResults.size(); i++) {

                String path = pathResults.get(i);
                Uri uri = result.get(i);
                // The type comes from the URI, not from the path string.
                int fileType = PictureSelectorUtils.getMediaType(getContentResolver(), uri);

                Attachment attachment = new Attachment();
                attachment.setLocalPath(path);
                attachment.setFileType(fileType);

                attachments.add(attachment);
            }

            AttachmentState state = new AttachmentState();
            state.setAttachments(attachments);
            state.setFlag(isUriOriginal);

            // Posted on the default bus, so whichever object subscribes to AttachmentState gets
            // the selection; the activity keeps no reference to it.
            EventBus.getDefault().post(state);
        }
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        // Guards against attaching a duplicate fragment when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            attachFragment(R.id.actyMain, NoticeNotifyMessageFragment.newInstance());
        }
    }
}
