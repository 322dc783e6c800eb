/*
 * Plays a video file named by the FILEPATH extra in a VideoView with standard media controls, and
 * offers a button that flips the screen between portrait and landscape. The button's label names
 * the orientation a tap switches to, and its tag holds "LANDSCAPE" while the screen is in
 * landscape. Label and tag are set when the view is built and again whenever a configuration
 * change is delivered. Playback stops when the activity is destroyed.
 */
package com.calritra.workspace.UI.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.view.MyVideoView;

public class ShowVideoActivity extends UIActivity implements View.OnClickListener {

    public MyVideoView videoView;
    public Button orientationButton;
    public static String TAG="ShowVideoActivity";
    @Override
    public int getLayoutId() {
        return R.layout.activity_show_video;
    }
    @Override
    public void initData2(Bundle savedInstanceState) {

        videoView = (MyVideoView) this.findViewById(R.id.video_view);

        orientationButton = (Button) findViewById(R.id.button_landscape);
        orientationButton.setOnClickListener(this);

        // Set media controller  
        String videoFilePath=getIntent().getStringExtra("FILEPATH");
        // With a missing or empty path, no source or controller is attached, so nothing plays
        // while the orientation button still works.
        if(!TextUtils.isEmpty(videoFilePath)) {
            MediaController mediaController = new MediaController(this);
            videoView.setVideoPath(videoFilePath);
            videoView.setMediaController(mediaController);
            // Linking controller and view both ways lets the controller's buttons drive playback.
            mediaController.setMediaPlayer(videoView);
            videoView.requestFocus();
            videoView.start();
        }

        // Only portrait gets the landscape label; any other value, including undefined, is treated
        // as landscape.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) {
            orientationButton.setText(this.getString(R.string.landscape));
            orientationButton.setTag(null );
        }else {
            orientationButton.setText(this.getString(R.string.portrait));
            orientationButton.setTag("LANDSCAPE");
        }
    }

    @Override
    public String getDebugName() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        // The tap reads the current orientation rather than the button tag, so it always requests
        // the opposite of what is on screen.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else  {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // This mirrors the branch in initData2 but tests for landscape, so an undefined
        // orientation gets the landscape label here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationButton.setText(this.getString(R.string.portrait));
            orientationButton.setTag("LANDSCAPE");
        } else {
            orientationButton.setText(this.getString(R.string.landscape));
            orientationButton.setTag(null);
        }

    }

    @Override
    public void onDestroy() {
        // videoView is null if initData2 never ran.
        if(this.videoView !=null) this.videoView.stopPlayback();
        super.onDestroy();
    }
}
