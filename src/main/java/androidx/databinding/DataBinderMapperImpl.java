package androidx.databinding;

import com.meldavel.library.LibraryDataBinderMapper;
import com.meldavel.monitor.MonitorDataBinderMapper;

/**
 * The app's mapper, which DataBindingUtil loads by name: it asks each module's mapper in turn.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    // The cms mapper brings ModuleDataBinderMapper with it.
    addMapper(new com.meldavel.cms.CmsDataBinderMapper());
    // Mappers are asked in the order they are added, and the first one that knows a layout
    // supplies its binding.
    addMapper(new MonitorDataBinderMapper());
    addMapper(new LibraryDataBinderMapper());
  }
}
