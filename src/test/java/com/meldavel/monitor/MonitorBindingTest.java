package com.meldavel.monitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.meldavel.monitor.binding2.MonitorInfoBaseBinding;
import com.meldavel.monitor.viewmodel.SummaryViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A monitor layout found through the app's mapper, bound to the view model its presenter fills. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorBindingTest {

    @Test
    public void bindingShowsTheModelOnTheNextLoopAndFollowsItsFields() {
        MonitorInfoBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.layout_temperature_detail_header_view, null, false);
        SummaryViewModel model = new SummaryViewModel();
        model.title.set("38.5℃");
        model.subtitle.set("中等热度");
        binding.setDetail(model);
        // The value text is the second child of the root's first child, so moving views in this
        // layout breaks the lookup.
        TextView value = (TextView) ((ViewGroup) ((ViewGroup) binding.getRoot()).getChildAt(0)).getChildAt(1);
        // Data binding holds the first bind for the next frame, so the text is still empty right
        // after setDetail.
        assertEquals("", value.getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("38.5℃", value.getText().toString());

        // A change to an observable field only schedules a rebind; the text follows once the
        // looper runs again.
        model.title.set("36.8℃");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("36.8℃", value.getText().toString());
    }
}
