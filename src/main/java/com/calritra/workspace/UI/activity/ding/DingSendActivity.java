/*
 * Opens the screen for sending a ding, in one of two modes. start targets a group by message type,
 * group id and group name. startWithUser targets one user by id and display name, with message
 * type 0. initData2 chooses the SendDingFragment factory by checking whether a nonzero user id and
 * a user name are present. Attachments picked with request code 23 are posted as one
 * AttachmentState on the default EventBus.
 */
package com.calritra.workspace.UI.activity.ding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.ding.SendDingFragment;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.declaration.Attachment;

import app.media.MediaPicker;
import app.picker.PictureSelectorUtils;
import event.AttachmentState;
import log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class DingSendActivity extends FragmentationActivity {
    /**
     * Sets no user extras, so initData2 reads userId as 0 and picks group mode.
     */
    public static void start(Context context, int messageType, int groupId, String groupName) {
        Intent newIntent = new Intent(context, DingSendActivity.class);
        newIntent.putExtra("messageType", messageType);
        newIntent.putExtra("groupId", groupId);
        newIntent.putExtra("groupName", groupName);
        context.startActivity(newIntent);
    }
    /**
     * initData2 reads userId with getIntExtra, so user mode is chosen only if getSccid's value is
     * stored as an int and is nonzero.
     */
    public static void startWithUser(Context context, DepartmentUser user){
        Intent newIntent = new Intent(context, DingSendActivity.class);
        newIntent.putExtra("messageType", 0);
        newIntent.putExtra("userId", user.getSccid());
        newIntent.putExtra("userName", user.getDisplayName());
        context.startActivity(newIntent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_comm_fragment_container8;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        Intent intent = getIntent();

        int messageType = intent.getIntExtra("messageType", 0);
        int groupId = intent.getIntExtra("groupId", 0);
        String groupName = intent.getStringExtra("groupName");

        int userId = intent.getIntExtra("userId", 0);
        String userName = intent.getStringExtra("userName");

        // Replaces a missing group name with an empty string, so the group-mode fragment never
        // receives null.
        if (groupName == null) groupName = "";

        if (savedInstanceState == null) {
            // For example, startWithUser with id 42 and a name gives user mode; start(ctx, 2, 7,
            // "x") leaves userId at 0 and gives group mode with 2, 7 and "x".
            if(userId != 0 && userName!= null){
                attachFragment(R.id.content, SendDingFragment.newInstance(userId, userName));
            }else {
                attachFragment(R.id.content, SendDingFragment.newInstance(messageType, groupId, groupName));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.log("UIActivity", "onActivityResult 12345");
        // 23 is the media picker request code
        if (requestCode == 23 && resultCode == RESULT_OK) {
            boolean isOriginal = data.getBooleanExtra("extra_result_original_enable", false);
            List<String> pathList = MediaPicker.obtainPathResult(data);
            List<Uri> uriList = MediaPicker.obtainResult(data);
            List<Attachment> attachmentList = new ArrayList<>();
            // Paths and URIs are paired by index, so the two lists must have the same order and
            // length.
            for (int i = 0; i < pathList.size(); i++) {
                String path = pathList.get(i);
                Uri uri = uriList.get(i);
                // The media type is read from the URI through the content resolver.
                int fileType = PictureSelectorUtils.getMediaType(getContentResolver(), uri);
                Attachment attachment = new Attachment();
                attachment.setLocalPath(path);
                attachment.setFileType(fileType);
                attachmentList.add(attachment);
            }
            AttachmentState attachmentState = new AttachmentState();
            attachmentState.setAttachments(attachmentList);
            attachmentState.setFlag(isOriginal);
            // A single event carries the whole batch; an empty selection still posts an empty
            // list.
            org.greenrobot.eventbus.EventBus.getDefault().post(attachmentState);

        }
    }
}
