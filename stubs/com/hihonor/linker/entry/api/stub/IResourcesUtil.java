// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry.api.stub;

/**
 * Maps a resource id the plug-in names to the host's own resource id, or 0 when the host has none.
 */
public interface IResourcesUtil {
    int getResourceId(int resId);
}
