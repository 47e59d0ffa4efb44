// Stand-in for androidx.databinding:databinding-runtime, which is not served here: the component
// that generated bindings pass around. No binding adapters of the program need one.
package androidx.databinding;

public interface DataBindingComponent {
}
