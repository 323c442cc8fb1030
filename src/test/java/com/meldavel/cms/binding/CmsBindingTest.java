package com.meldavel.cms.binding;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meldavel.cms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** Each cms layout of the mapper gets its binding through the app's mapper, with every view it names found. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CmsBindingTest {

    @Test
    public void everyMappedLayoutBindsAllItsViews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only a plain Application runs here, so an AppCompat theme is set before any layout is
        // inflated.
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        int[] layouts = {R.layout.fragment_apply_dispose, R.layout.fragment_apply_manager, R.layout.fragment_apply_search,
                R.layout.fragment_apply_undispose, R.layout.fragment_auto_score, R.layout.fragment_befor_end_service,
                R.layout.fragment_fetal_data, R.layout.fragment_fetal_gravida_monitor_data_list,
                R.layout.fragment_im_recent_contacts, R.layout.fragment_lease_apply_manager, R.layout.fragment_lease_manager,
                R.layout.fragment_monitor_main, R.layout.fragment_monitor_param, R.layout.fragment_search_hospital,
                R.layout.popwindow_end_service_menu, R.layout.popwindow_lease_manager, R.layout.rlv_item_apply_despose_manager,
                R.layout.rlv_item_apply_manager, R.layout.rlv_item_end_service, R.layout.rlv_item_fetal_gravida,
                R.layout.rlv_item_lease_info, R.layout.rlv_item_lease_info_detail, R.layout.vp_apply_search_page_item};
        for (int layout : layouts) {
            // With no parent and no attach, this checks only that the layout inflates and binds.
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(app), layout, null, false);
            String name = app.getResources().getResourceEntryName(layout);
            // A null binding means the app's mapper has no entry for this layout; the message
            // names it.
            assertNotNull(name, binding);
            // The loop walks every class from the binding's own class up to ViewDataBinding. View
            // fields declared at each level are checked, not just those of the most derived class.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (View.class.isAssignableFrom(field.getType())) {
                        // Some generated view fields are not public, so they are read by
                        // reflection.
                        field.setAccessible(true);
                        assertNotNull(name + "." + field.getName(), field.get(binding));
                    }
                }
            }
        }
    }
}
