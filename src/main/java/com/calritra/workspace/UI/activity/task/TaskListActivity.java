/*
 * Hosts TaskListFragment in a container and attaches it only on first creation. When the media
 * picker returns successfully for request code 23, onActivityResult builds Attachment objects from
 * the selected paths and URIs and posts them, with the original-quality flag, on EventBus.
 */
package com.calritra.workspace.UI.activity.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.task.TaskListFragment;
import com.calritra.workspace.bean.declaration.Attachment;

import log.Logger2;

import app.media.MediaPicker;

import app.picker.PictureSelectorUtils;

import event.AttachmentState;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 任务列表页面
 */
public class TaskListActivity extends FragmentationActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        int messageType = getIntent().getIntExtra("messageType", 0);
        // A restored state already contains the fragment, so it is attached only when
        // savedInstanceState is null.
        if (savedInstanceState == null) {
            attachFragment(R.id.container, TaskListFragment.newInstance());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.info("UIActivity", "onActivityResult 12345");
        // Other request codes and any result other than RESULT_OK are ignored.
        if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            boolean isOrigin = data.getBooleanExtra("extra_result_original_enable", false);
            List<String> paths = MediaPicker.obtainPathResult(data);
            List<Uri> selected = MediaPicker.obtainResult(data);
            List<Attachment> list = new ArrayList<>();
            // The path list and the URI list are read by the same index and must match in length
            // and order; the file type comes from the URI.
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
            // Subscribers get the whole selection in one event, together with the original-quality
            // flag.
            EventBus.getDefault().post(attachmentState);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
