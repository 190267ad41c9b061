/*
 * Package-private empty class with only a no-argument constructor and no state.
 */
package com.calrorix.sms.model;

class TraceInfo {
    public TraceInfo() {
    }
}
