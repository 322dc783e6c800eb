/*
 * Shows the detail screen for one notice. launch packs the notice id and its bean into the Intent,
 * and initData2 reads them back on first creation to choose which fragment fills R.id.actyMain,
 * depending on whether the logged-in user sent the notice. Media picked from this screen comes
 * back through onActivityResult, which builds one Attachment per selected item and posts them,
 * with the original-quality flag, as a single AttachmentState on the default EventBus. onKeyDown
 * only logs the key code before handing the event on.
 */
package com.calritra.workspace.UI.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calritra.esllib.EslEngine;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.notice.NoticeInfoFragment;
import com.calritra.workspace.UI.fragment.notice.NoticeInfoFragment2;
import com.calritra.workspace.bean.declaration.Attachment;
import com.calritra.workspace.bean.response.QueryNoticeResult;

import event.AttachmentState;
import app.picker.PictureSelectorUtils;
import log.Logger2;
import org.greenrobot.eventbus.EventBus;
import app.media.MediaPicker;

import java.util.ArrayList;
import java.util.List;

public class NoticeInfoActivity extends FragmentationActivity {
    @Override
    public int getLayoutId() {
        return 2131492957;
    }

    /**
     * The extra keys "noticeid" and "noticeinfoBean" must match the ones read in initData2, which
     * reads the bean back with getSerializableExtra, so it has to travel as a Serializable.
     */
    public static void launch(Context context,String noticeid, QueryNoticeResult.DataBean.NoticeinfoBean noticeinfoBean){
        Intent intent = new Intent(context, NoticeInfoActivity.class);
        intent.putExtra("noticeid",noticeid);
        intent.putExtra("noticeinfoBean",noticeinfoBean);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.info("UIActivity","onActivityResult 12345");
        // 23 is the media picker request code
        if (requestCode == 23 && resultCode == RESULT_OK) {
            // An absent extra reads as false, and the value is passed unchanged as the state's
            // flag.
            boolean isUriOriginal = data.getBooleanExtra("extra_result_original_enable", false);
            List<String> pathResults = MediaPicker.obtainPathResult(data);
            List<Uri> result = MediaPicker.obtainResult(data);
            List<Attachment> attachments = new ArrayList<>();
            // The loop walks the path list but reads the URI list at the same index, so the two
            // lists must be parallel and the URI list at least as long; an empty selection still
            // posts a state with an empty list.
            for (int i = 0; i < pathResults.size(); i++) {

                String path = pathResults.get(i);
                Uri uri = result.get(i);
                // The file type is worked out from the content URI, not from the local path
                // string.
                int fileType = PictureSelectorUtils.getMediaType(getContentResolver(), uri);

                Attachment attachment = new Attachment();
                attachment.setLocalPath(path);
                attachment.setFileType(fileType);

                attachments.add(attachment);
            }

            AttachmentState state = new AttachmentState();
            state.setAttachments(attachments);
            state.setFlag(isUriOriginal);

            // All picked items go out in one event to whatever subscribers are registered for
            // AttachmentState on the default bus; this class keeps no copy.
            EventBus.getDefault().post(state);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is logged under two tags and the event is not consumed here, so the
        // superclass still decides what the key does.
        Logger2.debug("UIActivity","  keyCode:"+keyCode);
        Logger2.debug("FragmentationFragment","  keyCode:"+keyCode);

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        Intent intent = getIntent();
        String noticeid = intent.getStringExtra("noticeid");
        QueryNoticeResult.DataBean.NoticeinfoBean noticeinfo = (QueryNoticeResult.DataBean.NoticeinfoBean) intent.getSerializableExtra("noticeinfoBean");

        // Only on a fresh start; a restored instance skips this, so no second fragment is attached
        // over the saved one.
        if (savedInstanceState == null) {
            // the sender of the notice gets the editable view
            if(noticeinfo != null && (noticeinfo.getFromsccid()+"").equals(EslEngine.getInstance().getLoginUserCfg().getSccid()+"")){
                attachFragment(R.id.actyMain, NoticeInfoFragment.newInstance(noticeid,noticeinfo));
            }else{
                attachFragment(R.id.actyMain, NoticeInfoFragment2.newInstanceWithBean(noticeid,noticeinfo));
            }

        }
    }
}
