/*
 * Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-adapters), which no
 * registry serves; written from the app's calls.
 */
package androidx.databinding.adapters;

import android.widget.RadioGroup;

import androidx.databinding.InverseBindingListener;

public class RadioGroupBindingAdapter {
    private RadioGroupBindingAdapter() {
    }

    /**
     * Sets the listener of checked changes; a non-null attrChange hears each change after it.
     */
    public static void setListeners(RadioGroup view, final RadioGroup.OnCheckedChangeListener listener,
                                    final InverseBindingListener attrChange) {
        if (attrChange == null) {
            view.setOnCheckedChangeListener(listener);
            return;
        }
        view.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (listener != null) {
                    listener.onCheckedChanged(group, checkedId);
                }
                attrChange.onChange();
            }
        });
    }
}
