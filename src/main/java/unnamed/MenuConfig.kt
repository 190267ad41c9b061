package unnamed

import com.calrorix.sms.model.gson
import com.google.gson.JsonElement
import io.reactivex.rxjava3.core.Single
import org.json.JSONObject

/**
 * Client of the menu service (R.string.sms_num_host, the same service as the number lookup): asks
 * for the bottom menu of a shop. The request is the signed {data, header} form: data is the shop
 * request plus recordtime, signed over p2, p5, recordtime and shopid with the menu key given
 * here; header is the device parameters (ReportParams). The answer is
 * {code, msg, data: {status, type, menus}}: status 5 means the shop's menu is still the one the
 * client named by lasttime, type is the menu version.
 */
class MenuConfig(@JvmField val host: String, @JvmField val key: String?) {
    @JvmField
    val api: SignedRequestApi =
        RetrofitFactory.newRetrofit(HttpClientFactory.buildClient(), host).create(SignedRequestApi::class.java)

    /**
     * The menu answer. A non-zero code fails with ErrorCodeException, an answer without data with
     * EmptyServerResponseException.
     */
    fun queryMenu(request: ShopSceneRequest): Single<Protocol> {
        return Single.fromCallable { buildBody(request) }
            .flatMap { body -> api.send(body).firstOrError() }
            .map { text -> NumberConfig.parseAnswer(text) }
            .map { data: JsonElement -> gson.fromJson(data, Protocol::class.java) }
    }

    private fun buildBody(request: ShopSceneRequest): String {
        val data = request.body
        val recordTime = System.currentTimeMillis().toString()
        data.put("recordtime", recordTime)
        val header: JSONObject
        synchronized(ReportParams::class.java) {
            header = JSONObject(ReportParams.cachedParams.toString())
        }
        val signParams = HashMap<String, String?>()
        signParams["p2"] = header.optString("p2", null)
        signParams["p5"] = header.optString("p5", null)
        signParams["recordtime"] = recordTime
        signParams["shopid"] = request.shopId
        data.put("sign", SignatureUtil.sign(key, signParams))
        val body = JSONObject()
        body.put("data", data)
        body.put("header", header)
        return body.toString()
    }

    companion object {
        /** Where ItemActions finds the items of a menu answer: menus.sms, with submenus. */
        @JvmField
        val DEFAULT = DataConfig(arrayOf("sms"), "submenu")
    }
}
