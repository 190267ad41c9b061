package unnamed;

import com.calrorix.sdk.ads.AimChecker;
import com.calrorix.sms.model.TedModelObserver;

/**
 * Reloads a checker's white-list dictionary when an update brings a new file; true keeps the new
 * file.
 */
public final class ModelObserver implements TedModelObserver {
    public final AimChecker checker;

    public ModelObserver(AimChecker checker) {
        this.checker = checker;
    }

    @Override
    public boolean onModelChanged() {
        return checker.loadDictionary(new DictStreamSupplier(checker, 1));
    }
}
