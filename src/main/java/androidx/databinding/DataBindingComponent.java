package androidx.databinding;

/**
 * The component interface that the data-binding compiler generates into each app: it lists the
 * app's instance binding adapters, and this app has none.
 */
public interface DataBindingComponent {
}
