package unnamed;

import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Turns a request of ApiClient into its service call: kind 0 queries a service's details, kind 3
 * sends a reply message.
 */
public final class ApiCallMapper implements Function<Object, SingleSource<?>> {
    public final ApiClient client;
    public final int kind;

    public ApiCallMapper(ApiClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public final SingleSource<?> apply(Object request) {
        switch (this.kind) {
            case 0:
                return client.api.serviceDetail((DetailRequest) request);
            default:
                return client.api.replyMsg((PushRequestBody) request);
        }
    }
}
