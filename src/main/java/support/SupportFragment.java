package support;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 所有Fragment需要实现该接口
 */
public interface SupportFragment {
    /**
     * 如果你想改变进出动画
     * 请在Fragment的该方法中return 自定义的FragmentAnimator
     *
     * @return FragmentAnimator对象
     */
    FragmentAnimator getFragmentAnimator();

    /**
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    /**
     * 懒加载
     *
     * @param savedInstanceState saveInstanceState
     */
    void onLazyInitView(Bundle savedInstanceState);

    /**
     * 入栈动画 结束时,回调
     */
    void onEnterAnimationEnd(Bundle outState);

    void onSupportInvisible();

    void onSupportVisible();


    /**
     * 是否处于栈顶Fragment
     */
    boolean isSupportVisible();


    //非必要方法-----------------------------------------------------

    /**
     * 主界面收到新的Bundle事件
     * 在start(TargetFragment,LaunchMode)时,启动模式为SingleTask/SingleTop, 回调TargetFragment的该方法
     * 类似于 Activity的onNewIntent()
     */
    void onNewBundle(Bundle newBundle);

    /**
     * 处理回退事件
     *
     * @return false则继续向上传递, true则消费掉该事件
     */
    boolean onBackPressedSupport();

    /**
     * 以下方法用户不需要关注
     */
    FragmentDelegate getSupportDelegate();

}
