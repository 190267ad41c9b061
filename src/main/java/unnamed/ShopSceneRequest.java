/*
 * Request whose JSON body carries a shop id, a fixed scene type of 3 and a last-time value.
 * fillJson writes these from fields copied off the Builder at construction.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShopSceneRequest extends BaseRequest2 {
    public final String shopId;
    public final long lastTime;

    public static final class Builder extends BaseRequest2.BaseBuilder<Builder> {
        public String shopId;
        public long lastTime;

        public Builder() {
            this.self = this;
        }
    }

    public ShopSceneRequest(Builder builder) {
        super(builder);
        this.shopId = builder.shopId;
        this.lastTime = builder.lastTime;
    }

    @Override
    public final void fillJson(JSONObject json) {
        try {
            json.put("shopid", this.shopId);
            json.put("scenetype", 3);
            json.put("lasttime", this.lastTime);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
