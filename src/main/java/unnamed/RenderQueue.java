package unnamed;

import com.calrorix.network.ServiceResp;

/**
 * Outcome of one request step: a code (0 means success), the result it carries, and the type of
 * request it answers (for example 8 links, 16 buttons, 32 templates).
 */
public final class RenderQueue<T> {
    public final int code;
    public final T result;
    public final int type;

    public RenderQueue(int code, T result, int type) {
        this.code = code;
        this.result = result;
        this.type = type;
    }

    /**
     * A failed outcome of the given type, with no result.
     */
    public static <T> RenderQueue<T> create(int type) {
        return new RenderQueue<>(-1, null, type);
    }

    /**
     * A successful outcome of the given type carrying result.
     */
    public static <T> RenderQueue<T> create(int type, T result) {
        return new RenderQueue<>(0, result, type);
    }

    public static <T> RenderQueue<T> failed(int type) {
        return create(type);
    }

    public static <T> RenderQueue<T> succeeded(int type, T result) {
        return create(type, result);
    }

    /**
     * The response itself is the result; its code becomes the outcome code, and a missing response
     * counts as a failure.
     */
    public static <T> RenderQueue<T> fromResponse(int type, ServiceResp response) {
        return new RenderQueue<>(response == null ? -1 : response.getCode(), (T) response, type);
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
