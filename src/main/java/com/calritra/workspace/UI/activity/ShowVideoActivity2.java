/*
 * Plays a video with GiraffePlayer, using the FILEPATH extra as it is or, when the isCome extra is
 * true, through the cache manager's proxy URL. initData2 builds the player and attaches its
 * completion and error toasts, and onStart begins playback. Lifecycle, back and configuration
 * events are forwarded to the player. A full-screen immersive bar is applied using the top_view
 * status bar view.
 */
package com.calritra.workspace.UI.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;

import tcking.github.com.giraffeplayer.GiraffePlayer;

public class ShowVideoActivity2 extends ToolbarActivity implements View.OnClickListener {

    public GiraffePlayer player;
    public String filePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_video2;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    }

    @Override
    public void initData2(Bundle savedInstanceState) {

        String mUrl = getIntent().getStringExtra("FILEPATH");
        boolean isCome = getIntent().getBooleanExtra("isCome", false);
        // isCome defaults to false, so only callers that set it get the proxy URL; otherwise the
        // extra is used as it is.
        if (isCome) {
            filePath = SCCAPP.getCacheManager(this).getProxyUrl(mUrl);

        } else {
            filePath = mUrl;
        }


        player = new GiraffePlayer(this);

        // The setters chain, so all three listeners attach to this one player.
        player.onComplete(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), getString(R.string.play_finish), Toast.LENGTH_SHORT).show();
            }
        }).onInfo(new GiraffePlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {

                // No info codes are handled; every value falls to default.
                switch (what) {
                    default:
                        break;
                }
            }
        }).onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                Toast.makeText(getApplicationContext(), getString(R.string.open_video_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onBackPressed() {
        // When the player reports that it consumed back, the activity is not finished.
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();

        // player is used without a null check, so it must already exist from initData2; play is
        // called again on every onStart, including each return from the background.
        player.play(filePath);
        player.setTitle(filePath);
    }
    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released after the activity's own teardown.
        if (player != null) {
            player.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            // Forwards the rotation so the player sees the same configuration as the activity.
            player.onConfigurationChanged(newConfig);
        }
    }
    //配置沉浸式状态栏
    @Override
    public void setupImmersionBar() {
        // top_view is sized to the status bar so content starts below it while fullScreen draws
        // behind the system bars.
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .navigationBarColor(R.color.colorPrimary)
                .fullScreen(true)
                .addTag("ShowVideoActivity2")
                .init();
    }

}
