/*
 * Shows a three-page swipeable intro screen and leaves it through a button on the last page.
 * onActivityCreatedProxy turns off fullscreen on the host window, then calls initPages and
 * initDots. initPages inflates the three page views into the shared pages list and connects the
 * pager to an adapter that serves those same views. initDots builds one indicator dot per page, so
 * it must run after initPages. The page listener keeps the highlighted dot in step with the
 * selected page and passes scroll offsets to the pager.
 */
package com.meldavel.cms;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meldavel.account.LoginPrefs;
import com.meldavel.framework.view.MyViewPager;

import java.util.ArrayList;

public class GuideFragment extends BaseFragment implements View.OnClickListener{

    private ViewGroup rootView;
    private MyViewPager pager;

    /**
     * One indicator per page, matched to pages by index; stays null until initDots runs with at
     * least one page, which onPageSelected checks before looping.
     */
    private ImageView[] dots;
    private ViewGroup dotContainer;
    /**
     * The only page view instances; the adapter adds and removes these exact objects instead of
     * inflating new ones per position.
     */
    private ArrayList<View> pages;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // turned into LayoutParams here.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_guide, null);
        return rootView;
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);

        mActivity.getWindow().setFormat(PixelFormat.RGBA_8888);

        //取消全屏
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LayoutInflater inflater = mActivity.getLayoutInflater();

        // Order matters: initDots sizes its array from pages, which initPages fills.
        initPages(inflater);
        initDots();

    }

    void initPages(LayoutInflater inflater){

        pages = new ArrayList<>();
        pages.add(inflater.inflate(R.layout.guide_item_01, null));
        pages.add(inflater.inflate(R.layout.guide_item_02, null));

        View item = inflater.inflate(R.layout.guide_item_03, null);
        pages.add(item);

        // Only the third page has the enter button, so the guide can only be left from the last
        // page.
        item.findViewById(R.id.bt_guid_enter).setOnClickListener(this);

        pager = rootView.findViewById(R.id.mvp_guide_pages);
        pager.setViewCount(pages.size());
        pager.setAdapter(new GuidePagerAdapter());
        GuidePageListener pageListener = new GuidePageListener();
        pager.setOnPageChangeListener(pageListener);

    }

    void initDots(){

        int count = pages.size();

        if (count > 0){

            dots = new ImageView[count];
            dotContainer = rootView.findViewById(R.id.llyt_guide_dots);

            for (int i = 0; i < count; i++){

                ImageView dot = new ImageView(mActivity);
                // These constructor and margin values are raw pixels, not dp, so the dots look
                // smaller on denser screens.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
                params.setMargins(10,0,10,0);
                dot.setLayoutParams(params);

                dots[i] = dot;
                // Dot 0 starts highlighted to match the pager's initial page 0, before any
                // onPageSelected call.
                dots[i].setBackgroundResource((i == 0) ? R.drawable.ic_guide_dot_press : R.drawable.ic_guide_dot_nor);

                dotContainer.addView(dots[i]);
            }

        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id){

            case R.id.bt_guid_enter:

                // The flag is cleared before jumping, so later taps do nothing. When it is not the
                // first launch, the tap has no effect at all.
                if (LoginPrefs.isFirstLaunch()){
                    LoginPrefs.setFirstLaunch(false);
                    jumpFragment(PrivacyPolicyFragment.class);
                }

                break;

            default:
                break;

        }

    }

    @Override
    protected boolean getBackCacheStatus() {
        return false;
    }

    class GuidePageListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Forwards the pixel offset of the current scroll, not the page index.
            pager.setCurrentItemPos(positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {

            //设置小点
            if (dots != null){

                int size = dots.length;
                for (int i = 0; i < size; i++){
                    // Example with three dots and position 2: dots 0 and 1 get the normal drawable
                    // and dot 2 gets the pressed one.
                    dots[i].setBackgroundResource((position == i) ? R.drawable.ic_guide_dot_press : R.drawable.ic_guide_dot_nor);
                }

            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }


    }

    class GuidePagerAdapter extends PagerAdapter{

        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager)container).addView(pages.get(position));
            // Returning the view itself is what lets isViewFromObject match pages by identity.
            return pages.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView(pages.get(position));
        }

        @Override
        public int getCount() {

            // Guards the count for the case where pages is null; here pages is assigned before
            // setAdapter.
            return pages != null ? pages.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

}
