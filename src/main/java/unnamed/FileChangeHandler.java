package unnamed;

import com.calrorix.sms.model.TedModelObserver;
import com.calrorix.sms.model.TedModelResolver;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reloads a part of the address parser when the resolver delivers a new file: kind 0 the address
 * model, kind 1 the pattern config.
 */
public final class FileChangeHandler implements TedModelObserver {
    public final LinkAddressParser owner;
    public final TedModelResolver resolver;
    public final int kind;

    public FileChangeHandler(LinkAddressParser owner, TedModelResolver resolver, int kind) {
        this.owner = owner;
        this.resolver = resolver;
        this.kind = kind;
    }

    @Override
    public boolean onModelChanged() {
        int id = kind == 0 ? owner.modelId : owner.cfgFileId;
        try (InputStream stream = resolver.getLatestStream(id)) {
            return kind == 0 ? owner.loadAddressModel(stream) : owner.loadPatterns(stream);
        } catch (IOException e) {
            Logger2.forTag("TedAddress").error("reload address file error:" + e);
            return false;
        }
    }
}
