// Stand-in for the databinding library's ViewDataBinding: the type of a binding layout's generated binding.
package androidx.databinding;

public abstract class ViewDataBinding {
}
