/*
 * Static holder for a shared ExpiringLock, a settable LinkAddressParser instance and a
 * TedActionDispatcher.
 */
package unnamed;

public final class AddressHelperHolder {
   public static final ExpiringLock logger = new ExpiringLock("TedAddressHelper", false);
   public static LinkAddressParser instance;
   public static final TedActionDispatcher taskQueue = new TedActionDispatcher(11);
}
