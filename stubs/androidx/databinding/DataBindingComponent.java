// Stand-in for the androidx data-binding runtime (its AAR is not served by the registries this build uses).
package androidx.databinding;

/**
 * Supplies the instances that non-static binding adapters live on. The bindings here use only
 * static adapters, so a component carries nothing and may be null.
 */
public interface DataBindingComponent {
}
