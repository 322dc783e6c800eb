/*
 * Hosts TaskNotifyMessageFragment, which is attached on first creation only. It can be opened from
 * inside the app with start, or with startNewTask, which adds the new-task flag. When the media
 * picker returns successfully for request code 23, the selection is turned into Attachment objects
 * and posted on EventBus as one AttachmentState.
 */
package com.calritra.workspace.UI.activity.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.task.TaskNotifyMessageFragment;
import com.calritra.workspace.bean.declaration.Attachment;

import log.Logger2;

import app.media.MediaPicker;

import app.picker.PictureSelectorUtils;

import event.AttachmentState;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务通知消息页面
 */
public class TaskNotifyMessageActivity extends FragmentationActivity {

    /**
     * Plain launch for callers that already have an Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TaskNotifyMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_notify_message;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.info("UIActivity", "onActivityResult 12345");
        // Only a successful result for request code 23 is turned into attachments.
        if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            boolean isOrigin = data.getBooleanExtra("extra_result_original_enable", false);
            List<String> paths = MediaPicker.obtainPathResult(data);
            List<Uri> selected = MediaPicker.obtainResult(data);
            List<Attachment> list = new ArrayList<>();
            // Each path is paired with the URI at the same index, so both picker lists must be in
            // the same order; the media type is resolved from the URI.
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                Uri uri = selected.get(i);
                int mediaType = PictureSelectorUtils.getMediaType(getContentResolver(), uri);
                Attachment attachment = new Attachment();
                attachment.setLocalPath(path);
                attachment.setFileType(mediaType);
                list.add(attachment);
            }
            AttachmentState attachmentState = new AttachmentState();
            attachmentState.setAttachments(list);
            attachmentState.setFlag(isOrigin);
            // The finished list and the original-quality flag are sent as one event.
            EventBus.getDefault().post(attachmentState);

        }
    }

    public static void startNewTask(Context context, boolean lockState) {
        Intent intent = new Intent(context, TaskNotifyMessageActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity,
        // where Android requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        // Skipped on restore, because the fragment manager brings back the existing fragment.
        if (savedInstanceState == null) {
            attachFragment(R.id.container, TaskNotifyMessageFragment.newInstance());
        }
    }
}
