package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Body of aim/status: the device and the phone numbers of its SIM cards (empty when none). */
public final class StatusRequest extends RequestParams {
    @SerializedName("phones")
    public final List<String> phones;
    @SerializedName("sign")
    public String sign;

    public StatusRequest(RequestParams params, List<String> phones) {
        super(params);
        this.phones = phones;
    }

    /** Copy for signing: the sign is set on the copy (AimRequestMapper kind 4). */
    public StatusRequest(StatusRequest source) {
        this(source, source.phones);
    }
}
