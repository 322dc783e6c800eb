package support;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 所有activity需要继承的接口
 * 必须实现该接口才能使用fragmentation库
 */
public interface SupportActivity {

    /**
     * 如果你想改变Fragment进出动画,请在Activity的该方法中return 自定义的FragmentAnimator
     *
     * @return FragmentAnimator对象
     */
    FragmentAnimator getFragmentAnimator();

    //非必要方法-----------------------------------------------------
    /**
     * 获取FragmentAnimator实例  Get current Activity some fragmentAnimator
     *
     * @return FragmentAnimator实例
     */
    FragmentAnimator getDefaultFragmentAnimator();

    /**
     * 按返回键触发,前提是当前Activity的子View没有注册{@link SupportFragment#onBackPressedSupport()}
     */
    void onBackPressed2();

    /**
     * 以下方法用户不需要关注
     */
    FragmentationHelper getSupportDelegate();
}
