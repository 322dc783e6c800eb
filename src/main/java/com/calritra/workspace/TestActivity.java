/*
 * Test screen that binds two camera views, two buttons and a list with ButterKnife, fills the list
 * with formatted times, and starts an intercom call thread when a button is tapped. onCreate sets
 * the layout, binds the views and then builds the list; the bound fields stay null until bind
 * runs, so that order matters. The first button starts a group-type call and the second a
 * single-type call, each on a new thread. The streaming, encoding and recording listener callbacks
 * have empty bodies.
 */
package com.calritra.workspace;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.faucamp.simplertmp.RtmpHandler;
import com.calritra.esllib.Main22Activity.IntercomHelper;
import com.calritra.workspace.util.TimeUtils;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import net.ossrs.yasea.SrsCameraView;
import net.ossrs.yasea.SrsEncodeHandler;
import net.ossrs.yasea.SrsPublisher;
import net.ossrs.yasea.SrsRecordHandler;

public class TestActivity extends AppCompatActivity implements SrsEncodeHandler.SrsEncodeListener, RtmpHandler.RtmpListener, SrsRecordHandler.SrsRecordListener {


    SrsPublisher publisher;

    @BindView(R.id.glsurfaceview_camera)
    SrsCameraView mCameraView;
    @BindView(R.id.button)
    Button mButton;
    @BindView(R.id.glsurfaceview_camera2)
    SrsCameraView mCameraView2;
    @BindView(R.id.button2)
    Button mButton2;

    String rtmpUrl = "rtmp://203.0.113.1:1935/19/9";
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    /**
     * Display strings made from timeStamps and shared with the adapter as its data list;
     * initRecycler appends to it, so a second call would add every entry again.
     */
    List<String> timeTexts = new ArrayList<>();
    /**
     * Input strings for initRecycler; each must convert through TimeUtils.toTimestamp into a
     * numeric string, or Long.parseLong throws NumberFormatException.
     */
    String[] timeStamps = {"2017-09-12 12:34:58", "2019-11-12 12:34:58", "2020-05-18 12:34:58"
            , "2020-05-18 23:34:58",
            "2020-05-17 12:34:58", "2020-05-16 12:34:58", "2020-05-15 12:34:58"
            , "2020-05-14 12:34:58",
            "2020-04-18 12:34:58", "2020-03-10 12:34:58", "2019-11-12 12:34:58"};

    int index = 0;

    /**
     * Starts a fresh IntercomCallThread for each call, passing this activity and the call type, so
     * repeated taps start separate threads.
     */
    private void startIntercom(int type){
        new IntercomCallThread(TestActivity.this, type).start();
    }

    private void initRecycler(){
        for (int i = 0; i < timeStamps.length; i++) {
            // Converts each string to a timestamp string, parses that to a long, then formats it
            // for display; one bad entry stops the loop and onCreate with an exception.
            String s = TimeUtils.formatTime(Long.parseLong(TimeUtils.toTimestamp(timeStamps[i])));
            timeTexts.add(s);
        }
        // Needs mRecyclerView, which is set only after ButterKnife.bind runs in onCreate.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        TextListAdapter adapter = new TextListAdapter(android.R.layout.simple_list_item_1, timeTexts);
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Must come before initRecycler, which uses the bound mRecyclerView.
        ButterKnife.bind(this);
        initRecycler();



    }

    @Override
    public void onRtmpConnecting(String msg) {

    }

    @Override
    public void onRtmpConnected(String msg) {

    }

    @Override
    public void onRtmpVideoStreaming() {

    }

    @Override
    public void onRtmpAudioStreaming() {

    }

    @Override
    public void onRtmpStopped() {

    }

    @Override
    public void onRtmpDisconnected() {

    }

    @Override
    public void onRtmpVideoFpsChanged(double fps) {

    }

    @Override
    public void onRtmpVideoBitrateChanged(double bitrate) {

    }

    @Override
    public void onRtmpAudioBitrateChanged(double bitrate) {

    }

    @Override
    public void onRtmpSocketException(SocketException e) {

    }

    @Override
    public void onRtmpIOException(IOException e) {

    }

    @Override
    public void onRtmpIllegalArgumentException(IllegalArgumentException e) {

    }

    @Override
    public void onRtmpIllegalStateException(IllegalStateException e) {

    }

    @Override
    public void onEncodeIllegalArgumentException(IllegalArgumentException e) {

    }

    @Override
    public void onNetworkWeak() {


    }

    @Override
    public void onNetworkResume() {

    }

    @Override
    public void onRecordStarted(String msg) {

    }

    @Override
    public void onRecordPause() {

    }

    @Override
    public void onRecordResume() {

    }

    @Override
    public void onRecordFinished(String msg) {

    }

    @Override
    public void onRecordIllegalArgumentException(IllegalArgumentException e) {

    }

    @Override
    public void onRecordIOException(IOException e) {

    }

    @OnClick({R.id.button, R.id.button2})
    public void onViewClicked(View view) {
        // Maps button to the group type (0x00) and button2 to the single type (0x01).
        switch (view.getId()) {
            case R.id.button:
                startIntercom(IntercomHelper.INTERCOM_TYPE_GROUP);
                break;
            case R.id.button2:
                startIntercom(IntercomHelper.INTERCOM_TYPE_SINGLE);
                break;
        }
    }

    class TextListAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

        public TextListAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Puts the item string into the text1 view of the simple_list_item_1 row layout given
            // in initRecycler.
            helper.setText(android.R.id.text1, item);
        }
    }
}
