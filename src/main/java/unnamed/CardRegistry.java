package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Layout cache of the card views: each provider keeps a few views of its kind built ahead, on the
 * main thread while it is idle, so binding a card takes a ready view instead of inflating one.
 * LayoutRegistry registers the providers; TedSdkLauncher.SdkRuntime.release marks them released
 * and clears the map.
 */
public final class CardRegistry {
    public static volatile ConcurrentHashMap<String, CardProvider> providers;

    private static volatile Handler mainHandler;

    public static synchronized void register(CardProvider provider) {
        if (providers == null) {
            providers = new ConcurrentHashMap<>();
        }
        providers.put(provider.name, provider);
        provider.preload();
    }

    /**
     * Takes a view built ahead under that name, or null when there is none (no provider, or its
     * cache is empty); the provider then builds the next ones.
     */
    public static View get(String name) {
        ConcurrentHashMap<String, CardProvider> map = providers;
        if (map == null || name == null) {
            return null;
        }
        CardProvider provider = map.get(name);
        return provider == null ? null : provider.take();
    }

    public static View getCachedView(String name) {
        return get(name);
    }

    static Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Builds the views of one card kind. state: 0 idle, 1 building, -1 released (nothing is built
     * or handed out any more).
     */
    public abstract static class CardProvider {
        public final String name;
        public final int cacheSize;
        public final AtomicInteger state = new AtomicInteger(0);
        public final ConcurrentLinkedQueue<View> views = new ConcurrentLinkedQueue<>();

        public CardProvider(String name, int cacheSize) {
            this.name = name;
            this.cacheSize = Math.max(1, cacheSize);
        }

        public abstract View createView();

        public View take() {
            if (state.get() < 0) {
                return null;
            }
            View view = views.poll();
            preload();
            return view;
        }

        public void preload() {
            if (views.size() < cacheSize && state.compareAndSet(0, 1)) {
                mainHandler().post(this::produce);
            }
        }

        private void produce() {
            try {
                while (state.get() == 1 && views.size() < cacheSize) {
                    View view = createView();
                    if (view == null) {
                        break;
                    }
                    views.add(view);
                }
            } catch (Throwable e) {
                Logger2.of("LayoutCache").warn(name + " create view error:" + e);
            } finally {
                if (!state.compareAndSet(1, 0)) {
                    views.clear();
                }
            }
        }
    }
}
