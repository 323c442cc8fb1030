/*
 * Hosts the child activities of an ActivityGroup by placing each one's window decor view in a
 * ViewAnimator inside the container the subclass supplies. Two lists act as parallel stacks, one
 * of child names (simple class names, also used as LocalActivityManager ids) and one of their
 * decor views, kept at matching indexes. gotoActivity pushes a child with forward animations,
 * backActivity pops one with back animations, and gotoMainActivity empties both stacks before
 * opening a new root. Subclass hooks run around each switch: onBeforeCutover before it,
 * onAfterCutover after it, and onNotifyAnimation when the in animation starts and when the out
 * animation ends.
 */
package com.meldavel.framework.view;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制基于ActivityGroup的View
 */
public abstract class MyActivityGroup extends ActivityGroup implements IMyActivityGroup {

	private LocalActivityManager mLocalActivityManager;
	private ViewGroup mContainer;
	// 子Activity的先后顺序
	private List<String> mCurrentActivityString = null;
	// 子Activity的View历史顺序
	private ArrayList<View> mActivityHistory = null;
	// 与子Activity交互的View动画
	private ViewAnimator mViewAnimator = null;

	/**
	 * animState values passed to onNotifyAnimation.
	 */
	public final static int ACTIVITY_ANIM_STATE_START = 0;
	public final static int ACTIVITY_ANIM_STATE_END = 1;

	/**
	 * cutoverMode values passed to onNotifyAnimation.
	 */
	public final static int ACTIVITY_CUTOVER_MODE_FORWARD = 0;
	public final static int ACTIVITY_CUTOVER_MODE_BACK = 1;

	protected abstract ViewGroup getContainer();


	public abstract int getForwardInAnima();

	public abstract int getForwardOutAnima();

	public abstract int getBackOutAnima();

	public abstract int getBackInAnima();

	public abstract void onAfterCutover(String activityName);

	/**
	 * cutoverMode is true for gotoActivity and false for backActivity; only backActivity uses the
	 * returned bundle, handing it to the animation listeners.
	 */
	public abstract Bundle onBeforeCutover(String activityName, boolean cutoverMode, boolean isGotoMainActivity);

	public abstract void onNotifyAnimation(int animState, int cutoverMode, Bundle bundle);


	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		mCurrentActivityString = new ArrayList<String>();
		mActivityHistory = new ArrayList<View>();
		mViewAnimator = new ViewAnimator(this);
		mViewAnimator.setAnimateFirstView(false);
	}

	/**
	 * 获取当前Activity
	 *
	 * @return 当前Activity
	 */
	public Activity getCurActivity() {
		// Requires a prior gotoActivity: the manager is fetched there, and the name stack must not
		// be empty.
		return mLocalActivityManager.getActivity(mCurrentActivityString
				.get(mCurrentActivityString.size() - 1));

	}

	/**
	 * 访问主Activity
	 */
	protected void gotoMainActivity(Class<?> cls, boolean mode) {

		// 跳至主Activity前调用（设置主Activity的数据）
		beforeCutover(mode, true);

		// 初始化当前子Activity记录
		mCurrentActivityString.clear();
		// Both stacks and the animator's children are emptied together so their indexes stay
		// aligned; the following gotoActivity then finds no current name and skips the
		// onBeforeCutover hook already called above.
		mActivityHistory.clear();
		mViewAnimator.removeAllViews();

		gotoActivity(cls, null);

		// 通知Activity切换动画结束
		onNotifyAnimation(ACTIVITY_ANIM_STATE_END,
				mode ? ACTIVITY_CUTOVER_MODE_FORWARD : ACTIVITY_CUTOVER_MODE_BACK,
				null);

	}

	/**
	 * 访问子Activity<br/>
	 *
	 * @param cls
	 *            子Activity
	 */
	protected void gotoActivity(Class<?> cls, Bundle bundle) {
		if (mLocalActivityManager == null) {
			mLocalActivityManager = getLocalActivityManager();
		}
		if (mContainer == null) {
			mContainer = getContainer();
		}
		mContainer.removeAllViews();
		// Children are keyed by simple class name, so an existing instance is reused rather than
		// started again.
		if (mLocalActivityManager.getActivity(cls.getSimpleName()) == null) {
			mLocalActivityManager.startActivity(cls.getSimpleName(),
					initIntent(cls));
		}
		// 跳至子Activity前调用（设置主Activity的数据）
		beforeCutover(true, false);

		// 设置当前子Activity记录
		mCurrentActivityString.add(cls.getSimpleName());
		View childView = mLocalActivityManager.getActivity(
				cls.getSimpleName()).getWindow().getDecorView();
		// 已在历史中的子Activity先移除旧记录，再移到栈顶
		int oldIndex = mActivityHistory.indexOf(childView);
		if (oldIndex >= 0) {
			mActivityHistory.remove(oldIndex);
			mCurrentActivityString.remove(oldIndex);
			mViewAnimator.removeView(childView);
		}

		mViewAnimator.setInAnimation(getInAnimation(getForwardInAnima(),
				ACTIVITY_CUTOVER_MODE_FORWARD, bundle));
		mViewAnimator.setOutAnimation(getOutAnimation(getForwardOutAnima(),
				ACTIVITY_CUTOVER_MODE_FORWARD, bundle));

		// 设置子Activity View历史顺序
		mActivityHistory.add(childView);

		// 通知已切换至子Activity
		onAfterCutover(cls.getSimpleName());

		// Activity切换View
		mViewAnimator.addView(childView);
		// Switches the displayed child using the forward in and out animations set above.
		mViewAnimator.showNext();

		// The container was emptied at the start of this method, so the animator is added back
		// each time.
		mContainer.addView(mViewAnimator, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private Bundle beforeCutover(boolean cutoverMode, boolean isGotoMainActivity) {
		Bundle bundle = null;
		// Returns null without calling the hook when no child is recorded, as after
		// gotoMainActivity clears the stacks.
		if (mCurrentActivityString != null
				&& mCurrentActivityString.size() > 0) {
			bundle = onBeforeCutover(
					mCurrentActivityString.get(mCurrentActivityString
							.size() - 1), cutoverMode, isGotoMainActivity);
		}
		return bundle;
	}

	/**
	 * 是否有上一个Activity<br/>
	 * 只有手动回退上一个Activity否则不允许回退主函数
	 *
	 */
	public boolean hasBack() {
		// 当子Activity添加后默认存在上一个，此处count>1
		if (mActivityHistory.size() > 1) {
			return true;
		}
		return false;
	}

	/**
	 * 访问上一个Activity<br/>
	 * 只有手动回退上一个Activity否则不允许回退主函数
	 */
	public void backActivity() {
		// 当子Activity添加后默认存在上一个，此处count>1
		if (mActivityHistory.size() > 1) {

			// 回退前调用（设置上一个Activity的数据）
			Bundle bundle = beforeCutover(false, false);

			// The bundle from onBeforeCutover is captured by these listeners and reaches
			// onNotifyAnimation.
			mViewAnimator.setInAnimation(getInAnimation(getBackInAnima(),
					ACTIVITY_CUTOVER_MODE_BACK, bundle));
			mViewAnimator.setOutAnimation(getOutAnimation(getBackOutAnima(),
					ACTIVITY_CUTOVER_MODE_BACK, bundle));

			// Shows the previous child before the top view is removed, so the animation has both
			// views to work with.
			mViewAnimator.showPrevious();
			mViewAnimator.removeView(mActivityHistory.get(mActivityHistory
					.size() - 1));

			// Names are popped before onAfterCutover so it receives the child now on top; the view
			// is popped afterwards, leaving both stacks the same length when this block ends.
			mCurrentActivityString.remove(mCurrentActivityString
					.size() - 1);
			onAfterCutover(mCurrentActivityString
					.get(mCurrentActivityString.size() - 1));

			mActivityHistory.remove(mActivityHistory.size() - 1);
			mActivityHistory.get(mActivityHistory.size() - 1).clearFocus();

			if (mLocalActivityManager == null) {
				mLocalActivityManager = getLocalActivityManager();
			}
			if (mContainer == null) {
				mContainer = getContainer();
			}
			mContainer.removeAllViews();

			mContainer
					.addView(mViewAnimator, new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Reports ACTIVITY_ANIM_STATE_START when the incoming view's animation begins; getOutAnimation
	 * reports the matching end state.
	 */
	private Animation getInAnimation(int resAnim,
			final int cutoverMode, final Bundle bundle) {
		Animation animation = AnimationUtils
				.loadAnimation(this, resAnim);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation anim) {
				onNotifyAnimation(ACTIVITY_ANIM_STATE_START, cutoverMode,
						bundle);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		return animation;
	}

	private Animation getOutAnimation(int resAnim,
			final int cutoverMode, final Bundle bundle) {
		Animation animation = AnimationUtils
				.loadAnimation(this, resAnim);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation anim) {
				onNotifyAnimation(ACTIVITY_ANIM_STATE_END, cutoverMode,
						bundle);
			}
		});
		return animation;
	}

	/**
	 * Shows an activity's decor view directly in the container, bypassing the animator and both
	 * stacks.
	 */
	private void setContainerView(String activityName, Class<?> cls) {
		if (mLocalActivityManager == null) {
			mLocalActivityManager = getLocalActivityManager();
		}
		if (mContainer == null) {
			mContainer = getContainer();
		}
		mContainer.removeAllViews();
		if (mLocalActivityManager.getActivity(activityName) == null) {
			mLocalActivityManager.startActivity(activityName,
					initIntent(cls));
		}
		View v = mLocalActivityManager.getActivity(activityName).getWindow()
				.getDecorView();
		mContainer.addView(v, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private Intent initIntent(Class<?> cls) {
		return new Intent(this, cls)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

}
