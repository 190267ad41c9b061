/*
 * Tracks active engine resources by key through weak references registered on a reference queue.
 * The constructor starts a single-thread executor running CleanupTask with this tracker.
 * cleanupReference removes a key's entry and, when the reference is cacheable and still holds a
 * resource, passes a new EngineResource to the listener. track replaces any earlier reference
 * under the same key.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ResourceRefTracker {
    public final HashMap activeResources;
    public final ReferenceQueue<EngineResource<?>> referenceQueue;
    public final ExecutorService executor;
    /**
     * Must be set before a cacheable reference holding a resource is cleaned up, because
     * cleanupReference calls it without a null check.
     */
    public ResourceListener listener;

    public ResourceRefTracker() {
        ThreadFactory threadFactory = new ActiveResourcesThreadFactory();
        ExecutorService executorService = Executors.newSingleThreadExecutor(threadFactory);
        this.activeResources = new HashMap<>();
        this.referenceQueue = new ReferenceQueue<>();
        this.executor = executorService;
        Runnable task = new CleanupTask(0, this);
        executor.execute(task);
    }

    public final synchronized void track(Key key, EngineResource engineResource) {
        ResourceWeakReference weakReference =
                new ResourceWeakReference(key, engineResource, referenceQueue);
        ResourceWeakReference existingReference =
                (ResourceWeakReference) activeResources.put(key, weakReference);
        if (existingReference != null) {
            // clear() does not enqueue a reference, so the replaced reference is dropped without
            // going through the queue.
            existingReference.resource = null;
            existingReference.clear();
        }
    }

    public final void cleanupReference(ResourceWeakReference reference) {
        GifResource<?> gifResource;
        synchronized (this) {
            activeResources.remove(reference.key);
            if (!reference.cacheable || (gifResource = reference.resource) == null) {
                return;
            }
        }
        // The map update and the resource read happen under the lock, but the listener is called
        // outside it.
        EngineResource resource = new EngineResource(gifResource, true, false, reference.key, listener);
        listener.onResourceReleased(reference.key, resource);
    }

    public static final class ResourceWeakReference extends WeakReference<EngineResource<?>> {
        public final Key key;
        public final boolean cacheable;
        public GifResource<?> resource;

        public ResourceWeakReference(Key key, EngineResource resource, ReferenceQueue queue) {
            super(resource, queue);
            IntentHelper.requireNotNullWithMessage(key, "Argument must not be null");
            this.key = key;
            this.resource = null;
            // cacheable is copied now because the referent may already be collected by the time
            // the reference is cleaned up.
            this.cacheable = resource.cacheable;
        }
    }
}
