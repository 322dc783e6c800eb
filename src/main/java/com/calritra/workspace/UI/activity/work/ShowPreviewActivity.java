/*
 * Shows a swipeable full-screen preview of pictures and videos. Attachments arrive in one of three
 * ways: a sticky AttachmentSelection on EventBus, an Attachment passed in the launch Intent, or a
 * presenter lookup by message session. Each route ends in showAttachments, which appends one
 * preview fragment per picture or video to a list that the pager adapter reads directly, then
 * jumps to the selection's starting page. The adapter exists only after initData2, so an event
 * that arrives earlier is held in previewEvent and shown from initData2.
 */
package com.calritra.workspace.UI.activity.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.preview.FragmentPreviewPic;
import com.calritra.workspace.UI.fragment.preview.FragmentPreviewVideo;
import com.calritra.workspace.bean.declaration.Attachment;

import event.AttachmentSelection;

import app.contract.EventView;

import java.util.ArrayList;
import java.util.List;

import app.presenter.PreviewPresenter;

import app.util.NumberUtils;

import androidx.fragment.app.FragmentManager;

import log.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import di.AppComponent;

/*
 * 预览界面展示
 */
public class ShowPreviewActivity extends FragmentationActivity<PreviewPresenter> implements EventView {

    @BindView(R.id.vp_show_preview)
    public ViewPager mViewPager;


    @BindView(R.id.tv_pic_select)
    public TextView mTotal;
    /**
     * Created in initData2; showAttachments does nothing while it is null.
     */
    public PreviewPagerAdapter adapter;

    /**
     * Last selection received, from EventBus or built in initData2; may stay null when the
     * activity is launched with no extras and no sticky event.
     */
    public AttachmentSelection previewEvent;

    /**
     * Shared with the adapter by reference, so pages appended here appear after
     * notifyDataSetChanged.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public ShowPreviewActivity() {
        new ArrayList<>();
    }

    /**
     * Starts with no extras, so initData2 takes its last branch and shows only what the sticky
     * event supplied.
     */
    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, ShowPreviewActivity.class);
        ctx.startActivity(intent);
    }


    /**
     * A sticky event can arrive before initData2 builds the adapter. showAttachments then
     * returns early, but previewEvent is kept so initData2 can show it later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPreviewAttachmentEvent(AttachmentSelection event) {
        previewEvent = event;
        showAttachments(event);
    }

    /**
     * Appends pages and never removes any; calling it twice with the same selection shows each
     * attachment twice.
     */
    public final void showAttachments(AttachmentSelection event) {
        if (event == null || event.getAttachments() == null || adapter == null || mViewPager == null) {
            return;
        }
        // Decides which path each attachment uses: null lets each attachment's isLocal choose,
        // true forces the local path and false the remote path. For example, with checked false,
        // an attachment marked local still previews from its remote path.
        Boolean p = event.getChecked();
        List<Attachment> attachments = event.getAttachments();
        for (Attachment attachment : attachments) {
            String path;
            if (p == null ? attachment.isLocal() : p) {
                path = attachment.getLocalPath();
            } else {
                path = attachment.getRemotePath();
            }
            // File types other than 1 and 2 add no page, so page positions can run behind
            // attachment positions.
            int fileType = attachment.getFileType();
            // 1: picture, 2: video
            if (fileType == 1) {
                fragments.add(FragmentPreviewPic.newInstance(path));
            } else if (fileType == 2) {
                fragments.add(FragmentPreviewVideo.newInstance(path, p == null ? attachment.isLocal() : p));
            }

        }
        adapter.notifyDataSetChanged();
        Logger2.log("ShowPreviewPresenter", event.getMinCount() + "/" + event.getMaxCount());
        // The minimum count doubles as the start page, jumping without animation; a selection
        // whose minimum count is 2 opens on the third page.
        mViewPager.setCurrentItem(event.getMinCount(), false);
    }

    /**
     * An IllegalArgumentException thrown during touch dispatch is printed and the touch is
     * reported as not handled, so the activity does not crash.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            return super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Called through the EventView contract; null or empty lists are ignored here before reaching
     * showAttachments.
     */
    @Override
    public void showEvent(AttachmentSelection event) {
        if (event != null && event.getAttachments() != null && event.getAttachments().size() > 0) {
            showAttachments(event);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation for the screen underneath, while this one fades out.
        overridePendingTransition(0, android.R.anim.fade_out);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_preview;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * Places the status bar spacer on top_view, colours the navigation bar and keeps full-screen
     * mode off.
     */
    public void setupImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .navigationBarColor(R.color.black_26_percent)
                .fullScreen(false)
                .addTag("ShowVideoActivity3")
                .init();
    }


    /**
     * Same as startPreviewWithOptions without transition options.
     */
    public static void startPreview(Context ctx, Attachment attachment, boolean isLoadLocalDB, int messageSessionType, String messageSessionId, String messageId) {
        startPreviewWithOptions(ctx, attachment, isLoadLocalDB, messageSessionType, messageSessionId, messageId, null);
    }

    /**
     * The extra keys must match the ones initData2 reads. A null options bundle falls back to a
     * plain start.
     */
    public static void startPreviewWithOptions(Context ctx, Attachment attachment, boolean isLoadLocalDB, int messageSessionType, String messageSessionId, String messageId, Bundle options) {
        Intent intent = new Intent(ctx, ShowPreviewActivity.class);
        intent.putExtra("attachment", attachment);
        intent.putExtra("loadLocalDB", isLoadLocalDB);
        intent.putExtra("messageSessionType", messageSessionType);
        intent.putExtra("messageId", messageId);
        intent.putExtra("messageSessionId", messageSessionId);
        if (options == null) {
            ctx.startActivity(intent);
        } else {
            ctx.startActivity(intent, options);
        }
    }

    @Override
    public void onHide() {

    }

    /**
     * initData2 calls presenter.loadPreviews, so the presenter must be set here before that runs.
     */
    @Override
    public void handleEvent(AppComponent appComponent) {
        presenter = new PreviewPresenter(appComponent.repositoryManager(), this);
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setupImmersionBar();

        // Must come before the Intent branches below, since showAttachments returns at once while
        // the adapter is null.
        adapter = new PreviewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // ViewPager treats any limit below 1 as 1, so neighbouring pages are still kept alive.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Logger2.log("ShowPreviewPresenter", "position:" + position);
            }
        });
        Intent intent = getIntent();
        Attachment tmpAtt = (Attachment) intent.getSerializableExtra("attachment");
        String messageSessionId = intent.getStringExtra("messageSessionId");
        String messageId = intent.getStringExtra("messageId");
        int messageSessionType = intent.getIntExtra("messageSessionType", 0);
        // A session id with an attachment asks the presenter to load the full set. An attachment
        // alone is appended to the held selection, or to a new one. With neither, the held sticky
        // event is shown, if there is one.
        if (NumberUtils.isNotEmpty(messageSessionId) && tmpAtt != null) {
            presenter.loadPreviews(messageSessionType, messageSessionId, messageId);
        } else if (tmpAtt != null) {
            if (previewEvent == null) {
                previewEvent = new AttachmentSelection(null, 0, 1);
            }
            List<Attachment> tmps = previewEvent.getAttachments();
            if (tmps == null) {
                tmps = new ArrayList<>();
            }
            tmps.add(tmpAtt);
            previewEvent.setAttachments(tmps);
            // Forces local paths for every attachment in the selection, including those that came
            // with the sticky event.
            previewEvent.setChecked(true);
            showAttachments(previewEvent);
        } else {
            showAttachments(previewEvent);
        }
    }

    /**
     * Pages come straight from the shared list, so getCount follows its size and getItem fails for
     * a position past the end.
     */
    public class PreviewPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public List<Fragment> pages;

        public PreviewPagerAdapter(FragmentManager fm, List<Fragment> pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
