/*
 * Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which no
 * registry serves; written from the app's calls. A module's table from its layouts to their bindings.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    /**
     * @return the binding of the layout whose root is view, or null when the layout is not this mapper's
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /**
     * @return the mappers of the modules this one builds on
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
