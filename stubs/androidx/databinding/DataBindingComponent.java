package androidx.databinding;

/**
 * Stand-in for the interface that the DataBinding compiler generates in an app: the app's layouts
 * declare no binding adapters that need an instance, so it has no members.
 */
public interface DataBindingComponent {
}
