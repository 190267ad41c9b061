package unnamed;

import com.hihonor.linker.entry.Linker;

public final class LinkerState {
    /**
     * Asks the Linker instance on every call; nothing is cached here.
     */
    public static boolean isAttached2() {
        return Linker.getInstance().isAttached();
    }
}
