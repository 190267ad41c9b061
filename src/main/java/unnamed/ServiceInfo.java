package unnamed;

public final class ServiceInfo {
    @JsonName("block")
    private boolean block;
    /**
     * Boxed, so it can be null, unlike block.
     */
    @JsonName("expires")
    private Long expires;
    @JsonName("logoURL")
    private String logoUrl;
    @JsonName("name")
    private String name;
    @JsonName("serviceDesc")
    private String serviceDesc;
    @JsonName("serviceId")
    private String serviceId;

    public final Long getExpires() {
        return this.expires;
    }

    public final String getLogoUrl() {
        return this.logoUrl;
    }

    public final String getName() {
        return this.name;
    }

    public final String getServiceDesc() {
        return this.serviceDesc;
    }

    public final String getServiceId() {
        return this.serviceId;
    }

    public final boolean isBlock() {
        return this.block;
    }
}
