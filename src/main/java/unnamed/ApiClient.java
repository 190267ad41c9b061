package unnamed;

import com.calrorix.network.ServiceResp;

import io.reactivex.rxjava3.core.Single;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ApiClient {
    public final ApiService api;

    public ApiClient(String str) {
        this.api = RetrofitFactory.newRetrofit(HttpClientFactory.buildClient(), str).create(ApiService.class);
    }

    /**
     * fetchSummary and serviceDetail differ only in the selector given to ApiCallMapper: 3 here, 0
     * for service queries.
     */
    @SuppressWarnings("unchecked")
    public final Single<ServiceResp> fetchSummary(PushRequestBody request) {
        ApiCallMapper apiCallMapper = new ApiCallMapper(this, 3);
        return (Single<ServiceResp>) (Single) Single.just(request).flatMap(apiCallMapper);
    }

    @SuppressWarnings("unchecked")
    public final Single<ServiceResp<ServiceInfo>> serviceDetail(DetailRequest request) {
        ApiCallMapper apiCallMapper = new ApiCallMapper(this, 0);
        return (Single<ServiceResp<ServiceInfo>>) (Single) Single.just(request).flatMap(apiCallMapper);
    }

    /**
     * The shared client of one-off uploads that carry their full URL, such as feedback.
     */
    public static final OkHttpClient httpClient = HttpClientFactory.buildClient();

    public static Call uploadFeedback(Request request) {
        return httpClient.newCall(request);
    }
}
