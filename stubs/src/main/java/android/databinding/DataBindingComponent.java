/*
 * Stand-in for the data-binding runtime (com.android.databinding:library), written because it is
 * not served. The layouts of this app use no instance binding adapters, so the component has no
 * getters: it is passed through DataBindingUtil to the mappers and the bindings.
 */
package android.databinding;

/**
 * Empty in this stub; the library generates this interface for each app, with a getter for each
 * class of instance binding adapters.
 */
public interface DataBindingComponent {
}
