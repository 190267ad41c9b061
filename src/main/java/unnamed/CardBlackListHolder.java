package unnamed;

/**
 * The card black list once its init succeeded. Readers acquire initGate before reading it.
 */
public final class CardBlackListHolder {
    public static final ExpiringLock initGate = new ExpiringLock("CardBlackList", false);
    public static volatile CardBlackList blackList;
}
