/*
 * Base fragment for pages hosted by a PageFragmentActivity. Its navigation methods (forward, back,
 * jump, clear) pass their requests to the host activity. When the soft keyboard is showing, they
 * hide it first and send the request after a short delay. Lifecycle wrappers use the mCalled flag
 * to check that overriding hooks call super. The class reports finished transitions to the host
 * and, during alpha animations, keeps the view on a hardware layer only when that helps.
 * Subclasses can opt in to EventBus registration, which lasts from onViewCreated to onDestroy.
 */
package com.meldavel.framework.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.meldavel.framework.FragmentRegistry;
import com.meldavel.framework.R;
import com.meldavel.framework.entity.event.EventMassage;
import com.meldavel.framework.util.KeyboardUtil;
import com.meldavel.framework.util.SuperNotCalledException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PageFragment extends Fragment{
	/**
	 * Milliseconds between asking the keyboard to hide and sending a navigation request to the
	 * host, so the page change starts after the hide request.
	 */
	private static final int DELAY = 300;
	/**
	 * Set in onAttach only when the context is an Activity; navigation, transition and findView
	 * calls dereference it, so they need the fragment attached.
	 */
	protected PageFragmentActivity mActivity;
	// 每个PageFragment的独有TAG,用于识别Fragment对象
	private String mTag = getClass().getName();
	/**
	 * Set true by the base onInitial and false by onPerformLeave; exposed through getVisibleState.
	 */
	private boolean mVisibleState = false;
	/**
	 * Cleared before an overridable hook runs and set by the base version of that hook; if it is
	 * still false afterwards, the override skipped super and SuperNotCalledException is thrown.
	 */
	private boolean mCalled = false;
	public String getCustomTag(){
		return mTag;
	}
	
	/**
	 * Bundle handed to this page through setForwardData; this class only stores and returns it.
	 */
	private Bundle mForwardData;
	public Bundle getForwardData() {
		return mForwardData;
	}
	public void setForwardData(Bundle l_ForwardData) {
		this.mForwardData =l_ForwardData;		
	}
	
	
	
	/**
	 * Bundle set through setBackData; this class only stores and returns it.
	 */
	private Bundle mBackData;

	public Bundle getBackData() {
		return mBackData;
	}
	public void setBackData(Bundle backData) {
		mBackData = backData;
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Log.v("","--->TEST onAttach: " + getClass().getName());
		// The cast to PageFragmentActivity happens only for Activity contexts; for any other
		// context mActivity keeps its previous value.
		if(context instanceof Activity){
			mActivity=(PageFragmentActivity)context;
		}
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.v("","--->TEST onActivityCreated: " + getClass().getName());
		mActivity.onTransitionAfter(getClass().getName());
		performActivityCreatedProxy(savedInstanceState);
	}
	
	private void performActivityCreatedProxy(Bundle savedInstanceState){
		mCalled = false;
		onActivityCreatedProxy(savedInstanceState);
		if (!mCalled) {
            throw new SuperNotCalledException("PageFragment " + this
                    + " did not call through to super.onActivityCreatedProxy()");
		}
		onInitial();
	}
	
	/**
	 * Hook for subclasses; an override must call super, otherwise performActivityCreatedProxy
	 * throws.
	 */
	public void onActivityCreatedProxy(Bundle savedInstanceState) {
		mCalled = true;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.v("","--->TEST onHiddenChanged: " + (hidden ? "hidden, " : "visible, ") + getClass().getName());
		// Only a hidden-to-shown change notifies the host, so a page shown again gets the same
		// onTransitionAfter call as a newly created one.
		if(!hidden) {
			mActivity.onTransitionAfter(getClass().getName());
		}
	}
	
	/**
	 * Public entry for rerunning onInitial, with the same super-call check used for
	 * onActivityCreatedProxy.
	 */
	public final void performInitial(){
		mCalled = false;
		onInitial();
		if(!mCalled){
			throw new SuperNotCalledException("PageFragment " + this + " did not call through to super.onInitial()");
		}
	}

	/**
	 * Overrides must call super: it sets mCalled for the check and marks the page visible.
	 */
	public void onInitial(){
		mCalled = true;
		mVisibleState = true;
	}
	
	/**
	 * Clears the visible flag before onLeave, so the subclass hook already sees getVisibleState
	 * return false.
	 */
	public final void onPerformLeave(){
		mVisibleState = false;
		onLeave();
	}
	
	public void onLeave(){
	}
	
	public boolean getVisibleState(){
		return mVisibleState;
	}

	/**
	 * Empty callback for dialog results; subclasses override it to react.
	 */
	public void onDialogDone(String tag, boolean cancelled, int which) {}

	/**
	 * The forwardFirstFragment overloads reach the host with remove set to true and pass 0 for
	 * every animation id unless the caller supplies ids.
	 */
	public void forwardFirstFragment(Class<?> cls){
		forwardFirstFragment(cls, null, 0, 0, 0, 0);
	}
	
	public void forwardFirstFragment(Class<?> cls, Bundle bundle){
		forwardFirstFragment(cls, bundle, 0, 0, 0, 0);
	}
	
	public void forwardFirstFragment(Class<?> cls, int forwardIn, int forwardOut, int backIn, int backOut){
		forwardFirstFragment(cls, null, forwardIn, forwardOut, backIn, backOut);
	}
	
	public void forwardFirstFragment(Class<?> cls, Bundle bundle, int forwardIn, int forwardOut, int backIn, int backOut){
		forwardFragmentWrapper(cls, bundle, forwardIn, forwardOut, backIn, backOut, true);
	}
	
	/**
	 * The plain forwardFragment overloads take their animation ids from the getXxxAnima getters,
	 * so a subclass changes its default transitions by overriding those getters.
	 */
	public void forwardFragment(Class<?> cls){
		forwardFragment(cls, null, getForwardInAnima(), getForwardOutAnima(), getBackInAnima(), getBackOutAnima());
	}
	
	public void forwardFragment(Class<?> cls, Bundle bundle){
		forwardFragment(cls, bundle, getForwardInAnima(), getForwardOutAnima(), getBackInAnima(), getBackOutAnima());
	}

	public void forwardFragment(Class<?> cls, int forwardIn, int forwardOut, int backIn, int backOut){
		forwardFragment(cls, null, forwardIn, forwardOut, backIn, backOut);
	}
	
	public void forwardFragment(Class<?> cls, Bundle bundle, int forwardIn, int forwardOut, int backIn, int backOut){
		forwardFragmentWrapper(cls, bundle, forwardIn, forwardOut, backIn, backOut, false);		
	}
	
	/**
	 * If the keyboard is showing, it is hidden and the host call is posted after DELAY through a
	 * Handler on the calling thread's looper, with the arguments captured by the lambda; otherwise
	 * the host is called at once. remove is true for the forwardFirstFragment path and false for
	 * forwardFragment.
	 */
	private void forwardFragmentWrapper(Class<?> cls, Bundle bundle, int forwardIn, int forwardOut, int backIn, int backOut, boolean remove){
		if(KeyboardUtil.isKeyboardShowing(getActivity())){
			KeyboardUtil.hideKeyboard(getActivity());
			new Handler().postDelayed(() -> {
				mActivity.forwardFragment(cls, bundle, forwardIn, forwardOut, backIn, backOut, remove);
			}, DELAY);
		} else {
			mActivity.forwardFragment(cls, bundle, forwardIn, forwardOut, backIn, backOut, remove);
		}
	}

	/**
	 * Follows the same keyboard-hide-then-delay pattern as forwardFragmentWrapper before going
	 * back one page through the host.
	 */
	public void backFragment(){
		if(KeyboardUtil.isKeyboardShowing(getActivity())){
			KeyboardUtil.hideKeyboard(getActivity());
			new Handler().postDelayed(() -> {
				mActivity.backFragment();
			}, DELAY);
		} else {
			mActivity.backFragment();
		}
	}
	
	/**
	 * backStep is passed to the host unchanged; this class does not check its range.
	 */
	public void backFragment(int backStep){
		if(KeyboardUtil.isKeyboardShowing(getActivity())){
			KeyboardUtil.hideKeyboard(getActivity());
			new Handler().postDelayed(() -> {
				mActivity.backFragment(backStep);
			}, DELAY);
		} else {
			mActivity.backFragment(backStep);
		}
	}
	
	/**
	 * Asks the host to go back to the page of class cls, with the same keyboard handling.
	 */
	public void backFragment(Class<?> cls){
		if(KeyboardUtil.isKeyboardShowing(getActivity())){
			KeyboardUtil.hideKeyboard(getActivity());
			new Handler().postDelayed(() -> {
				mActivity.backFragment(cls);
			}, DELAY);
		} else {
			mActivity.backFragment(cls);
		}
	}
	
	/**
	 * The jumpFragment overloads default to backStep 1, clearOld false, a null bundle and 0 for
	 * every animation id unless these are supplied.
	 */
	public void jumpFragment(Class<?> cls){
		jumpFragmentWrapper(cls, null, 0, 0, 0, 0, 1, false);
	}

	public void jumpFragment(Class<?> cls, boolean clearOld){
		jumpFragmentWrapper(cls, null, 0, 0, 0, 0, 1, clearOld);
	}

	public void jumpFragment(Class<?> cls, Bundle bundle){
		jumpFragmentWrapper(cls, bundle, 0, 0, 0, 0, 1, false);
	}
	
	public void jumpFragment(Class<?> cls, Bundle bundle, boolean clearOld){
		jumpFragmentWrapper(cls, bundle, 0, 0, 0, 0, 1, clearOld);
	}

	public void jumpFragment(Class<?> cls, Bundle bundle, int forwardIn, int forwardOut, int backIn, int backOut){
		jumpFragmentWrapper(cls, bundle, forwardIn, forwardOut, backIn, backOut, 1, false);
	}

	public void jumpFragment(Class<?> cls, int backStep){
		jumpFragmentWrapper(cls, null, 0, 0, 0, 0, backStep, false);
	}
		
	public void jumpFragment(Class<?> cls, Bundle bundle, int backStep){
		jumpFragmentWrapper(cls, bundle, 0, 0, 0, 0, backStep, false);
	}
	
	public void jumpFragment(Class<?> cls, Bundle bundle, int forwardIn, int forwardOut, int backIn, int backOut, int backStep){
		jumpFragmentWrapper(cls, bundle, forwardIn, forwardOut, backIn, backOut, backStep, false);
	}
	
	/**
	 * Public, so callers can give every jump parameter directly; it applies the same keyboard
	 * delay before handing off to the host.
	 */
	public void jumpFragmentWrapper(Class<?> cls, Bundle bundle, int forwardIn, int forwardOut, int backIn, int backOut, int backStep, boolean clearOld){
		if(KeyboardUtil.isKeyboardShowing(getActivity())){
			KeyboardUtil.hideKeyboard(getActivity());
			new Handler().postDelayed(() -> {
				mActivity.jumpFragment(cls, bundle, forwardIn, forwardOut, backIn, backOut, backStep, clearOld);
			}, DELAY);
		} else {
			mActivity.jumpFragment(cls, bundle, forwardIn, forwardOut, backIn, backOut, backStep, clearOld);
		}	
	}
	
	public boolean hasFragment(Class<?> cls){
		return mActivity.hasFragment(cls);
	}
	
	/**
	 * The clearFragment overloads default to a null bundle, 0 for every animation id and clearOld
	 * false.
	 */
	public void clearFragment(Class<?> cls){
		clearFragmentWrapper(cls, null, 0, 0, 0, 0, false);
	}
	
	public void clearFragment(Class<?> cls, boolean clearOld){
		clearFragmentWrapper(cls, null, 0, 0, 0, 0, clearOld);
	}

	public void clearFragment(Class<?> cls, Bundle bundle){
		clearFragmentWrapper(cls, bundle, 0, 0, 0, 0, false);
	}
	
	public void clearFragment(Class<?> cls, Bundle Bundle, boolean clearOld){
		clearFragmentWrapper(cls, Bundle, 0, 0, 0, 0, clearOld);
	}
	
	public void clearFragment(Class<?> cls, Bundle Bundle, int forwardIn, int forwardOut, int backIn, int backOut, boolean clearOld){
		clearFragmentWrapper(cls, Bundle, forwardIn, forwardOut, backIn, backOut, clearOld);
	}
	
	/**
	 * Passes everything to the host's clearFragment, delayed by DELAY when the keyboard had to be
	 * hidden first.
	 */
	public void clearFragmentWrapper(Class<?> cls, Bundle Bundle, int forwardIn, int forwardOut, int backIn, int backOut, boolean clearOld){
		if(KeyboardUtil.isKeyboardShowing(getActivity())){
			KeyboardUtil.hideKeyboard(getActivity());
			new Handler().postDelayed(() -> {
				mActivity.clearFragment(cls, Bundle, forwardIn, forwardOut, backIn, backOut, clearOld);
			}, DELAY);
		} else {
			mActivity.clearFragment(cls, Bundle, forwardIn, forwardOut, backIn, backOut, clearOld);
		}
	}

	//设置默认页面转换动画
	public int getForwardInAnima(){return R.anim.activity_transition_push_left_in;}
	public int getForwardOutAnima(){return R.anim.activity_transition_push_left_out;}
	public int getBackInAnima(){return R.anim.activity_transition_push_right_in;}
	public int getBackOutAnima(){return R.anim.activity_transition_push_right_out;}
	

	/**
	 * Read from the host; this class keeps no transition mode of its own.
	 */
	public boolean getTransitionMode() {
		return mActivity.getTransitionMode();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		Log.v("","--->TEST onCreateAnimation: " + (enter ? "enter, " : "exit, ") 
				+ (nextAnim > 0 ? "anim, " : "don't anim, ") + getClass().getName());
		// The super result wins; a resource is loaded only when super returns null and nextAnim is
		// non-zero. For example, nextAnim 0 with a null super result returns null, and no listener
		// is attached.
		Animation super_anim = super.onCreateAnimation(transit, enter, nextAnim);
		Animation anim = null;
		if(super_anim == null && nextAnim != 0){
			anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
		} else {
			anim = super_anim;
		}
		if (anim != null && getView() != null) {
			// Computed before the next line changes the layer type, so it describes the view as it
			// was. It is true only when the view had no layer, has overlapping rendering and the
			// animation changes alpha.
			final boolean hwLayer = shouldRunOnHWLayer(getView(), anim);
			// Every animated view is put on a hardware layer at once; when the animation starts,
			// the posted callback keeps that layer or sets none according to hwLayer.
			getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override public void onAnimationStart(Animation animation) {
					Log.v("","--->TEST animation start: " + (enter ? "enter" : "back") + ", " 
							+ getClass().getName());
					if(getView() != null){
						// Posted to the view's queue so the layer change runs after the current
						// callback; getView is checked again because the view may be gone by then.
						getView().post(() -> {
							setLayerTypeForState(hwLayer);
						});
					}
					performTransitionAnimationStart(enter);
				}
				private void setLayerTypeForState(boolean enable)
				{
					if(getView() != null){
						ViewCompat.setLayerType(getView(), enable ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
					}
				}
				@Override public void onAnimationEnd(Animation animation) {
					Log.v("","--->TEST animation end: " + (enter ? "enter" : "back") + ", " 
							+ getClass().getName());
					// Reset only when hwLayer is true, because when it is false the start callback
					// has already set the layer to none.
					if(getView() != null && hwLayer){
						getView().post(() -> {
							resetLayerType();
						});
					}
					performTransitionAnimationEnd(enter);
				}
				private void resetLayerType()
				{
					if(getView() != null){
						ViewCompat.setLayerType(getView(), View.LAYER_TYPE_NONE, null);
					}
				}
				@Override public void onAnimationRepeat(Animation animation) {}
		    });
		}		
		return anim;
	}
	
	private boolean shouldRunOnHWLayer(@NonNull View v, @NonNull Animation animation)
	{
		return ViewCompat.getLayerType(v) == View.LAYER_TYPE_NONE
				&& ViewCompat.hasOverlappingRendering(v) && modifiesAlpha(animation);
	}
	
	/**
	 * Detects an AlphaAnimation given directly or as a direct child of an AnimationSet; nested
	 * sets are not searched. A set of Translate plus Alpha gives true; a set whose only child is a
	 * set containing Alpha gives false.
	 */
	private boolean modifiesAlpha(@NonNull Animation animation)
	{
		if (animation instanceof AlphaAnimation)
		{
			return true;
		}
		else if (animation instanceof AnimationSet)
		{
			List<Animation> anims = ((AnimationSet) animation).getAnimations();
			for (int i = 0; i < anims.size(); i++)
			{
				if (anims.get(i) instanceof AlphaAnimation)
				{
					return true;

				}
			}
		}
		return false;
	}
	
	private void performTransitionAnimationStart(boolean enter) {
		onTransitionAnimationStart(enter);
	}

	private void performTransitionAnimationEnd(boolean enter) {
		// The host is marked before the subclass hook runs, so the hook sees the host state after
		// the transition.
		mActivity.transitionAnimationMark();
		onTransitionAnimationEnd(enter);
	}

	protected void onTransitionAnimationStart(boolean enter) {}
	
	protected void onTransitionAnimationEnd(boolean enter) {}

	/**
	 * Searches the host activity's whole view hierarchy, not just this fragment's view. The cast
	 * is unchecked, so asking for the wrong T fails with ClassCastException where the result is
	 * used.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(@IdRes int id){
		return (T)mActivity.findViewById(id);
	}
	
	/**
	 * Empty hook for messages; subclasses override it.
	 */
	public void onReceiveMessage(Message msg){}
	public boolean getRequestCancel(){
		return true;
	}	

	public boolean getKeyboardPatchEnabled(){
		return false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only when the subclass opted in and the bus still holds this fragment.
		if(isRegisterEventBus() && EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		// When FragmentRegistry reports a fixed channel value, this fragment is handed to the
		// watcher from FragmentRegistry.getRefWatcher.
		if(FragmentRegistry.getChannel().equals("bhj")) {
			FragmentRegistry.getRefWatcher(mActivity).watch(this);
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The isRegistered check keeps a recreated view from registering the same fragment twice.
		if(isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Returns false; a subclass returns true to receive EventMassage events between onViewCreated
	 * and onDestroy.
	 */
	protected boolean isRegisterEventBus(){
		return false;
	}

	/**
	 * Runs on the main thread; null events are dropped before receiveEvent.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBusCome(EventMassage event) {
		if(event != null){
			receiveEvent(event);
		}
	}

	protected void receiveEvent(EventMassage event){}

	/**
	 * Wraps what and data in an EventMassage and posts it on the default bus, so every registered
	 * subscriber for that type receives it, this fragment included if it opted in.
	 */
	protected <T> void postEvent(int what, T data){
		EventBus.getDefault().post(new EventMassage<T>(what, data));
	}

	/**
	 * Changes the alpha of the whole host window, not just this fragment; it needs getActivity to
	 * return an activity.
	 */
	public void setBackgroundAlpha(float bgAlpha){
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		getActivity().getWindow().setAttributes(lp);
	}
	
	/**
	 * The base version handles no key and returns false.
	 */
	public boolean dispatchKeyEvent(KeyEvent event){
		return false;
	}

	/**
	 * Returns false in the base class; subclasses override it to change the status.
	 */
	protected boolean getBackCacheStatus(){
		return false;
	}
	
	/**
	 * Returns no parameters in the base class.
	 */
	public Bundle onBackParameters(){
		return null;
	}

	/**
	 * Empty hook that subclasses override to receive activity results.
	 */
	public void onParentActivityResult(int requestCode, int resultCode, Intent data){
	}

}
