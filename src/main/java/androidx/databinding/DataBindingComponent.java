package androidx.databinding;

/**
 * The data-binding compiler generates this interface in the app; the generated
 * DataBinderMapperImpl classes name it. No binding adapters are declared,
 * so it has no members.
 */
public interface DataBindingComponent {
}
