/*
 * Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which no
 * registry serves; written from the app's calls. Inflates a layout and returns its binding, found through
 * the app's mapper androidx.databinding.DataBinderMapperImpl (loaded by name at first use; without it no
 * layout has a binding and null is returned).
 */
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final String APP_MAPPER = "androidx.databinding.DataBinderMapperImpl";
    private static DataBinderMapper mapper;
    private static boolean mapperLoaded;

    private DataBindingUtil() {
    }

    /**
     * @return null: the app sets no default component
     */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent,
                                                        DataBindingComponent bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // Only the last child added is bound. The real runtime binds every child that a merge
        // layout adds, through the View[] overload.
        if (parent != null && attachToParent) {
            // The inflater returned the parent; the layout's root is the child it just added.
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(bindingComponent, view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(getDefaultComponent(), content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root,
                                                      int layoutId) {
        DataBinderMapper appMapper = mapper();
        return appMapper == null ? null : (T) appMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    private static synchronized DataBinderMapper mapper() {
        if (!mapperLoaded) {
            mapperLoaded = true;
            try {
                mapper = (DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // The app supplies no mapper yet: mapper stays null.
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + APP_MAPPER, e);
            }
        }
        return mapper;
    }
}
