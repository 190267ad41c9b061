package unnamed;

import com.calrorix.network.ServiceResp;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints of the IP message service (ApiClient, against ip_message_host) and the AIM
 * white-list check (ApiServiceHolder, against the AIM host). Each one posts its request object as
 * the JSON body to a path relative to the client's base URL.
 */
public interface ApiService {
    @POST("ip/sm/queryServiceNum")
    Single<ServiceResp<ServiceInfo>> serviceDetail(@Body DetailRequest request);

    @POST("ip/sm/replyMsg")
    Single<ServiceResp> replyMsg(@Body PushRequestBody request);

    @POST("ip/sm/verificationCode")
    Single<ServiceResp<VerificationInfo>> verificationCode(@Body UploadBody request);

    @POST("ip/sm/uploadSmStatus")
    Single<ServiceResp<Void>> uploadSmStatus(@Body DeviceRegisterBody request);

    @POST("ip/sm/uploadPushToken")
    Single<ServiceResp<Void>> uploadPushToken(@Body DeviceRegisterBody request);

    @POST("ip/sm/blockService")
    Single<ServiceResp<Void>> blockService(@Body BlockRequest request);

    @POST("ip/sm/bindRelationship")
    Single<ServiceResp<ExpiringToken>> bindRelationship(@Body BindRelationshipRequest request, @Query("bindType") String bindType);

    @POST("ip/sm/checkVCode")
    Single<ServiceResp<CheckVCodeResponse>> checkVCode(@Body CheckVCodeRequest request);

    /** Uploads stored IP message callbacks (EventReporter); answers the ids it stored. */
    @POST("ip/sm/callbackBatch")
    Single<ServiceResp<IdListResponse>> callbackBatch(@Body EventReporter.BatchRequest request);

    /**
     * Asks whether the signed device request passes the AIM white list; code 0 means it does.
     */
    @POST("aim/white_list")
    Observable<ServiceResp<Void>> request(@Body SignedRequest request);
}
