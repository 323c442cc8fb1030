package com.meldavel.framework.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldavel.framework.FragmentRegistry;
import com.meldavel.framework.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Page navigation through PageFragmentActivity with real PageFragments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PageFragmentActivityTest {

    /**
     * The host's callbacks do nothing, so only the navigation itself is under test.
     */
    public static class Host extends PageFragmentActivity {
        @Override public void onTransitionBefore(String fragmentName, boolean forward) {}
        @Override public void onTransitionAfter(String fragmentName) {}
        @Override public void receiveMessage(Message message) {}
    }

    public static class Page extends PageFragment {
        /**
         * Counts onInitial calls. A page returned to is expected to have run it twice.
         */
        int initials;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new TextView(inflater.getContext());
        }

        @Override
        public void onInitial() {
            super.onInitial();
            initials++;
        }

        @Override
        public Bundle onBackParameters() {
            Bundle back = new Bundle();
            back.putString("from", getClass().getSimpleName());
            return back;
        }
    }

    public static class PageA extends Page {}
    public static class PageB extends Page {}
    public static class PageC extends Page {}
    public static class PageD extends Page {}

    private Host host;

    @Before
    public void setUp() {
        // As MyApplication does: no leak watching outside the "bhj" channel.
        FragmentRegistry.init(RuntimeEnvironment.getApplication(), "");
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    /** Runs pending transactions and lets the page animations end. */
    private void settle() {
        // idleFor advances the main looper's clock. Two seconds covers the push and pop
        // animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void forward(Class<?> page, boolean animated) {
        if (animated) {
            host.forwardFragment(page, null, R.anim.activity_transition_push_left_in,
                    R.anim.activity_transition_push_left_out, R.anim.activity_transition_push_right_in,
                    R.anim.activity_transition_push_right_out, false);
        } else {
            // Zero animation ids forward without an animation.
            host.forwardFragment(page, null, 0, 0, 0, 0, false);
        }
        settle();
    }

    private PageFragment page(Class<?> cls) {
        // Pages are tagged with their class name. The lookup gives null once a page is removed.
        return (PageFragment) host.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    @Test
    public void forwardThenBackReturnsWithTheLeavingPagesData() {
        forward(PageA.class, false);
        forward(PageB.class, true);
        assertSame(page(PageB.class), host.getCurrentFragment());
        assertEquals(2, host.getFragmentQueueCount());
        // The page below is hidden, not removed.
        assertEquals(View.GONE, page(PageA.class).getView().getVisibility());

        host.backFragment();
        settle();
        PageFragment a = host.getCurrentFragment();
        assertSame(page(PageA.class), a);
        assertEquals("PageB", a.getBackData().getString("from"));
        // One call came on the first show, the second on the return.
        assertEquals(2, ((Page) a).initials);
        // The popped page is removed from the fragment manager, not just hidden.
        assertNull(page(PageB.class));
        assertEquals(1, host.getFragmentQueueCount());

        // The animated transitions have ended, so the gate lets the next one through.
        forward(PageC.class, true);
        forward(PageD.class, true);
        assertSame(page(PageD.class), host.getCurrentFragment());
        assertEquals(3, host.getFragmentQueueCount());
    }

    @Test
    public void forwardToTheTopPageIsIgnored() {
        forward(PageA.class, false);
        // Forwarding to the page already on top pushes nothing.
        forward(PageA.class, false);
        assertEquals(1, host.getFragmentQueueCount());
    }

    @Test
    public void jumpReplacesTheTopPage() {
        forward(PageA.class, false);
        forward(PageB.class, false);
        // The jump replaces B with C. The queue stays at 2, and back then skips B and lands on A.
        host.jumpFragment(PageC.class, null, 0, 0, 0, 0, 1, false);
        settle();
        assertSame(page(PageC.class), host.getCurrentFragment());
        assertNull(page(PageB.class));
        assertEquals(2, host.getFragmentQueueCount());
        host.backFragment();
        settle();
        assertSame(page(PageA.class), host.getCurrentFragment());
    }

    @Test
    public void clearLeavesOnlyTheTarget() {
        forward(PageA.class, false);
        forward(PageB.class, false);
        forward(PageC.class, false);
        // Clearing removes every page below and leaves D as the only fragment, both in the queue
        // and in the manager.
        host.clearFragment(PageD.class, null, 0, 0, 0, 0, false);
        settle();
        assertSame(page(PageD.class), host.getCurrentFragment());
        assertEquals(1, host.getFragmentQueueCount());
        assertEquals(1, host.getFragmentCount());
        assertNull(page(PageA.class));
        assertNull(page(PageB.class));
    }

    @Test
    public void backByCountPopsExactlyThatMany() {
        forward(PageA.class, false);
        forward(PageB.class, false);
        forward(PageC.class, false);
        forward(PageD.class, false);
        // Four pages, minus one, leaves C on top. Minus two more leaves A.
        host.backFragment(1);
        settle();
        assertSame(page(PageC.class), host.getCurrentFragment());
        host.backFragment(2);
        settle();
        assertSame(page(PageA.class), host.getCurrentFragment());
        assertNull(page(PageB.class));
        assertEquals(1, host.getFragmentQueueCount());
    }

    @Test
    public void coverViewInflatesItsLayoutThroughR() {
        // CoverView inflates its layout from the framework's R and places the items inside
        // llyt_cover_items.
        CoverView cover = new CoverView(host);
        TextView item = new TextView(host);
        cover.setItems(item);
        LinearLayout items = cover.findViewById(R.id.llyt_cover_items);
        assertNotNull(cover.findViewById(R.id.llyt_cover_container));
        assertSame(item, items.getChildAt(0));
    }
}
