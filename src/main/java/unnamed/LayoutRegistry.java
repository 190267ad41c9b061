package unnamed;

/**
 * Registers the card view providers of the layout cache once per process: the Ted cards (sign,
 * trip, verification code, plain SMS), the key-value rows and the action layout.
 */
public final class LayoutRegistry {
    public static final ExpiringLock initGate = new ExpiringLock("LayoutCache", false);

    public static void init() {
        if (!initGate.beginInit()) {
            return;
        }
        try {
            CardRegistry.register(new RecoverButtonViewFactory("SignCard", 1));
            CardRegistry.register(new TripCardProvider("TripCard", 1));
            CardRegistry.register(new QaViewFactory("VerifyCard", 1));
            CardRegistry.register(new ContextViewFactory("SmsCard", 2));
            CardRegistry.register(new AimViewFactory("KeyValue", 4));
            CardRegistry.register(new SimpleActionViewFactory("SimpleAction", 2));
            initGate.markInitSuccess();
        } catch (Throwable e) {
            initGate.markInitFailed();
            Logger2.of("LayoutCache").error("LayoutCache init error:", e);
        }
    }
}
