package unnamed;

public final class ServiceClient {
    public final AimApi api;

    /**
     * The AimApi is built once per client, against baseUrl, using the HttpClientFactory client.
     */
    public ServiceClient(String baseUrl) {
        this.api = ApiServiceFactory.build(HttpClientFactory.getClient(), baseUrl).create(AimApi.class);
    }
}
