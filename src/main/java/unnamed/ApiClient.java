package unnamed;

public final class ApiClient {
    public final ApiService api;

    public ApiClient(String str) {
        this.api = RetrofitBuilder.build(HttpClientFactory.getClient(), str).create(ApiService.class);
    }

    /**
     * submitRequest and submitQuery differ only in the selector given to ApiCallMapper: 3 here, 0
     * for queries.
     */
    public final FlatMapSingle submitRequest(ApiRequest apiRequest) {
        JustSingle justSingle = Single.j(apiRequest);
        ApiCallMapper apiCallMapper = new ApiCallMapper(this, 3);
        return new FlatMapSingle<>(justSingle, apiCallMapper);
    }

    public final FlatMapSingle submitQuery(ApiQuery apiQuery) {
        JustSingle justSingle = Single.j(apiQuery);
        ApiCallMapper apiCallMapper = new ApiCallMapper(this, 0);
        return new FlatMapSingle<>(justSingle, apiCallMapper);
    }
}
