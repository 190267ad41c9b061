/*
 * Callback registered per model type through addModelObserver; onModelChanged returns a boolean.
 */
package com.calrorix.sms.model;

public interface TedModelObserver {
    boolean onModelChanged();
}
