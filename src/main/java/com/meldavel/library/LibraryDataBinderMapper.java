package com.meldavel.library;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.Collections;
import java.util.List;

/**
 * The library's data-binding mapper, which the app's mappers list as a dependency: the library has no
 * bound layouts, so it binds none, and hands on to the adapters library's mapper.
 */
public class LibraryDataBinderMapper extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Null: this mapper binds no layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The adapters library's mapper is listed as this mapper's dependency, so the lookup is
        // handed on to it.
        return Collections.singletonList(new DataBinderMapperImpl());
    }
}
