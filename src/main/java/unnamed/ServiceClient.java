/*
 * Creates the AimApi Retrofit proxy for a base URL once, at construction.
 */
package unnamed;

public final class ServiceClient {
    public final AimApi api;

    public ServiceClient(String baseUrl) {
        this.api = RetrofitFactory.newRetrofit(HttpClientFactory.buildClient(), baseUrl).create(AimApi.class);
    }
}
