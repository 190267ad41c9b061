// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry.api;

/**
 * The plug-in's part in the host's message notifications. The host asks nothing of it through
 * this stand-in yet.
 */
public interface INotificationProcessor {
}
