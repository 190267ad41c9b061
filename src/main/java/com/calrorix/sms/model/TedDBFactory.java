package com.calrorix.sms.model;

/**
 * Builds one database for each model type, with the helper supplying its path and asset stream.
 */
public interface TedDBFactory {
    /**
     * Create the model database.
     *
     * @param modelHelper the helper to provide database path and assets stream
     * @param modelType the type of the model
     * @return the database for the model
     */
    TedDatabase create(TedModelHelper modelHelper, int modelType);
}
