/*
 * Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which no
 * registry serves; written from the app's calls. A value whose callbacks hear of each new value.
 */
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {
    private T value;

    public T get() {
        return value;
    }

    /**
     * Stores the value and, only when it is another object than the one held, tells the callbacks
     * with property id 0 (BR._all), the id the bindings test for.
     */
    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyPropertyChanged(0);
        }
    }
}
