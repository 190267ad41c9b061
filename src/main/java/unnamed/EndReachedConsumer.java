package unnamed;

import com.calrorix.sms.feature.ui.cpd.CpdBaseFragment;

import java.util.function.Consumer;

/**
 * Hears that the CPD list has been laid out past its end once. Kind 0 (target CpdBaseFragment)
 * marks the page's model ready, so lists built later show the footer at once.
 */
public final class EndReachedConsumer implements Consumer<Boolean> {
    public final int kind;
    public final Object target;

    public EndReachedConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Boolean reached) {
        if (kind == 0) {
            CpdBaseFragment fragment = (CpdBaseFragment) target;
            if (fragment.viewModel != null && Boolean.TRUE.equals(reached)) {
                fragment.viewModel.ready = true;
            }
        }
    }
}
