package com.calrorix.sms.model;

import java.io.IOException;
import java.io.InputStream;

/**
 * Source of named asset files; opening one may fail with IOException, which callers must handle.
 */
public interface TedAssetsProvider {
    /**
     * Get the assets file stream with given file path.
     *
     * @param fileName the file name of the assets
     * @return the stream of the assets
     */
    InputStream getAssetsStream(String fileName) throws IOException;
}
