// Stand-in for ExoPlayer 2's media cache type (ExoPlayer is not a dependency of this project); only what
// the in-tree ad video code names.
package com.google.android.exoplayer2.upstream.cache;

/**
 * A cache of media data. No ad video is served here, so nothing is cached.
 */
public interface Cache {
}
