// Stand-in for media3's media cache type (androidx.media3:media3-datasource is not a dependency of this
// project); only what the in-tree ad video code names.
package androidx.media3.datasource.cache;

/**
 * A cache of media data. No ad video is served here, so nothing is cached.
 */
public interface Cache {
}
