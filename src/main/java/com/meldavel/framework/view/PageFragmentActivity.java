/*
 * An activity that runs its screens as PageFragment instances tagged by class name, with its own
 * navigation history in a FragmentCache and a ReferenceCounter guarding transitions.
 * forwardFragment, jumpFragment and clearFragment push a page; the backFragment variants pop one
 * or several. Each transition checks and acquires the counter, notifies the leaving page and the
 * subclass through performBeforeTransition, and builds one FragmentTransaction that hides,
 * removes, shows or adds fragments. It then updates the history and commits allowing state loss.
 * Without a custom animation the counter is released at once; otherwise it stays acquired until
 * transitionAnimationMark.
 */
package com.meldavel.framework.view;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public abstract class PageFragmentActivity extends AppCompatActivity {

    /**
     * The last history name is the visible page; the cache holds names of pages added along the
     * way. Both are created in onCreate, so no navigation method may run before it.
     */
    private FragmentCache mFragmentHistory;
    /**
     * Acts as a lock: a transition starts only when isAvailable is true, so calls made while one
     * is pending are dropped.
     */
    private ReferenceCounter mFragmentPageTransitionStateManage;

    public boolean getTransitionMode()
    {
        return mTransitionMode;
    }
    /**
     * True after a forward, jump or clear transition, false after a back transition.
     */
    private boolean mTransitionMode;

    public int getFragmentCount(){
        return mFragmentHistory.getCacheSize();
    }
    public int getFragmentQueueCount()
    {
        return mFragmentHistory.getHistorySize();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFragmentHistory = new FragmentCache();
        mFragmentPageTransitionStateManage = new ReferenceCounter(true);
    }

    public PageFragment getCurrentFragment() {
        // The top of the history names the visible page. Null is returned when that name is empty
        // or no fragment carries that tag.
        String tag=mFragmentHistory.getHistory(mFragmentHistory.getHistorySize()-1);
        if(!TextUtils.isEmpty(tag))
        {
            Fragment fragment= getSupportFragmentManager().findFragmentByTag(tag);
            if(fragment!=null)
            {
                return (PageFragment)fragment;
            }
        }

        return null;
    }

    /**
     * Needs a public no-argument constructor. Any reflection failure is printed and yields null,
     * which makes callers return without navigating.
     */
    private PageFragment createFragment(String className) {
        PageFragment fragment = null;
        try {
            fragment = (PageFragment) (Class.forName(className).newInstance());
        } catch (InstantiationException e) {

            e.printStackTrace();
        } catch (IllegalAccessException e) {

            e.printStackTrace();
        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        }

        return fragment;
    }

    private boolean checkRepeatPut(String targetFragment){
        int i=mFragmentHistory.getHistorySize();
        if(i>0){
            Log.v("", "--------------------------->PageFragmentActivity.PreviousFragment: " + mFragmentHistory.getHistory(i - 1));
            Log.v("", "--------------------------->PageFragmentActivity.CurrentFragment : " + targetFragment);
            // True when the requested page is already on top, so navigating to the current page is
            // ignored.
            return mFragmentHistory.getHistory(i-1).equals(targetFragment);
        }
        return false;
    }

    /**
     * Releases the transition lock. Animated transitions leave it held, so until this is called
     * every later transition returns early.
     */
    public final void transitionAnimationMark()
    {
        this.mFragmentPageTransitionStateManage.release();
    }
    public boolean hasBack()
    {
        return this.mFragmentHistory.getHistorySize()>1;
    }
    /**
     * Pushes a page, reusing the fragment tagged with its class name when present. Custom
     * animations apply only when resetHistory is false and all four ids are positive. resetHistory
     * empties the history, not the cache, before the push, so back navigation ends here while
     * earlier fragments stay hidden in the FragmentManager. Because fragments are reused, one name
     * may appear twice in the history, e.g. A, B, A, with one instance behind both entries.
     */
    public final void forwardFragment(Class<?> targetFragmentClass, Bundle arguments, int enterAnimaId, int exitAnimaId, int popenteranimaid, int popexitnimaid, boolean resetHistory) {

        String targetFragmentName = targetFragmentClass.getName();

        if(checkRepeatPut(targetFragmentName))return;

        Fragment targetFragment = getSupportFragmentManager().findFragmentByTag(targetFragmentName);
        boolean isExisting=false;


        if(targetFragment==null)//创建新页面
        {
            targetFragment = createFragment(targetFragmentName);
            isExisting = false;
        }
        else{
            isExisting=true;
        }


        if (targetFragment == null)
            return;

        if (!mFragmentPageTransitionStateManage.isAvailable()) {
            return;
        }

        mFragmentPageTransitionStateManage.acquire();

        PageFragment forwardFragment = (PageFragment) targetFragment;
        mTransitionMode=true;

        // Runs while the history top is still the leaving page, so the leave callbacks reach it.
        performBeforeTransition(true);

        forwardFragment.setForwardData(arguments);
        //已存在的页面重新初始化
        if(isExisting)
        {
            // A reused fragment is initialised again with the new data; a new one only receives
            // the data before being added.
            forwardFragment.performInitial();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        boolean hasAnima=false;
        if(!resetHistory&&enterAnimaId>0&&exitAnimaId>0&&popenteranimaid>0&&popexitnimaid>0)
        {
            transaction.setCustomAnimations(enterAnimaId, exitAnimaId, popenteranimaid, popexitnimaid);
            hasAnima=true;
        }
        // The previous top is hidden, not removed, so it keeps its state for backFragment.
        if(mFragmentHistory.getHistorySize()>0)
        {
            String originFragment=mFragmentHistory.getHistory(mFragmentHistory.getHistorySize()-1);
            if(!TextUtils.isEmpty(originFragment))
            {
                Fragment currentFragment =getSupportFragmentManager().findFragmentByTag(originFragment);
                if(currentFragment!=null)
                {
                    transaction.hide(currentFragment);
                }
            }
        }


        if(resetHistory)
        this.mFragmentHistory.clearHistory();

        this.mFragmentHistory.addHistory(targetFragmentName);
        this.mFragmentHistory.addCache(targetFragmentName);

        if(targetFragment.isAdded())
        {
            transaction.show(forwardFragment);
        }
        else {
            // New fragments go into the subclass's container, or the activity content view when
            // getPlaceHolder is 0 or less.
            transaction.add((getPlaceHolder()>0?getPlaceHolder():android.R.id.content), forwardFragment,targetFragmentName);
        }

        transaction.commitAllowingStateLoss();
        // Without a custom animation the lock is released here at once.
        if(!hasAnima)
            mFragmentPageTransitionStateManage.release();
    }

    public boolean isCurrentFragment(Class<?> targetFragmentClass)
    {

        String targetFragmentName = targetFragmentClass.getName();

        int i=mFragmentHistory.getHistorySize();
        if(i>0)
        {
            return mFragmentHistory.getHistory(i-1).equals(targetFragmentName);
        }
        return false;
    }

    /**
     * Pops one page. The top fragment is hidden if getBackCacheStatus is true, otherwise removed
     * together with the cache entry at the same index, and the page below is shown. The leaving
     * page's onBackParameters bundle reaches the revealed page through setBackData before
     * performInitial runs on it. Animations always come from the two fragments, and the lock is
     * not released here.
     */
    public void backFragment() {
        if(!hasBack())return;
        String originFragmentName = mFragmentHistory.getHistory(mFragmentHistory.getHistorySize() - 1);
        String targetFragmentName =mFragmentHistory.getHistory(mFragmentHistory.getHistorySize() - 2);
        if (TextUtils.isEmpty(originFragmentName)||TextUtils.isEmpty(targetFragmentName)) {
            return;
        }

        PageFragment originFragment = (PageFragment) getSupportFragmentManager().findFragmentByTag(originFragmentName);
        PageFragment targetFragment = (PageFragment) getSupportFragmentManager().findFragmentByTag(targetFragmentName);

        if (originFragment == null || targetFragment == null)
            return;

        if (!mFragmentPageTransitionStateManage.isAvailable()) {
            return;
        }

        mFragmentPageTransitionStateManage.acquire();
        mTransitionMode=false;

        Bundle bundle=performBeforeTransition(false);


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.setCustomAnimations(targetFragment.getBackInAnima(), targetFragment.getBackOutAnima(), originFragment.getForwardInAnima(), originFragment.getForwardOutAnima());
        boolean backCacheStatus=originFragment.getBackCacheStatus();
        if(backCacheStatus)
        {
            transaction.hide(originFragment);
        }
        else{
            transaction.remove(originFragment);
            // The index is taken before removeHistory, so it still points at the top.
            this.mFragmentHistory.removeCache(this.mFragmentHistory.getHistorySize() - 1);
        }
        transaction.show(targetFragment);

        transaction.commitAllowingStateLoss();

        // The history shrinks only after commit; its new top is the revealed page.
        this.mFragmentHistory.removeHistory(this.mFragmentHistory.getHistorySize() - 1);

        targetFragment.setBackData(bundle);

        targetFragment.performInitial();

    }

    /**
     * Pops backCount pages at once. Pages between the top and the destination are cleared without
     * animation, then one animated backFragment goes from the top to the destination. Example:
     * with history A,B,C,D,E and backCount 3, startIndex is 2; the loop drops D then C, leaving
     * A,B,E, and backFragment shows B.
     */
    public final void backFragment(int backCount)
    {
        if(backCount<1)return;
        else if(backCount==1)
        {
            backFragment();
            return;
        }

        if(!hasBack())return;

        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        int startIndex=mFragmentHistory.getHistorySize()-backCount;

        // Starts just below the top and walks down, so each removal leaves lower indices valid.
        for(int i=startIndex+backCount-1-1;i>=startIndex;i--)
        {
            String fragmentName=mFragmentHistory.getHistory(i);
            if(!TextUtils.isEmpty(fragmentName)) {

                PageFragment origin = (PageFragment)getSupportFragmentManager().findFragmentByTag(fragmentName);

                // Entries whose fragment is gone stay in the history.
                if(origin==null)continue;

                boolean backCacheStatus=origin.getBackCacheStatus();
                if(backCacheStatus)
                {
                    transaction.hide(origin);
                }
                else{
                    transaction.remove(origin);
                    mFragmentHistory.removeCache(i);
                }
                mFragmentHistory.removeHistory(i);
            }
        }
        transaction.commitAllowingStateLoss();
        backFragment();

    }
    /**
     * count ends as the number of entries above the match: 0 when the page is on top, so nothing
     * happens. With no match it reaches size-1, going back to the bottom page; with an empty
     * history it stays -1.
     */
    public final void backFragment(Class<?> targetFragmentClass)
    {
        int size=mFragmentHistory.getHistorySize()-1;
        int count=-1;
        for(int i=size;i>=0;i--)
        {
            count++;
            if(mFragmentHistory.getHistory(i)==targetFragmentClass.getName())
            {
                break;
            }

        }

        backFragment(count);
    }
    /**
     * Checks only the FragmentManager, so hidden pages count even after leaving the history.
     */
    public final boolean hasFragment(Class<?> targetFragmentClass)
    {
        return ((PageFragment) getSupportFragmentManager().findFragmentByTag(targetFragmentClass.getName()))!=null;

    }


    /**
     * Replaces the top minStep pages with the target. A minStep of 0 counts as 1, one above the
     * history size is clamped, and a negative one removes nothing. With isnewpage a new instance
     * is always created and the dropped pages' fragments stay in the FragmentManager. Example:
     * history A,B,C, minStep 2, jumping to D gives A,D.
     */
    public final void jumpFragment(Class<?> targetFragmentClass, Bundle arguments, int enterAnimaId, int exitAnimaId, int popenterAnimaId, int popexitAnimaId, int minStep,boolean isnewpage) {

        if(minStep==0)minStep=1;
        String targetFragmentName = targetFragmentClass.getName();

        if(checkRepeatPut(targetFragmentName))return;

        Fragment targetFragment =null;
        boolean isExisting=false;
        if(!isnewpage) {
            targetFragment = getSupportFragmentManager().findFragmentByTag(targetFragmentName);

            isExisting= targetFragment!=null;
        }
        else{
            isExisting=false;
        }

        if(targetFragment==null)
        targetFragment=createFragment(targetFragmentName);


        if (targetFragment == null)
            return;

        if (!mFragmentPageTransitionStateManage.isAvailable()) {
            return;
        }

        mFragmentPageTransitionStateManage.acquire();


        PageFragment forwardFragment = (PageFragment) targetFragment;

        mTransitionMode=true;

        performBeforeTransition(true);

        forwardFragment.setForwardData(arguments);

        if(isExisting)
        {
            forwardFragment.performInitial();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        boolean hasAnima=false;

        if(enterAnimaId>0&&exitAnimaId>0&&popenterAnimaId>0&&popexitAnimaId>0)
        {
            transaction.setCustomAnimations(enterAnimaId, exitAnimaId, popenterAnimaId, popexitAnimaId);
            hasAnima=true;
        }
        int size = mFragmentHistory.getHistorySize();
        if(size>0&&minStep>0)
        {
            if(minStep>size)
            {
                minStep=size;
            }

            int startRemoveIndex=size-minStep;

            for (int i = size - 1; i >= startRemoveIndex; i--) {

                    String fragmentname = mFragmentHistory.getHistory(i);
                    if (!TextUtils.isEmpty(fragmentname)&&!isnewpage&&fragmentname!=targetFragmentName) {

                        Fragment fragment =getSupportFragmentManager().findFragmentByTag(fragmentname);
                        if(fragment!=null)
                        transaction.remove(fragment);
                    }
            }

                // History and cache entries are dropped at the same indices, from the top down.
                for(int i=size-1;i >=startRemoveIndex ;i--){
                    mFragmentHistory.removeCache(i);
                    mFragmentHistory.removeHistory(i);
                }
        }

        this.mFragmentHistory.addHistory(targetFragmentName);
        this.mFragmentHistory.addCache(targetFragmentName);

        if(targetFragment.isAdded())
        {
            transaction.show(forwardFragment);
        }
        else {
            transaction.add((getPlaceHolder()>0?getPlaceHolder():android.R.id.content), forwardFragment,targetFragmentName);
        }

        transaction.commitAllowingStateLoss();
        if(!hasAnima)
            mFragmentPageTransitionStateManage.release();


    }

    /**
     * Makes the target the only page: cached fragments are removed from the FragmentManager unless
     * isnewpage, then cache and history are emptied and the target is pushed. With isnewpage, old
     * fragments stay in the manager though no longer tracked.
     */
    public final void clearFragment(Class<?> targetFragmentClass, Bundle arguments, int enterAnimaId, int exitAnimaId, int popenterAnimaId, int popexitAnimaId,boolean isnewpage)
    {
        String targetFragmentName = targetFragmentClass.getName();

        if(checkRepeatPut(targetFragmentName))return;

        Fragment targetFragment =null;
        boolean isExisting=false;
        if(!isnewpage) {
            targetFragment = getSupportFragmentManager().findFragmentByTag(targetFragmentName);

            isExisting= targetFragment!=null;
        }
        else{
            isExisting=false;
        }

        if(targetFragment==null)
            targetFragment=createFragment(targetFragmentName);


        if (targetFragment == null)
            return;

        if (!mFragmentPageTransitionStateManage.isAvailable()) {
            return;
        }

        mFragmentPageTransitionStateManage.acquire();

        PageFragment forwardFragment = (PageFragment) targetFragment;
        mTransitionMode=true;

        performBeforeTransition(true);

        forwardFragment.setForwardData(arguments);

        if(isExisting)
        {
            forwardFragment.performInitial();
        }


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        boolean hasAnima=false;
        if(enterAnimaId>0&&exitAnimaId>0&&popenterAnimaId>0&&popexitAnimaId>0)
        {
            transaction.setCustomAnimations( enterAnimaId, exitAnimaId, popenterAnimaId, popexitAnimaId);
            hasAnima=true;
        }

        int size=mFragmentHistory.getCacheSize();
        if(size>0) {

            for (int i = 0; i < size; i++) {
                String fragmentname=mFragmentHistory.getCache(i);
                if(!TextUtils.isEmpty(fragmentname)&&!isnewpage&&fragmentname!=targetFragmentName)
                {

                    Fragment fragment =getSupportFragmentManager().findFragmentByTag(fragmentname);
                    if(fragment!=null)
                        transaction.remove(fragment);
                }
            }
            mFragmentHistory.clearCache();
            mFragmentHistory.clearHistory();
        }

        this.mFragmentHistory.addHistory(targetFragmentName);
        this.mFragmentHistory.addCache(targetFragmentName);

        if(targetFragment.isAdded())
        {
            transaction.show(forwardFragment);
        }
        else {
            transaction.add((getPlaceHolder()>0?getPlaceHolder():android.R.id.content), forwardFragment,targetFragmentName);
        }

        transaction.commitAllowingStateLoss();


        if(!hasAnima)
            mFragmentPageTransitionStateManage.release();
    }


    /**
     * Runs before the history changes, so it acts on the leaving page. It calls onPerformLeave,
     * calls onBackParameters only on back, clears focus from the page's view, then calls
     * onTransitionBefore with its name. Returns null when going forward or when the history is
     * empty.
     */
    private Bundle performBeforeTransition(boolean forward) {
        Bundle bundle=null;

        int size=mFragmentHistory.getHistorySize();

        if(size>0)
        {
            PageFragment fragment = getCurrentFragment();
            if (fragment != null) {
                fragment.onPerformLeave();
                if(!forward)
                {
                    bundle = fragment.onBackParameters();
                }
                fragment.getView().clearFocus();
            }
            onTransitionBefore(mFragmentHistory.getHistory(mFragmentHistory.getHistorySize()-1),forward);
        }

        return bundle;

    }

    /**
     * Delivers to the visible page; nothing happens when there is none.
     */
    public void sendMessage(Message message)
    {
        PageFragment fragment=this.getCurrentFragment();
        if(fragment!=null)
        {
            fragment.onReceiveMessage(message);
        }
    }
    /**
     * name is a fragment tag, which for pages added here is the class name.
     */
    public void sendMessage(String name,Message message)
    {
        PageFragment fragment=(PageFragment)getSupportFragmentManager().findFragmentByTag(name);

        if(fragment!=null)
        {
            fragment.onReceiveMessage(message);
        }
    }
    public abstract void onTransitionBefore(String fragmentName,boolean forward);

    public abstract void onTransitionAfter(String fragmentName);

    /**
     * Container view id for new pages; 0 or less selects android.R.id.content.
     */
    protected int getPlaceHolder(){
        return 0;
    }

   public abstract void receiveMessage(Message message);
}
