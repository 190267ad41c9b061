package unnamed;

import com.calrorix.sms.model.TedModelObserver;
import com.calrorix.sms.model.TedModelResolver;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reloads the airport short-name model when the resolver delivers a new file.
 */
public final class ModelChangeObserver implements TedModelObserver {
    public final AirportNameResolver owner;
    public final TedModelResolver resolver;
    public final int kind;

    public ModelChangeObserver(AirportNameResolver owner, TedModelResolver resolver, int kind) {
        this.owner = owner;
        this.resolver = resolver;
        this.kind = kind;
    }

    @Override
    public boolean onModelChanged() {
        try (InputStream stream = resolver.getLatestStream(owner.modelId)) {
            return owner.loadModel(stream);
        } catch (IOException e) {
            Logger2.tag("TedAirport").error("reload airport model error:" + e);
            return false;
        }
    }
}
