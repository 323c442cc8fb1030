/*
 * Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-adapters), which no
 * registry serves; written from the app's calls.
 */
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    private TextViewBindingAdapter() {
    }

    /**
     * Shows the text, unless the view shows it already (null counts as empty), so that the cursor and
     * selection of an edited field are left alone.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence shown = view.getText();
        boolean same = text instanceof Spanned ? text.equals(shown) : TextUtils.equals(text == null ? "" : text, shown);
        if (!same) {
            view.setText(text);
        }
    }
}
