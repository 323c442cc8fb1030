/*
 * Resolves data binding classes for this module's layouts. A static table maps each layout
 * resource id to a local number from 1 to 23. getDataBinder switches on that number, checks the
 * root view's tag against the expected "layout/<name>_0" string and builds one binding class.
 * Layout ids missing from the table return null, so another mapper can handle them, and
 * collectDependencies lists those others. The table and the switch must change together: a layout
 * entered in only one of them either returns null or never reaches its case.
 */
package com.meldavel.cms;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.meldavel.cms.binding.ApplyDisposeBinding;
import com.meldavel.cms.binding.ApplyFormBindingImpl;
import com.meldavel.cms.binding.ApplyManagerBaseBindingImpl;
import com.meldavel.cms.binding.ApplyManagerBindingImpl;
import com.meldavel.cms.binding.LeaseApplyManagerBindingImpl;
import com.meldavel.cms.binding.ApplyManagerItemBindingImpl;
import com.meldavel.cms.binding.ApplyManagerTimeBindingImpl;
import com.meldavel.cms.binding.ApplySearchBinding;
import com.meldavel.cms.binding.ApplyUndisposeBinding;
import com.meldavel.cms.binding.AutoScoreBinding;
import com.meldavel.cms.binding.BeforeEndServiceBinding;
import com.meldavel.cms.binding.FetalGravidaBindingImpl;
import com.meldavel.cms.binding.FetalDataListBinding;
import com.meldavel.cms.binding.FetalListBinding;
import com.meldavel.cms.binding.HospitalSearchBindingImpl;
import com.meldavel.cms.binding.LeaseInfoBindingImpl;
import com.meldavel.cms.binding.LeaseItemBindingImpl;
import com.meldavel.cms.binding.LeaseManagerBindingImpl;
import com.meldavel.cms.binding.LeaseManagerDetailBindingImpl;
import com.meldavel.cms.binding.MessageBottomBarBindingImpl;
import com.meldavel.cms.binding.MonitorMainBindingImpl;
import com.meldavel.cms.binding.MonitorMainFragmentBindingImpl;
import com.meldavel.cms.binding.MonitorParamBindingImpl;

import java.util.ArrayList;
import java.util.List;

import com.meldavel.module_nim.ModuleDataBinderMapper;
import com.meldavel.monitor.MonitorDataBinderMapper;

public class CmsDataBinderMapper extends DataBinderMapper
{
    /**
     * SparseIntArray.get returns 0 for absent keys, which is why the local numbers start at 1 and
     * 0 means the layout is not handled here.
     */
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(23);

    
    /**
     * Each number here must match one case label in the switch below.
     */
    static
    {
        LAYOUT_IDS.put(R.layout.fragment_apply_dispose, 1);
        LAYOUT_IDS.put(R.layout.fragment_apply_manager, 2);
        LAYOUT_IDS.put(R.layout.fragment_apply_search, 3);
        LAYOUT_IDS.put(R.layout.fragment_apply_undispose, 4);
        LAYOUT_IDS.put(R.layout.fragment_auto_score, 5);
        LAYOUT_IDS.put(R.layout.fragment_befor_end_service, 6);
        LAYOUT_IDS.put(R.layout.fragment_fetal_data, 7);
        LAYOUT_IDS.put(R.layout.fragment_fetal_gravida_monitor_data_list, 8);
        LAYOUT_IDS.put(R.layout.fragment_im_recent_contacts, 9);
        LAYOUT_IDS.put(R.layout.fragment_lease_apply_manager, 10);
        LAYOUT_IDS.put(R.layout.fragment_lease_manager, 11);
        LAYOUT_IDS.put(R.layout.fragment_monitor_main, 12);
        LAYOUT_IDS.put(R.layout.fragment_monitor_param, 13);
        LAYOUT_IDS.put(R.layout.fragment_search_hospital, 14);
        LAYOUT_IDS.put(R.layout.popwindow_end_service_menu, 15);
        LAYOUT_IDS.put(R.layout.popwindow_lease_manager, 16);
        LAYOUT_IDS.put(R.layout.rlv_item_apply_despose_manager, 17);
        LAYOUT_IDS.put(R.layout.rlv_item_apply_manager, 18);
        LAYOUT_IDS.put(R.layout.rlv_item_end_service, 19);
        LAYOUT_IDS.put(R.layout.rlv_item_fetal_gravida, 20);
        LAYOUT_IDS.put(R.layout.rlv_item_lease_info, 21);
        LAYOUT_IDS.put(R.layout.rlv_item_lease_info_detail, 22);
        LAYOUT_IDS.put(R.layout.vp_apply_search_page_item, 23);
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId)
    {
        // Example: R.layout.fragment_auto_score gives 5 and reaches case 5; an id from another
        // module gives 0 and falls through to null.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0)
        {
            // A known layout whose root has no tag throws instead of returning null, so inflating
            // one of these layouts without its binding tag fails at once.
            final Object tag = view.getTag();
            if (tag == null)
            {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag string; any other tag throws
            // IllegalArgumentException naming the layout and the tag received.
            switch (localizedLayoutId)
            {
                case 1:
                {
                    if ("layout/fragment_apply_dispose_0".equals(tag))
                    {
                        // Classes without the Impl suffix are built the same way, from the
                        // component and the root view.
                        return new ApplyDisposeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_apply_dispose is invalid. Received: " + tag);
                }
                case 2:
                {
                    if ("layout/fragment_apply_manager_0".equals(tag))
                    {
                        // fragment_apply_manager yields ApplyManagerBaseBindingImpl, not
                        // ApplyManagerBindingImpl; callers that cast the result must expect this
                        // type.
                        return new ApplyManagerBaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_apply_manager is invalid. Received: " + tag);
                }
                case 3:
                {
                    if ("layout/fragment_apply_search_0".equals(tag))
                    {
                        return new ApplySearchBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_apply_search is invalid. Received: " + tag);
                }
                case 4:
                {
                    if ("layout/fragment_apply_undispose_0".equals(tag))
                    {
                        return new ApplyUndisposeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_apply_undispose is invalid. Received: " + tag);
                }
                case 5:
                {
                    if ("layout/fragment_auto_score_0".equals(tag))
                    {
                        return new AutoScoreBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_auto_score is invalid. Received: " + tag);
                }
                case 6:
                {
                    if ("layout/fragment_befor_end_service_0".equals(tag))
                    {
                        return new BeforeEndServiceBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_befor_end_service is invalid. Received: " + tag);
                }
                case 7:
                {
                    if ("layout/fragment_fetal_data_0".equals(tag))
                    {
                        // fragment_fetal_data yields FetalListBinding, while the monitor data list
                        // layout in case 8 yields FetalDataListBinding.
                        return new FetalListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_fetal_data is invalid. Received: " + tag);
                }
                case 8:
                {
                    if ("layout/fragment_fetal_gravida_monitor_data_list_0".equals(tag))
                    {
                        return new FetalDataListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_fetal_gravida_monitor_data_list is invalid. Received: " + tag);
                }
                case 9:
                {
                    if ("layout/fragment_im_recent_contacts_0".equals(tag))
                    {
                        // fragment_im_recent_contacts yields MessageBottomBarBindingImpl; code
                        // that inflates this layout gets that binding type.
                        return new MessageBottomBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_im_recent_contacts is invalid. Received: " + tag);
                }
                case 10:
                {
                    if ("layout/fragment_lease_apply_manager_0".equals(tag))
                    {
                        return new LeaseApplyManagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_lease_apply_manager is invalid. Received: " + tag);
                }
                case 11:
                {
                    if ("layout/fragment_lease_manager_0".equals(tag))
                    {
                        return new LeaseManagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_lease_manager is invalid. Received: " + tag);
                }
                case 12:
                {
                    if ("layout/fragment_monitor_main_0".equals(tag))
                    {
                        // fragment_monitor_main yields MonitorMainFragmentBindingImpl;
                        // MonitorMainBindingImpl belongs to the popup layout in case 15.
                        return new MonitorMainFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_monitor_main is invalid. Received: " + tag);
                }
                case 13:
                {
                    if ("layout/fragment_monitor_param_0".equals(tag))
                    {
                        return new MonitorParamBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_monitor_param is invalid. Received: " + tag);
                }
                case 14:
                {
                    if ("layout/fragment_search_hospital_0".equals(tag))
                    {
                        return new HospitalSearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search_hospital is invalid. Received: " + tag);
                }
                case 15:
                {
                    if ("layout/popwindow_end_service_menu_0".equals(tag))
                    {
                        // popwindow_end_service_menu yields MonitorMainBindingImpl; the class name
                        // follows the binding, not the layout file.
                        return new MonitorMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for popwindow_end_service_menu is invalid. Received: " + tag);
                }
                case 16:
                {
                    if ("layout/popwindow_lease_manager_0".equals(tag))
                    {
                        // popwindow_lease_manager yields ApplyManagerBindingImpl, while the lease
                        // apply manager fragment uses LeaseApplyManagerBindingImpl in case 10.
                        return new ApplyManagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for popwindow_lease_manager is invalid. Received: " + tag);
                }
                case 17:
                {
                    if ("layout/rlv_item_apply_despose_manager_0".equals(tag))
                    {
                        // rlv_item_apply_despose_manager yields ApplyManagerItemBindingImpl, and
                        // rlv_item_apply_manager in case 18 yields ApplyManagerTimeBindingImpl.
                        return new ApplyManagerItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rlv_item_apply_despose_manager is invalid. Received: " + tag);
                }
                case 18:
                {
                    if ("layout/rlv_item_apply_manager_0".equals(tag))
                    {
                        return new ApplyManagerTimeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rlv_item_apply_manager is invalid. Received: " + tag);
                }
                case 19:
                {
                    if ("layout/rlv_item_end_service_0".equals(tag))
                    {
                        // rlv_item_end_service yields LeaseItemBindingImpl; lease info rows use
                        // LeaseInfoBindingImpl in case 21.
                        return new LeaseItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rlv_item_end_service is invalid. Received: " + tag);
                }
                case 20:
                {
                    if ("layout/rlv_item_fetal_gravida_0".equals(tag))
                    {
                        return new FetalGravidaBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rlv_item_fetal_gravida is invalid. Received: " + tag);
                }
                case 21:
                {
                    if ("layout/rlv_item_lease_info_0".equals(tag))
                    {
                        return new LeaseInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rlv_item_lease_info is invalid. Received: " + tag);
                }
                case 22:
                {
                    if ("layout/rlv_item_lease_info_detail_0".equals(tag))
                    {
                        // rlv_item_lease_info_detail yields LeaseManagerDetailBindingImpl.
                        return new LeaseManagerDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rlv_item_lease_info_detail is invalid. Received: " + tag);
                }
                case 23:
                {
                    if ("layout/vp_apply_search_page_item_0".equals(tag))
                    {
                        // vp_apply_search_page_item yields ApplyFormBindingImpl; the search
                        // fragment itself uses ApplySearchBinding in case 3.
                        return new ApplyFormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for vp_apply_search_page_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached for any layout id that is not in LAYOUT_IDS.
        return null;
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId)
    {
        // A null or empty array returns null before the table is consulted.
        if (views == null || views.length == 0)
        {
            return null;
        }
        // For multi-root layouts only the first view's tag is checked; no binding is ever built,
        // so even a known layout ends in null unless it lacks a tag, which throws.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0)
        {
            final Object tag = views[0].getTag();
            if (tag == null)
            {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    
    /**
     * Returns a new list on each call holding four mappers for other modules' layouts: the
     * androidx base adapters mapper, the library mapper, the NIM module mapper and the monitor
     * mapper.
     */
    @Override
    public List<DataBinderMapper> collectDependencies()
    {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new DataBinderMapperImpl());
        result.add(new com.meldavel.library.LibraryDataBinderMapper());
        result.add(new ModuleDataBinderMapper());
        result.add(new MonitorDataBinderMapper());
        return result;
    }


}
