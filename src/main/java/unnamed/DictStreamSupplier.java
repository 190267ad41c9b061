package unnamed;

import com.calrorix.sdk.ads.AimChecker;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the AIM white-list dictionary of a checker. Kind 0: the current file (asset or local).
 * Kind 1: the file an update just staged, or the current one when none is staged.
 */
public final class DictStreamSupplier implements TrieDecoder.StreamSupplier {
    public final AimChecker checker;
    public final int kind;

    public DictStreamSupplier(AimChecker checker, int kind) {
        this.checker = checker;
        this.kind = kind;
    }

    @Override
    public InputStream get() throws IOException {
        if (kind == 1) {
            try {
                return checker.modelResolver.getLatestStream(checker.modelId);
            } catch (FileNotFoundException e) {
                return checker.modelResolver.getStream(checker.modelId);
            }
        }
        return checker.modelResolver.getStream(checker.modelId);
    }
}
