/*
 * Shows one image full screen in a zoomable PhotoView. newInstance puts the path in the arguments,
 * and onLazyInitView loads it with Glide and installs a tap handler. That means the arguments must
 * be set through newInstance before the view is first initialized. A tap on the picture either
 * finishes activity2 or animates the zoom back to scale 1.
 */
package com.calritra.workspace.UI.fragment.preview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.calritra.workspace.R;

import app.base.BaseFragment2;

import uk.co.senab.photoview.PhotoViewAttacher;

import log.Logger2;

import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;

public class FragmentPreviewPic extends BaseFragment2 {

    @BindView(R.id.image_view)
    public PhotoView imageView;

    /**
     * The path is stored under "localFilepath", and onLazyInitView reads it back with that same key.
     */
    public static FragmentPreviewPic newInstance(String localFilepath) {
        FragmentPreviewPic fragment = new FragmentPreviewPic();
        Bundle bundle = new Bundle();
        bundle.putString("localFilepath", localFilepath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preview_image;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // An empty or null path skips the image load, but the tap listener below is still
        // installed.
        String localFilepath = getArguments().getString("localFilepath");
        if (!TextUtils.isEmpty(localFilepath)) {
            Logger2.d("ShowPreviewPresenter", "local:" + localFilepath);
            Glide.with(activity2)
                    .load(localFilepath)
                    .into(imageView);
        }
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // tapping an unzoomed picture closes the preview, otherwise it resets the zoom
                if (imageView.getScale() == 1.0f) {
                    // The scale check is an exact float match, so a scale that has only drifted
                    // close to 1 counts as zoomed and gets reset instead of closing.
                    activity2.finish();
                }else
                    imageView.setScale(1.0f,true);
            }
        });
    }

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        super.initView2(savedInstanceState, view);
    }
}
