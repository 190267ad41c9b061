package unnamed;

import android.content.res.AssetManager;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Where the parser's model files come from: the app's assets and files directory, with the lock
 * that readers of those files share.
 */
public final class AssetLoader {
    public ReentrantLock lock;
    public File filesDir;
    public AssetManager assets;
}
