package androidx.databinding;

/**
 * The app's binding component. No layout of the app uses a binding adapter that needs an
 * instance, so it declares nothing.
 */
public interface DataBindingComponent {
}
