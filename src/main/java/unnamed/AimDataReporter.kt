package unnamed

import com.calrorix.network.ServiceResp
import com.hihonor.intelligentmessage.R
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Uploads AIM card click records to the AIM service (R.string.sms_aim_host). lock is the AIM
 * client's init gate, so nothing is uploaded before the AIM client is ready.
 */
object AimDataReporter {
    @JvmField
    val lock: ExpiringLock = AimSdk.aimLogger

    val api: ClickApi by lazy {
        val host = TedSdkLauncher.SdkRuntime.appContext.getString(R.string.sms_aim_host)
        RetrofitFactory.newRetrofit(HttpClientFactory.buildClient(), host).create(ClickApi::class.java)
    }

    interface ClickApi {
        @POST("aim/click")
        fun reportClick(@Body log: ClickDataLog): Single<ServiceResp<Void>>
    }
}
