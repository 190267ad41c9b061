/*
 * Adapts two static UploadPhoneRepository filters to java.util.function.Predicate: each test
 * passes the fixed UploadFilter and the tested value to invokeAuthFilter when type is 0, or to
 * invokeFailFilter for any other type, and returns that result.
 */
package unnamed;

import com.calrorix.sdk.sms.listener.UploadPhoneRepository;

import java.util.function.Predicate;

public final class PhoneUploadPredicate implements Predicate {
    public final int type; // 0 与其他值分别调用两种过滤
    public final UploadFilter source;

    public PhoneUploadPredicate(UploadFilter source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final boolean test(Object value) {
        switch(this.type) {
            case 0:
                return UploadPhoneRepository.invokeAuthFilter(this.source, value);
            default:
                return UploadPhoneRepository.invokeFailFilter(this.source, value);
        }
    }
}
