// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry.api;

import android.os.Bundle;
import android.view.View;

/**
 * Statistics events that the host's screens raise, handed to the plug-in for its own reporting.
 */
public interface IStatisticsEventProcessor {
    void onEvent(String eventName, View view, Bundle bundle);

    void onExposure(String eventName, EventType eventType, View view, Bundle bundle);

    /**
     * How an exposure came about; the plug-in accepts exposures without reading it.
     */
    enum EventType {
    }
}
