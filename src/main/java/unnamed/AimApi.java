package unnamed;

import com.calrorix.network.ServiceResp;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints. Each one posts its request object as the body to a path relative to the
 * client's base URL.
 */
public interface AimApi {
    @POST("aim/cb")
    Fu<ServiceResp<Void>> reportCallback(@Body CallbackRequest request);

    @POST("aim/dot_cb")
    Fu<ServiceResp<Void>> reportDotCallback(@Body SignedRequest5 request);

    @POST("aim/get_domain")
    Fu<ServiceResp<DomainInfo>> fetchDomain(@Body SignedRequest3 request);

    @POST("aim/get_tpl")
    Fu<ServiceResp<Rh>> fetchTemplate(@Body TemplateRequest request);

    @POST("aim/phone_clean")
    Fu<ServiceResp<Void>> cleanPhone(@Body SignedRequest2 request);

    @POST("aim/status")
    Fu<ServiceResp<Void>> updateStatus(@Body StatusRequest request);
}
