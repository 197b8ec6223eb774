package androidx.databinding;

/**
 * The interface that the data binding compiler generates for each app (here with no binding
 * adapters that need an instance): the DataBinderMapperImpl leftovers take it as a parameter.
 */
public interface DataBindingComponent {
}
