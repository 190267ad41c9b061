/*
 * Picks one of four mappings by the type fixed at construction. Type 0 ignores the input and
 * returns a new empty HashSet, 1 passes an Integer to HwWidgetCompat.a, 2 wraps the input with
 * ReactiveSource.just, and any other type builds a ReportUrl from a String.
 */
package unnamed;

import com.hihonor.adsdk.common.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.updater.installsdk.api.TraceUrlData;

import java.util.HashSet;
import java.util.function.Function;

public final class MappingFunction implements Function {
    public final int type;

    public MappingFunction(int i10) {
        this.type = i10;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                return new HashSet();
            case 1:
                return HwWidgetCompat.a((Integer) obj);
            case 2:
                return ReactiveSource.just(obj);
            default:
                return new TraceUrlData.ReportUrl((String) obj);
        }
    }
}
