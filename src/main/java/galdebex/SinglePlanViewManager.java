/*
 * Drives the check-in and check-out halves of a single attendance plan screen. postUpdate checks
 * its arguments and the views it needs, then hands applyUpdate to the UI thread. applyUpdate works
 * out GPS state, whether location is restricted, and how the current time compares with the plan's
 * start and end times, then picks a show method for each half. Each show method sets visibility,
 * text, icons and a running clock on the views held in fields. The start half is always handled
 * before the end half, so where both touch the two shared state icons, the end half's settings are
 * the ones left in place.
 */
package galdebex;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.bean.PunchInStatus;
import com.calritra.workspace.bean.SinglePlan;

import app.util.ClickUtils;
import app.util.LocationSettings;
import app.util.TimeFormatter;

import log.Logger2;

public class SinglePlanViewManager {

	public TextView startPunchLocation;//签到的地点
	public TextView endPunchLocation;//签退的地点
	public TextView startPunchArea;//签到的内外勤
	public TextView startPunchTime;//签到的迟到状况
	public TextView endPunchArea;//签退的内外勤
	public TextView endPunchTime;//签退的状况
	public ImageView startPunchIcon;//签到的图标
	public TextView startPunchHint;//签到的提示
	public ImageView startStateIcon;//签到的状态上半部分
	public ImageView endStateIcon;//签到的状态上半部分状态
	public ImageView endPunchIcon;//签退的图标
	public TextView endPunchHint;//签退提示
	public Chronometer startTimer;//签到的时间
	public Chronometer endTimer;//签退的时间

	public SinglePlanViewManager(TextView startPunchLocation, TextView endPunchLocation, TextView startPunchArea, TextView startPunchTime, TextView endPunchArea, TextView endPunchTime, TextView startPunchDistanceStart, TextView startPunchDistance, TextView startPunchDistanceEnd, TextView locationStart, TextView location, TextView locationEnd,
								 TextView endPunchDistanceStart, TextView endPunchDistance, TextView endPunchDistanceEnd, ImageView startPunchIcon, TextView startPunchHint, ImageView startStateIcon, ImageView endStateIcon, TextView timeHint, ImageView endPunchIcon, TextView endPunchHint, Chronometer startTimer, Chronometer endTimer) {
		this.startPunchLocation = startPunchLocation;//签到的地点
		this.endPunchLocation = endPunchLocation;//签退的地点
		this.startPunchArea = startPunchArea;//签到的内外勤
		this.startPunchTime = startPunchTime;//签到的迟到状况
		this.endPunchArea = endPunchArea;//签退的内外勤
		this.endPunchTime = endPunchTime;//签退的状况
		this.startPunchIcon = startPunchIcon;//签到的图标
		this.startPunchHint = startPunchHint;//签到的提示
		this.startStateIcon = startStateIcon;//签到的状态上半部分
		this.endStateIcon = endStateIcon;//签到的状态上半部分状态
		this.endPunchIcon = endPunchIcon;//签退的图标
		this.endPunchHint = endPunchHint;//签退提示
		this.startTimer = startTimer;
		this.endTimer = endTimer;
	}

	/**
	 * 在主线程中更新界面
	 *
	 * @param widgetManager
	 * @param singlePlanBean
	 */

	public void postUpdate(PunchInStatus widgetManager, SinglePlan singlePlanBean) {
		// A null plan or status, or a missing icon, hint or timer view, ends the call with nothing
		// posted.
		if (null == singlePlanBean || null == widgetManager) {
			return;
		}
		if (startPunchIcon == null || startTimer == null || startPunchHint == null
				|| endTimer == null || endPunchIcon == null || endPunchHint == null) {
			return;
		}
		final PunchInStatus finalWidgetManager = widgetManager;
		final SinglePlan finalSinglePlanBean = singlePlanBean;
		// Wrapping applyUpdate in a Runnable lets callers on any thread request an update while
		// the view changes themselves are posted through ClickUtils.runOnUiThread.
		ClickUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				applyUpdate(finalWidgetManager, finalSinglePlanBean);
			}
		});

	}

	/**
	 * 更新界面
	 *
	 * @param widgetManager
	 * @param singlePlanBean
	 */

	public void applyUpdate(
			PunchInStatus widgetManager, SinglePlan singlePlanBean) {
		boolean mIsStartWorkNotPunchIn = widgetManager.isStartWorkNotPunchIn();
		boolean mIsEndWorkNotPunchIn = widgetManager.isEndWorkNotPunchIn();
		boolean gpsOpen = LocationSettings.isGpsOpen(SCCAPP.appContext);
		// notInLocation starts true and is cleared only when GPS is on and getNotRangLocation()
		// returns 1; with GPS off it stays true, but the show methods then take their GPS-off
		// branch and ignore it.
		boolean notInLocation = true;
		//必须要开启gps
		//判断是否需要限制考勤地址
		if (gpsOpen && singlePlanBean.getNotRangLocation() == 1) {
			notInLocation = false;
		}
		// If elapsedSecondsToday() returns 32700 and getStartTime() returns 32400, the difference
		// of 300 is above zero and the check-in counts as late; an exact match is not late.
		boolean startisLate = false;
		//判断是否迟到
		if (TimeFormatter.elapsedSecondsToday() - singlePlanBean.getStartTime() > 0) {
			startisLate = true;
		}
		// Zero or a negative value means the end time has not yet been passed: 61200 against an
		// end time of 64800 gives -3600.
		int count = TimeFormatter.elapsedSecondsToday() - singlePlanBean.getEndTime();
		Logger2.debug("SinglePlanActivityViewManager", "距离下班还有多少秒:" + count);

		if (mIsStartWorkNotPunchIn) {
			//创建创建一个已经设置了规则的签到计划
			showStartWorkPlan(singlePlanBean, gpsOpen, notInLocation, startisLate ? 1 : 0);
		} else {
			//创建创建一个已经创建完成的签到计划
			showStartWorkStatus(widgetManager);
		}

		// The check-out half is hidden only while check-in is missing and the end time has not
		// passed; once count is positive, a missing check-in no longer hides it.
		if (mIsStartWorkNotPunchIn && count <= 0) {//签到没有打（不需要设置下班地址）
			//初始化
			resetWorkViews();
		} else if (mIsEndWorkNotPunchIn) {//签退没有打（需要设置下班地址）
			// lateExit is 1 while count is negative, that is before the end time, so the -3600
			// example passes 1; at count 0 or later it passes 0.
			showEndWorkPlan(singlePlanBean, gpsOpen, notInLocation, count < 0 ? 1 : 0);
		} else {
			showEndWorkStatus(widgetManager);
		}
	}

	/**
	 * 创建签退已经签退的数据
	 */
	public final void showEndWorkStatus(PunchInStatus widgetManager) {

		//显示签退的打卡
		endPunchArea.setVisibility(View.VISIBLE);//区域
		endPunchTime.setVisibility(View.VISIBLE);//时间
		endPunchLocation.setVisibility(View.VISIBLE);//打卡外勤的地址
		endPunchIcon.setVisibility(View.INVISIBLE);//图标
		endPunchHint.setVisibility(View.GONE);//提示
		endTimer.setVisibility(View.INVISIBLE);//计时器
		// Falls back to a string resource when the status has no check-out location text.
		endPunchLocation.setText(!TextUtils.isEmpty(widgetManager.getEndWorkPunchInLocationStr())?widgetManager.getEndWorkPunchInLocationStr():getString(2131887197));
		// Status 0 shows "外勤"; any other value shows "内勤".
		endPunchArea.setText(widgetManager.getPunchInEndLocationStatus() == 0 ? "外勤" : "内勤");
		// Only the early-leave branch sets a background; the normal branch leaves whatever
		// background the view already had.
		if (widgetManager.getPunchInEndTimeStatus() == 0) {//没有早退
			endPunchTime.setText("正常");
		} else {//早退
			endPunchTime.setText("早退");
			endPunchTime.setBackgroundResource(2131231540);
		}
	}

	/**
	 * 创建签到已经签到的数据
	 */
	public final void showStartWorkStatus(PunchInStatus widgetManager) {

		//显示签到打过的卡
		startPunchArea.setVisibility(View.VISIBLE);//区域
		startPunchTime.setVisibility(View.VISIBLE);//时间
		startPunchLocation.setVisibility(View.VISIBLE);//打卡外勤的地址
		startPunchIcon.setVisibility(View.INVISIBLE);//图标
		startPunchHint.setVisibility(View.GONE);//提示
		startTimer.setVisibility(View.INVISIBLE);//计时器
		startPunchLocation.setText(!TextUtils.isEmpty(widgetManager.getStartWorkPunchInLocationStr())?widgetManager.getStartWorkPunchInLocationStr():getString(2131887197));
		startPunchArea.setText(widgetManager.getPunchInStartLocationStatus() == 0 ? "外勤" : "内勤");
		if (widgetManager.getPunchInStartTimeStatus() == 0) {//正常
			startPunchTime.setText("正常");
		} else {//迟到
			startPunchTime.setText("迟到");
			// Unlike the check-out side, a late check-in changes the text color as well as the
			// background.
			startPunchTime.setTextColor(getResources().getColor(2131099778));
			startPunchTime.setBackgroundResource(2131231540);
		}
	}

	/**
	 * Both helpers resolve through SCCAPP.appContext rather than a view's context, so they need no
	 * activity reference.
	 */
	public final String getString(int textId) {
		return SCCAPP.appContext.getString(textId);
	}

	public final Resources getResources() {
		return SCCAPP.appContext.getResources();
	}

	/**
	 * 初始化 签退部分全部都不显示
	 */
	public final void resetWorkViews() {
		// Hides the whole check-out half: the hint is GONE and takes no space, while the other
		// views stay INVISIBLE and keep their layout space.
		endPunchArea.setVisibility(View.INVISIBLE);
		endPunchTime.setVisibility(View.INVISIBLE);
		endPunchLocation.setVisibility(View.INVISIBLE);
		endPunchIcon.setVisibility(View.INVISIBLE);
		endPunchHint.setVisibility(View.GONE);
		endTimer.setVisibility(View.INVISIBLE);
	}

	/**
	 * 创建未打卡的考勤计划
	 */
	public final void showStartWorkPlan(SinglePlan singlePlanBean, boolean gpsOpen, boolean notInLocation, int startisLate) {
		startPunchArea.setVisibility(View.GONE);//区域
		startPunchTime.setVisibility(View.GONE);//时间
		startPunchLocation.setVisibility(View.INVISIBLE);//打卡外勤的地址
		startPunchIcon.setVisibility(View.VISIBLE);//图标
		startPunchHint.setVisibility(View.VISIBLE);//提示
		startTimer.setVisibility(View.VISIBLE);//计时器
		// A Chronometer shows elapsedRealtime minus its base, so moving the base back by the time
		// since getTodayStartMillis() makes it show the time of day: 9 hours after that start it
		// reads 09:00:00 and keeps counting.
		startTimer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - TimeFormatter.getTodayStartMillis()));
		startTimer.start();
		// showEndWorkPlan sets these two state icons again with their values swapped, and it runs
		// later in applyUpdate.
		startStateIcon.setImageResource(2131231550);
		endStateIcon.setImageResource(2131231551);
		//开启gps的时候
		if (gpsOpen) {
			if (notInLocation) {
				Drawable drawableLeft = getResources().getDrawable(2131231466);
				// setCompoundDrawables draws with the drawable's own bounds, so each drawable is
				// given its intrinsic size first; without bounds it would be drawn at zero size.
				drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
				startPunchIcon.setImageResource(2131231483);
				startPunchHint.setCompoundDrawables(drawableLeft, null, null, null);
				// Outside the allowed range, the hint shows the current location, or a fallback
				// string when no location is known.
				startPunchHint.setText(TextUtils.isEmpty(singlePlanBean.getCurrentLocationStr()) ? getString(2131887063) : singlePlanBean.getCurrentLocationStr());
			} else {
				Drawable drawableLeft = getResources().getDrawable(2131231026);
				drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
				startPunchHint.setCompoundDrawables(drawableLeft, null, null, null);
				startPunchHint.setText(TextUtils.isEmpty(singlePlanBean.getCurrentLocationStr()) ? getString(2131886562) : singlePlanBean.getCurrentLocationStr());
				// Within range, a startisLate of 0 and of 1 select different images.
				if (startisLate == 0) {
					startPunchIcon.setImageResource(2131231480);
				} else {
					startPunchIcon.setImageResource(2131231482);
				}
			}
		} else {
			// With GPS off, the icon, hint text and hint drawable are fixed, whatever the plan's
			// location or time.
			startPunchIcon.setImageResource(2131231481);
			startPunchHint.setText(getString(2131887106));
			Drawable drawableLeft = getResources().getDrawable(2131231350);
			drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
			startPunchHint.setCompoundDrawables(drawableLeft, null, null, null);
		}
	}

	/**
	 * 创建未打卡的考勤计划
	 */
	public final void showEndWorkPlan(SinglePlan singlePlanBean, boolean gpsOpen, boolean notInLocation, int lateExit) {
		endPunchArea.setVisibility(View.GONE);
		endPunchTime.setVisibility(View.GONE);
		endPunchLocation.setVisibility(View.INVISIBLE);
		endPunchIcon.setVisibility(View.VISIBLE);
		endPunchHint.setVisibility(View.VISIBLE);
		endTimer.setVisibility(View.VISIBLE);
		// The same time-of-day clock as the check-in timer.
		endTimer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - TimeFormatter.getTodayStartMillis()));
		endTimer.start();
		// These are the reverse of showStartWorkPlan's values and are applied after it, so they
		// remain when both halves show an unpunched plan.
		startStateIcon.setImageResource(2131231551);
		endStateIcon.setImageResource(2131231550);
		//开启gps的时候
		if (gpsOpen) {
			if (notInLocation) {//如果不在范围内就需要展示灰色按钮
				Drawable drawableLeft = getResources().getDrawable(2131231466);
				drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
				endPunchIcon.setImageResource(2131231483);
				endPunchHint.setCompoundDrawables(drawableLeft, null, null, null);
				endPunchHint.setText(TextUtils.isEmpty(singlePlanBean.getCurrentLocationStr()) ? getString(2131887063) : singlePlanBean.getCurrentLocationStr());
			} else {
				Drawable drawableLeft = getResources().getDrawable(2131231026);
				drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
				endPunchHint.setCompoundDrawables(drawableLeft, null, null, null);
				endPunchHint.setText(TextUtils.isEmpty(singlePlanBean.getCurrentLocationStr()) ? getString(2131886562) : singlePlanBean.getCurrentLocationStr());
				// The test is the reverse of the start half's: a non-zero lateExit, meaning the
				// end time is not yet reached, takes the same image the start half uses for a late
				// check-in.
				if (lateExit != 0) {
					endPunchIcon.setImageResource(2131231482);
				} else {
					endPunchIcon.setImageResource(2131231480);
				}
			}
		} else {//没有开启gps的时候
			endPunchIcon.setImageResource(2131231481);
			endPunchHint.setText(getString(2131887106));
			Drawable drawableLeft = getResources().getDrawable(2131231350);
			drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
			endPunchHint.setCompoundDrawables(drawableLeft, null, null, null);
		}
	}
}
