package androidx.databinding;

/**
 * Made by the data-binding compiler, which does not run here; no binding adapters are declared.
 */
public interface DataBindingComponent {
}
