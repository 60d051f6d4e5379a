// Stand-in for DataBindingComponent (Android data binding runtime): the component handed to bindings.
package android.databinding;

/**
 * Carries binding adapters to the bindings it is given to. The bindings of this app use none, so
 * the interface has no members.
 */
public interface DataBindingComponent {
}
