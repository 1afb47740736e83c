// Stands in for the interface that the data-binding annotation processor generates per app. The
// app declares no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
