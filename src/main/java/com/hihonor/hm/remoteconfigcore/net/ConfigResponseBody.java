/*
 * Holds the parsed result of a remote config request: status code, status message, config items
 * and config version. All four fields are final, set once in the constructor and only read
 * afterward.
 */
package com.hihonor.hm.remoteconfigcore.net;

import com.hihonor.hm.remoteconfigcore.db.ConfigItem;

import java.util.List;

import unnamed.ApiMarker;

/**
 * The response body of a remote config request
 */
@ApiMarker
public class ConfigResponseBody {
    private final int statusCode;
    private final String statusMessage;
    private final List<ConfigItem> configItems;
    /**
     * This is 0 when the response had no version or a null one, as set by the Gson adapter.
     */
    private final int configVersion;

    public ConfigResponseBody(int statusCode, String statusMessage, List<ConfigItem> configItems,
            int configVersion) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        // The list is stored as passed; the Gson adapter passes a non-null list that may be empty.
        this.configItems = configItems;
        this.configVersion = configVersion;
    }

    public List<ConfigItem> getConfigItems() {
        return configItems;
    }

    public int getConfigVersion() {
        return configVersion;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
