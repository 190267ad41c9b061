/*
 * Describes a failed request by HTTP code, service code, message and an optional exception.
 * equals, hashCode and toString all cover these four values, and only the HTTP code can change
 * after construction.
 */
package com.hihonor.hm.remoteconfigcore.net;

import java.util.Objects;

import unnamed.ApiMarker;

@ApiMarker
public class FailureInfo {
    private final String message;
    private final int serviceCode;
    private final Exception exception;
    /**
     * This field is not final, so setHttpCode can overwrite it; changing it on an instance held in
     * a hash set or map key changes its hash.
     */
    private int httpCode;

    public FailureInfo(int httpCode, int serviceCode, String message, Exception exception) {
        this.httpCode = httpCode;
        this.serviceCode = serviceCode;
        this.message = message;
        this.exception = exception;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FailureInfo that = (FailureInfo) o;
        // message is compared by calling equals on it, so it must be non-null, while exception may
        // be null on either side.
        return httpCode == that.httpCode
                && serviceCode == that.serviceCode
                && message.equals(that.message)
                && Objects.equals(exception, that.exception);
    }

    public Exception getException() {
        return exception;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getMessage() {
        return message;
    }

    public int getServiceCode() {
        return serviceCode;
    }

    @Override
    public int hashCode() {
        // Fields are folded in a fixed order with multiplier 31; for example, httpCode 0 and
        // serviceCode 5 give 5 before message and exception are mixed in.
        int result = 31 * httpCode + serviceCode;
        result = 31 * result + message.hashCode();
        result = 31 * result + (exception != null ? exception.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FailureInfo{"
                + "httpCode=" + httpCode
                + ", serviceCode=" + serviceCode
                + ", message='" + message + '\''
                + ", exception=" + exception
                + '}';
    }
}
