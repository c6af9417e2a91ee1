/*
 * Stand-in for the data-binding runtime (com.android.databinding:library), written because it is
 * not served. Holds one value and notifies its callbacks when a different value is set.
 */
package android.databinding;

/**
 * This stub lacks the library's constructor that takes Observable dependencies and notifies again
 * when any of them changes.
 */
public class ObservableField<T> extends BaseObservable {
    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
