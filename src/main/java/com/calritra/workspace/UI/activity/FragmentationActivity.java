/*
 * Base activity that hands fragment-stack work to a single FragmentationHelper. Lifecycle
 * callbacks, back presses, touch dispatch and animator queries are all forwarded to it, and
 * subclasses reach it through getSupportDelegate. getTopFragment and attachFragment give
 * subclasses a way to read the top of the stack and to load its first fragment.
 */
package com.calritra.workspace.UI.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import app.mvp.MvpPresenter;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import support.FragmentHelper;
import support.FragmentationHelper;
import support.SupportFragment;
import support.SupportActivity;

public abstract class FragmentationActivity<T extends MvpPresenter> extends UIActivity<T> implements SupportActivity {
    /**
     * Built with this activity at construction, so it exists before any lifecycle call that uses
     * it.
     */
    public final FragmentationHelper fragmentationDelegate = new FragmentationHelper(this);

    @Override
    public void initData2(Bundle savedInstanceState) {
        fragmentationDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed2() {
        fragmentationDelegate.handleBackPressed();
    }

    @Override
    final public void onBackPressed() {
        fragmentationDelegate.registerBackPressedCallback();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentationDelegate.onCreate(savedInstanceState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the helper consumes the event, super is not called and the views never receive the
        // touch.
        return fragmentationDelegate.shouldConsumeTouch(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        // The helper's handler is released before super.onDestroy runs.
        fragmentationDelegate.releaseHandler();
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        fragmentationDelegate.onPostCreate(savedInstanceState);
    }

    @Override
    public FragmentationHelper getSupportDelegate() {
        return fragmentationDelegate;
    }

    @Override
    public FragmentAnimator getDefaultFragmentAnimator() {
        return fragmentationDelegate.getFragmentAnimator();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return fragmentationDelegate.createFragmentAnimator();
    }

    /**
     * 获取栈内的顶层Fragment
     */
    public SupportFragment getTopFragment() {
        // Reads the stack held by this activity's support fragment manager, not by any child
        // fragment's manager.
        return FragmentHelper.getTopFragment(getSupportFragmentManager());
    }

    /**
     * 加载根Fragment, 即Activity内的第一个Fragment 或 Fragment内的第一个子Fragment
     */
    public void attachFragment(int containerId, SupportFragment toFragment) {
        // Places toFragment into the container with the given id as the root of this activity's
        // stack.
        fragmentationDelegate.loadRootFragment(containerId, toFragment);
    }
}
