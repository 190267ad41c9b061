package com.calrorix.sms.model;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Gives each model type access to its database name and path, parser streams, version and change
 * observers. Every lockRead must be matched by unlockRead for the same model type, even when the
 * read fails, or the lock stays held. Both register methods return the model's version code.
 */
public interface TedModelHelper {
    /**
     * Add a model update observer.
     * @param observer notified when the model changes
     */
    void addModelObserver(int modelType, TedModelObserver observer);

    /**
     * Get the model db name.
     *
     * @return the model db name
     */
    String dbName(int modelType);

    /**
     * Get the model db path.
     *
     * @return the model db path
     */
    String dbPath(int modelType);

    /**
     * Get the parser stream for the model.
     *
     * @return the parser stream
     */
    InputStream getStream(int modelType) throws FileNotFoundException;

    /**
     * Get the latest parser stream for the model.
     *
     * @return the latest parser stream
     */
    InputStream getLatestStream(int modelType) throws FileNotFoundException;

    /**
     * current model's version code
     *
     * @return current model's version code
     */
    int getVersion(int modelType);

    /**
     * Acquire the read lock. Call {@link #unlockRead(int)} to release it.
     */
    void lockRead(int modelType);

    /**
     * Register model file.
     *
     * @param fullPath the full path of the db file
     * @param filename the file name of the db file
     * @param lock the lock flag
     * @return the version code
     */
    int registerFile(String fullPath, String filename, boolean lock);

    /**
     * Register model file from assets.
     *
     * @param assetsFile the assets file path
     * @param dstDBPath the path to the destination
     * @return the version code
     */
    int registerFileAndCopyFromAssets(String assetsFile, String dstDBPath);

    /**
     * Takes only the model type, not an observer instance.
     */
    void removeModelObserver(int modelType);

    /**
     * Release the read lock.
     */
    void unlockRead(int modelType);
}
