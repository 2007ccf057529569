// Stand-in for the androidx data-binding runtime (not served here).
package androidx.databinding;

/**
 * Holder of binding-adapter instances; the app declares no instance adapters, so it is empty.
 */
public interface DataBindingComponent {
}
