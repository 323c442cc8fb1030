/*
 * Data binding mapper that turns a layout resource id and an inflated root view into the matching
 * generated binding for this module's two layouts. The layout id is first translated to a local
 * constant through a lookup table. The view's tag is then checked against the expected layout tag
 * before a binding is built. collectDependencies returns the base adapter mapper and the library
 * mapper so their layouts are resolved too.
 */
package com.meldavel.module_nim;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.meldavel.library.LibraryDataBinderMapper;
import com.meldavel.module_nim.binding.FrameBindingImpl;
import com.meldavel.module_nim.binding.SettingsBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class ModuleDataBinderMapper extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYGRAVIDADATA = 1;

  private static final int LAYOUT_ACTIVITYIMSETTINGS = 2;

  /**
   * Maps layout resource ids to the local constants above; capacity 2 matches the two entries put
   * in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gravida_data, LAYOUT_ACTIVITYGRAVIDADATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_im_settings, LAYOUT_ACTIVITYIMSETTINGS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get returns 0 for unknown keys. So 0 means the layout does not belong to this
    // module, and null is returned.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGRAVIDADATA: {
          // Any other tag value raises IllegalArgumentException rather than returning null.
          if ("layout/activity_gravida_data_0".equals(tag)) {
            return new FrameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_gravida_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMSETTINGS: {
          if ("layout/activity_im_settings_0".equals(tag)) {
            return new SettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_im_settings is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // In the multi-view form only the first view's tag is checked, and no binding is returned for
    // any layout.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new DataBinderMapperImpl());
    result.add(new LibraryDataBinderMapper());
    return result;
  }
}
