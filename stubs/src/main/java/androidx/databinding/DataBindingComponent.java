/*
 * Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which no
 * registry serves; written from the app's calls. The app declares no binding adapters that need a
 * component, so it carries no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
