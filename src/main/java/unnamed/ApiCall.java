package unnamed;

import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Turns a request body into its IP message service call: kind 1 asks for a verification code,
 * 2 uploads the SM status, 3 blocks or unblocks a service number.
 */
public final class ApiCall implements Function<Object, SingleSource<?>> {
    public final ApiService api;
    public final int kind;

    public ApiCall(ApiService api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    public final SingleSource<?> apply(Object request) {
        switch (this.kind) {
            case 1:
                return api.verificationCode((UploadBody) request);
            case 2:
                return api.uploadSmStatus((DeviceRegisterBody) request);
            default:
                return api.blockService((BlockRequest) request);
        }
    }
}
