package androidx.databinding;

/** The bindings' component type, which Android's build generates with the mapper; the layouts use no adapters that need one. */
public interface DataBindingComponent {
}
