// Stand-in for the databinding library's DataBindingComponent: the type handed to the binder lookups.
package androidx.databinding;

public interface DataBindingComponent {
}
