package unnamed;

import com.calrorix.sms.model.TedModelResolver;

/**
 * The card patch resolver once its init succeeded. Readers acquire initGate before reading it.
 */
public final class CardPatchHolder {
    public static final ExpiringLock initGate = new ExpiringLock("TedCardPatch", false);
    public static volatile TedModelResolver resolver;
}
