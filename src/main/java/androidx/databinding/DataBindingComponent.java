package androidx.databinding;

/**
 * The binding component type that the build normally generates; the app's binding adapters are all
 * static, so it has no members.
 */
public interface DataBindingComponent {
}
