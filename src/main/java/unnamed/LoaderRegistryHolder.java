/*
 * Pairs an empty LoaderRegistry with a LoaderFactory built from the given list pool. The
 * constructor creates both once and exposes them as final fields, which callers then share.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class LoaderRegistryHolder {
    public final LoaderRegistry registry;
    public final LoaderFactory loaderFactory;

    public LoaderRegistryHolder(Pools.SynchronizedPool listPool) {
        LoaderFactory factory = new LoaderFactory(listPool);
        this.registry = new LoaderRegistry();
        this.loaderFactory = factory;
    }

    public static final class LoaderRegistry {
        /**
         * The map starts empty, and nothing shown here ever adds to it.
         */
        public final HashMap entries = new HashMap();

        public static final class LoaderGroup<Model> {
            public final List<ModelLoader<Model, ?>> loaders;

            public LoaderGroup(List<ModelLoader<Model, ?>> loaders) {
                this.loaders = loaders;
            }
        }

    }
}
