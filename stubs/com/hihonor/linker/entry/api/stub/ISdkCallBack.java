// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry.api.stub;

/**
 * The host's callback for an asynchronous answer; the first value is the result code.
 */
public interface ISdkCallBack {
    void execute(Object... values);
}
