/*
 * Retrofit service for the aim endpoints: each method sends its request as the JSON body of a POST
 * and returns an RxJava Single of the ServiceResp envelope, with Void meaning the call returns no
 * payload.
 */
package unnamed;

import com.calrorix.network.ServiceResp;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.google.gson.JsonElement;
import io.reactivex.rxjava3.core.Single;

public interface AimApi {
    @POST("aim/cb")
    Single<ServiceResp<Void>> reportCallback(@Body CallbackRequest request);

    @POST("aim/dot_cb")
    Single<ServiceResp<Void>> reportDotCallback(@Body SignedActionAck request);

    @POST("aim/get_domain")
    Single<ServiceResp<AimDomainResponse>> fetchDomain(@Body SignedDomainRequest request);

    /**
     * The template comes back as a raw Gson JsonElement, so the caller must interpret its
     * structure.
     */
    @POST("aim/get_tpl")
    Single<ServiceResp<JsonElement>> fetchTemplate(@Body TemplateRequest request);

    @POST("aim/phone_clean")
    Single<ServiceResp<Void>> cleanPhone(@Body SignedCleanDataRequest request);

    @POST("aim/status")
    Single<ServiceResp<Void>> updateStatus(@Body StatusRequest request);
}
