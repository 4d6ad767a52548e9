// Stand-in for the interface the data-binding compiler writes into each app (androidx.databinding.DataBindingComponent):
// the served runtime names it; this app's layouts have no binding adapters that need instances, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
