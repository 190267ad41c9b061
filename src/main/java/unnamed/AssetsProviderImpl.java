/*
 * Opens input streams from the app's Android assets through the given AssetManager. get() always
 * opens one fixed data file for the trie decoder, and getAssetsStream opens any asset path the
 * caller names.
 */
package unnamed;

import android.content.res.AssetManager;

import com.calrorix.sms.model.TedAssetsProvider;

import java.io.IOException;
import java.io.InputStream;

public final class AssetsProviderImpl implements TedAssetsProvider, TrieDecoder.StreamSupplier {
    public final AssetManager assets;

    public AssetsProviderImpl(AssetManager assetManager) {

        this.assets = assetManager;

    }

    @Override
    public InputStream get() throws IOException {
        return this.assets.open("teddata/poi_times.dat");
    }

    @Override
    public InputStream getAssetsStream(String fileName) throws IOException {
        return this.assets.open(fileName);
    }

}
