/*
 * Shows the details of one task by hosting TaskInfoFragment in a container. The start method
 * passes the task id in the "taskid" extra, and initData2 reads that extra and attaches the
 * fragment on first creation only. When the media picker returns, onActivityResult turns the
 * selection into a list of Attachment objects and posts it on EventBus. onKeyDown only logs the
 * key before passing it on.
 */
package com.calritra.workspace.UI.activity.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.task.TaskInfoFragment;
import com.calritra.workspace.bean.declaration.Attachment;

import log.Logger2;

import app.media.MediaPicker;

import app.picker.PictureSelectorUtils;

import event.AttachmentState;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 任务详情页面
 */
public class TaskInfoActivity extends FragmentationActivity {
    /**
     * Callers must use this to open the screen, since initData2 reads the id from the "taskid"
     * extra.
     */
    public static void start(Context context, String taskId) {
        Intent intent = new Intent(context, TaskInfoActivity.class);
        intent.putExtra("taskid", taskId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_info;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.info("UIActivity", "onActivityResult 12345");
        // Only a successful result for request code 23 is handled; a cancelled or different
        // request is ignored.
        if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            boolean isOrigin = data.getBooleanExtra("extra_result_original_enable", false);
            List<String> paths = MediaPicker.obtainPathResult(data);
            List<Uri> selected = MediaPicker.obtainResult(data);
            List<Attachment> list = new ArrayList<>();
            // Paths and URIs are read in step by index, so the two picker result lists must line
            // up; each URI's media type is looked up through the content resolver.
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
            // The attachments and the original-quality flag travel together in one
            // AttachmentState, posted to whichever EventBus subscribers are registered.
            EventBus.getDefault().post(attachmentState);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger2.debug("UIActivity", "  keyCode:" + keyCode);
        Logger2.debug("FragmentationFragment", "  keyCode:" + keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        String taskId = getIntent().getStringExtra("taskid");

        // When state is restored, the fragment manager already holds the fragment, so attaching it
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            attachFragment(R.id.container, TaskInfoFragment.newInstance(taskId));
        }
    }
}
