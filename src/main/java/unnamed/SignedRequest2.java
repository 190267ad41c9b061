package unnamed;

/**
 * Request params plus a signature serialized under the JSON key "sign".
 */
public final class SignedRequest2 extends RequestParams {
    @JsonKey("sign")
    public String signature;

    public SignedRequest2(RequestParams source) {
        super(source);
    }
}
