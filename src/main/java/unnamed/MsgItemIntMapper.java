package unnamed;

import com.calrorix.sms.plugin.TedMsgItemProcessor;

import java.util.function.ToIntFunction;

public final class MsgItemIntMapper implements ToIntFunction {
    public final int variant;

    public MsgItemIntMapper(int i) {
        this.variant = i;
    }

    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object obj) {
        int identityInt;
        // Variant 0 uses identityIntValue and any other variant uses identityInt. Both cast to
        // Integer, so other input types throw ClassCastException.
        switch (this.variant) {
            case 0:
                identityInt = TedMsgItemProcessor.identityIntValue((Integer) obj);
                return identityInt;
            default:
                identityInt = TedMsgItemProcessor.identityInt((Integer) obj);
                return identityInt;
        }
    }
}
