/*
 * A BiFunction taking a String and a Boolean that forwards both to a static
 * TedSmartSmsUtilProcessor method: g for kind 0 and i for any other kind.
 */
package unnamed;

import com.calrorix.sms.plugin.TedSmartSmsUtilProcessor;

import java.util.function.BiFunction;

public final class SmartSmsBiFunction implements BiFunction {
    public final int kind;

    public SmartSmsBiFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                Boolean bool = (Boolean) obj2;
                return TedSmartSmsUtilProcessor.g(str, bool);
            default:
                String str2 = (String) obj;
                Boolean bool2 = (Boolean) obj2;
                return TedSmartSmsUtilProcessor.i(str2, bool2);
        }
    }
}
