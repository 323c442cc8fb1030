/*
 * Base activity for screens made of page fragments. On creation it records the page name, sets an
 * immersive status bar, hides the soft keyboard with pan adjustment and attaches a keyboard patch
 * to the content view. Pausing cancels the queued requests tagged with the class name. Touches
 * outside a focused EditText hide the keyboard. Keys go to the current fragment first; back then
 * pops nested fragments or needs a second press within three seconds. Fragment transitions keep
 * the shared page name and keyboard patch in step with the visible page.
 */
package com.meldavel.cms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.meldavel.framework.util.KeyboardPatch;
import com.meldavel.framework.util.StatusBarUtil;
import com.meldavel.framework.view.PageFragment;
import com.meldavel.framework.view.PageFragmentActivity;
import com.meldavel.library.http.CommonUtils;
import com.meldavel.volley.RequestQueueHelper;

public class FragmentActivityBase extends PageFragmentActivity {

    /**
     * Created in onCreate and switched per page in onTransitionAfter, so it is non-null only after
     * onCreate.
     */
    private KeyboardPatch mKeyboardPatch;

    /**
     * 记录处理第一次按back键的时间
     */
    private long mFirsTime = 0;

    /**
     * True from just before super.onResume until just after super.onPause, so code running inside
     * either super call sees the activity as visible.
     */
    private boolean mVisibleState = false;

    public boolean getVisibleState() {
        return mVisibleState;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same string used as the request tag that onPause cancels.
        MyApplication.getInstance().setCurrentPageName(getClass().getName().toString());

        StatusBarUtil.setImmersiveStatusBar(this, false);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mKeyboardPatch = new KeyboardPatch(this, findViewById(android.R.id.content));
    }

    @Override
    protected void onResume() {
        mVisibleState = true;

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mVisibleState = false;

        RequestQueueHelper.getInstance().cancelAll(getClass().getName().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        PageFragment pageFragment = getCurrentFragment();
        if (pageFragment != null) {
            // Keeps only the low 16 bits, so a code such as 0x00010005 reaches the fragment as 5.
            pageFragment.onParentActivityResult(requestCode & 0xffff, resultCode, data);
        }
    }

    /**
     * 点击空白处隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // The focused view is checked before dispatch, so it is still the field being edited.
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // Down events still go through normal dispatch after hiding, so the tapped view gets
            // its press.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Falls back to the activity's own handler when no view consumed the event.
        return onTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText counts; null or any other focused view keeps the keyboard as it
        // is.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict bounds put edge touches outside; with left 0 and width 100, x 50 keeps the
            // keyboard, x 100 hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void receiveMessage(Message message) {

    }

    @Override
    public void onTransitionAfter(String pageName) {
        PageFragment pageFragment = getCurrentFragment();
        if (pageFragment != null) {
            // Each page decides whether the keyboard patch applies while it is shown.
            mKeyboardPatch.setEnabled(pageFragment.getKeyboardPatchEnabled());
        }

        MyApplication.getInstance().setCurrentPageName(pageName);
    }

    @Override
    public void onTransitionBefore(String pageName, boolean animated) {
        // 取消当前页面的请求
        PageFragment pageFragment = getCurrentFragment();
        if (pageFragment != null && pageFragment.getRequestCancel()) {
            // This runs before onTransitionAfter stores the new name, so it cancels the outgoing
            // page's requests.
            RequestQueueHelper.getInstance().cancelAll(MyApplication.getInstance().getCurrentPageName());
        }
    }

    /**
     * 对应于页面内的onKeyDown事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean consume = false;

        // 传递到当前Fragment处理
        PageFragment pageFragment = getCurrentFragment();
        if (pageFragment != null && CommonUtils.isFragmentAttached(pageFragment)) {
            consume = pageFragment.dispatchKeyEvent(event);
        }

        if (!consume
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Nested fragment levels are unwound before the exit prompt is considered.
            if (hasBack()) { // Fragment内嵌式的层级返回功能
                backFragment();
                return true;
            }

            // mFirsTime starts at 0, so the first press shows the toast; at 10000 ms toast, at
            // 12000 ms (gap 2000) exit, at 14000 ms instead of 12000 another toast.
            if (System.currentTimeMillis() - mFirsTime > 3000) {
                Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                mFirsTime = System.currentTimeMillis();
                return true;
            } else {
                // Not returned here, so the event also continues to default dispatch below.
                onBackPressed();
            }
        }

        if (consume) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

}
