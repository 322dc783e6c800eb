package com.calritra.workspace.UI.fragment.ding;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.UI.activity.ding.DingInfoActivity;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.bean.response.DingBySccIdResult;
import com.zxing.R;

import app.ui.adapter.FragmentListPagerAdapter;

import app.contract.NoticeBaseView;

import java.util.ArrayList;
import java.util.List;

import app.presenter.MainActivityPresenter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import di.AppComponent;

import io.reactivex.disposables.Disposable;

/**
 * 必达一下
 */
public class DisplayDingFragment extends WhiteToolbarFragmentation<MainActivityPresenter> implements
      DingItemFragment.OnDingItemClickListener, NoticeBaseView {

   @BindView(R.id.magic_indicator)
   public MagicIndicator mMagicIndicator;
   @BindView(R.id.viewPager)
   public ViewPager mViewPager;
   @BindView(R.id.ding_add)
   public FloatingActionButton mFloatingActionButton;


   /**
    * The order of the titles sets the tab order, and initViewPager turns each index into a list
    * type. Index 0 gives 1, index 1 gives 2, and any later index gives 0.
    */
   public String[] titles = {"未确定", "已发出", "全部"};
   public List<Fragment> fragments = new ArrayList<>();
   public FragmentListPagerAdapter fragmentAdapter;
   public Disposable disposable;
   public BadgePagerTitleView badgeTitleView;

   /**
    * Arguments are an empty Bundle, so a new instance starts with no arguments.
    */
   public static DisplayDingFragment newInstance() {
      Bundle args = new Bundle();
      DisplayDingFragment fragment = new DisplayDingFragment();
      fragment.setArguments(args);
      return fragment;
   }


   @Override
   public int getLayoutId() {
      return 2131493145;
   }

   @Override
   public void setupComponent(AppComponent appComponent) {
      presenter = new MainActivityPresenter(appComponent.repositoryManager(), this);
   }

   @Override
   public void initView2(Bundle savedInstanceState, View v) {
      super.initView2(savedInstanceState, v);
      mToolbar.setNavigationIcon(2131231151);
      setTitle("必达一下");
      initViewPager();
      initIndicator();
      mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
           // Opens the send screen with arguments (0, 0, "").
           start(SendDingFragment.newInstance(0,0,""), 2);
         }
      });
      // The total count loaded here is what fills the badge on the first tab.
      presenter.loadTotalDingCount();
   }

   @Override
   public void initImmersionBar() {
      // This is also called from onSupportVisible. It does nothing while no toolbar is bound.
      if(mToolbar == null){
         return;
      }
      ImmersionBar.with(this)
            .titleBar(mToolbar)
            .navigationBarDarkIcon(true)
            .navigationBarColor(2131099886)
            .init();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // disposable is only disposed when it has been set.
      if(disposable != null){
         disposable.dispose();
      }
   }

   public final void initIndicator() {
      CommonNavigator commonNavigator = new CommonNavigator(activity2);
      commonNavigator.setAdapter(new CommonNavigatorAdapter() {

         @Override
         public int getCount() {
            // A null titles array gives zero tabs.
            return titles == null ? 0 : titles.length;
         }

         @Override
         public IPagerTitleView getTitleView(Context context, final int index) {
            BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

            ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
            simplePagerTitleView.setText(titles[index]);
            simplePagerTitleView.setNormalColor(Color.parseColor("#88ffffff"));
            simplePagerTitleView.setSelectedColor(Color.WHITE);
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  mViewPager.setCurrentItem(index);
               }
            });
            badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

            // Only the first tab gets a badge. It starts empty and hidden until setBadgeCount
            // shows a count.
            if (index == 0) {
               TextView badgeView = (TextView) LayoutInflater.from(context).inflate(2131493416, null);
               badgeView.setText("");
               badgePagerTitleView.setBadgeView(badgeView);
               badgeView.setVisibility(View.INVISIBLE);
            }

            if (index == 0) {
               // The badge sits at the content's right edge, raised above its top by the value
               // UIUtil.dip2px returns for 4.
               badgePagerTitleView.setXBadgeRule(new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule(net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor.CONTENT_RIGHT, net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 0)));
               badgePagerTitleView.setYBadgeRule(new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule(net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor.CONTENT_TOP, -net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 4)));
               // This view is kept so setBadgeCount can reach the badge later.
               badgeTitleView = badgePagerTitleView;
            }

            // Keeps the badge visible when its tab is selected.
            badgePagerTitleView.setAutoCancelBadge(false);
            return badgePagerTitleView;
         }

         @Override
         public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(1);
            indicator.setColors(Color.WHITE);
            return indicator;
         }
      });
      // Adjust mode spreads the tabs evenly across the indicator's width.
      commonNavigator.setAdjustMode(true);

      mMagicIndicator.setNavigator(commonNavigator);
      net.lucode.hackware.magicindicator.ViewPagerHelper.bind(mMagicIndicator, mViewPager);
   }

   public final void initViewPager() {
      // Builds one page per title. The pages are added in the same order as the tabs, so each tab
      // index selects its own page.
      for (int i=0; i<titles.length; i++){
         int type;
         switch (i){
            case 0:
               type = 1;
               break;
            case 1:
               type = 2;
               break;
            default: type = 0;
         }
         DingItemFragment fragment = DingItemFragment.newInstance(type);
         fragments.add(fragment);
         fragment.setOnItemClickListener(this);
      }
      fragmentAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
      mViewPager.setAdapter(fragmentAdapter);
      // The limit equals the page count, so all pages stay alive and switching tabs never
      // recreates them.
      mViewPager.setOffscreenPageLimit(fragments.size());
   }

   @Override
   public void onSupportVisible() {
      super.onSupportVisible();
      // Applies the bar styling again after the base handling.
      initImmersionBar();
   }

   @Override
   public void onEvent(int what, Object obj) {
      super.onEvent(what, obj);
      switch (what){
         case 60:
            // Event 60 carries the badge count. Any payload that is not an Integer is ignored.
            if(obj instanceof Integer)
               setBadgeCount((Integer) obj);
               break;
      }
   }

   /**
    * Does nothing until initIndicator has built the first tab. A count of 0 or less clears and
    * hides the badge. Counts from 1 to 99 show as the number, so 5 shows "5". Anything from 100 up
    * shows "99+", so 150 shows "99+". If the badge view is missing, a new one is inflated before
    * the count is shown.
    */
   public final void setBadgeCount(int count) {
      if (badgeTitleView != null) {
         if (count <= 0) {
            TextView badgeView = (TextView) badgeTitleView.getBadgeView();
            if(badgeView != null){
               badgeView.setText("");
               badgeView.setVisibility(View.INVISIBLE);
            }
         } else {
            TextView badgeView = (TextView) badgeTitleView.getBadgeView();
            if (badgeView == null) {
               badgeView = (TextView) LayoutInflater.from(activity2).inflate(2131493416, null);
               badgeTitleView.setBadgeView(badgeView);
            }
            if (count < 100) {
               badgeView.setText(count + "");
            } else {
               badgeView.setText("99+");
            }
            badgeView.setVisibility(View.VISIBLE);
         }
      }
   }

   @OnClick(R.id.add)
   public void onViewClicked() {
   }

   /**
    * A null bean is ignored.
    */
   @Override
   public void onItemClick2(DingBySccIdResult.DataBean bean) {
      if(bean == null){
         return;
      }
      if(bean.getGroupid()!=null && bean.getMessgaeid()!=null){
       // This runs when both group id and message id are present. A null message type is sent as
       // "1".
       DingInfoActivity.start(activity2,bean.getMessgaeid(),bean.getMessagtype() == null?"1":bean.getMessagtype(),bean.getGroupid(),null,0);
      }else if(TextUtils.isEmpty(bean.getId())){
         DingInfoActivity.start(activity2,bean.getMessgaeid(),bean.getMessagtype(),bean.getGroupid() == null?"":bean.getGroupid(),null,0);
      }
   }
}
