/*
 * Binds a phone number and its auth data to a push token on the server, and checks SMS
 * verification codes, using requests signed through HuksCertificate. checkVCode builds and runs a
 * signed check, stores the returned auth info under "key_auth_info", and on success queues
 * bindRelationship with BIND on the shared single-thread pool. bindRelationship builds and runs
 * its own signed request, then acts on the result code. It updates the stored auth list, the
 * "key_bind_fail_phone" list and ReportRetryManager state, and reports a request event. The lock
 * IpMessageHelper.LOG is held only while each request is built and signed, not while it is sent.
 */
package com.calrorix.sdk.sms.listener

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.calrorix.network.ServiceResp
import retrofit2.HttpException
import java.util.concurrent.Executors
import io.reactivex.rxjava3.core.Single
import unnamed.AppUtils2
import unnamed.AuthInfoHolder
import unnamed.BindFailPhones
import unnamed.BindRelationshipRequest
import unnamed.CheckVCodeRequest
import unnamed.CheckVCodeResponse
import unnamed.ExpiringToken
import unnamed.HuksCertificate
import unnamed.IpMessageHelper
import unnamed.Logger2
import unnamed.MessageDispatcher2
import unnamed.JsonUtils
import unnamed.PrefsUtil
import unnamed.ReportRetryManager
import unnamed.SessionInfo
import unnamed.SimUtils
import unnamed.SingleThreadPool
import unnamed.SmartSmsPrefs
import unnamed.StringUtils2
import unnamed.TedSdkLauncher
import unnamed.Schedulers
import unnamed.ConfigHolder
import unnamed.VerificationCacheUtil
import unnamed.VerificationRequest

object UploadPhoneRepository {
    const val TAG = "UploadPhoneRepository"
    /**
     * BIND and REBIND are the bindType values passed as the second argument of
     * api.bindRelationship; checkVCode always uses BIND.
     */
    const val BIND = "0"
    const val REBIND = "1"

    /**
     * Blocks the calling thread until the server answers, because the task's Future is waited on
     * with get(). Every path except the SIM check ends in exactly one request event report.
     */
    @JvmStatic
    fun bindRelationship(
        context: Context?,
        pushToken: String?,
        phone: String?,
        iMsi: String?,
        auth: String?,
        bindType: String
    ) {
        // When the SIM is not ready, nothing is sent, queued for retry or reported.
        if (!SimUtils.isSimReadyForPhone(context, phone, iMsi)) {
            Logger2.withTag(TAG).info("bindRelationship sim state out of service")
            return
        }

        // Build the signed bind request while holding the SDK lock
        val lock = IpMessageHelper.LOG
        // tryLock(0L) does not wait: if the lock is busy, a 10604 response is produced at once.
        // That code falls into the else branch of the result switch, so lock contention queues a
        // bind retry and marks the phone as failed. The finally block unlocks only on the branch
        // that acquired the lock, and it runs once the Single has been built.
        val bindSingle: Single<*> = if (lock.tryLock(0L)) {
            try {
                // `or` on Booleans evaluates all three checks. Any empty value yields 10605, which
                // also reaches the retry branch below.
                if (TextUtils.isEmpty(pushToken) or TextUtils.isEmpty(phone) or TextUtils.isEmpty(auth)) {
                    Logger2.withTag("IpMessageSdk").warn("bindRelationship|params is null")
                    Single.just(ServiceResp<Any>(10605, "params is null"))
                } else {
                    val request = BindRelationshipRequest()
                    val body = BindRelationshipRequest.Body()
                    val timestamp = System.currentTimeMillis().toString()
                    body.setPushToken(pushToken)
                    body.setPhone(phone)
                    body.setAuth(auth)
                    body.setModel(Build.MODEL)
                    body.setSmartSmsEnabled(if (SmartSmsPrefs.isSmartSmsEnabled()) 1 else 0)
                    body.setTimestamp(timestamp)
                    request.setBody(body)
                    val signature = HuksCertificate.getInstance().signData(body.toSignContent())
                    val certification = HuksCertificate.getInstance().getCertificateChainPem()
                    // A missing signature (10602) or certificate chain (10603) is only reported by
                    // the result switch; no retry is queued and the phone is not marked failed.
                    if (signature == null) {
                        Logger2.withTag("IpMessageSdk").warn("bindRelationship|signature is null")
                        Single.just(ServiceResp<Any>(10602, "signature is null"))
                    } else if (certification == null) {
                        Logger2.withTag("IpMessageSdk").warn("bindRelationship|certification is null")
                        Single.just(ServiceResp<Any>(10603, "certification is null"))
                    } else {
                        request.setSignature(signature)
                        request.setCertification(certification)
                        request.setAppKey(ConfigHolder.config.appKey)
                        request.setAppVersion(TedSdkLauncher.SdkRuntime.versionCode.toString())
                        val apiClient = IpMessageHelper.service
                        // Wrapping in Single.just(...).flatMap defers the actual API call until
                        // the Single is subscribed, which happens when the task runs on the
                        // executor, outside the lock.
                        Single.just(Pair(request, bindType)).flatMap { pair ->
                            apiClient.api.bindRelationship(pair.first, pair.second)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception while building or signing becomes 10601, which the result switch
                // treats as retryable.
                Logger2.withTag("IpMessageSdk").error("bindRelationship", e)
                Single.just(ServiceResp<Any>(10601, e.message))
            } finally {
                lock.unlock()
            }
        } else {
            Single.just(ServiceResp<Any>(10604, "acquire lock fail!"))
        }

        // The Single is wrapped in a RequestTask so it can be submitted to an executor, waited on
        // and cancelled if waiting fails.
        val uploadPhoneTask = RequestTask(bindSingle)
        val startTime = System.currentTimeMillis()
        Logger2.withTag(TAG).debug("bindRelationship params phone is = $phone iMsi is = $iMsi auth is = $auth")
        var result: ServiceResp<*>?
        try {
            // Uses the SDK executor when present, otherwise a new single-thread executor. get()
            // waits for the task, and the cast yields null if the task returns null.
            val executor = TedSdkLauncher.SdkRuntime.executor ?: Executors.newSingleThreadExecutor()
            result = executor.submit(uploadPhoneTask)?.get() as ServiceResp<*>?
            Logger2.withTag(TAG).info("bindRelationship code is ${result?.code} - msg is ${result?.msg}")
            val cost = System.currentTimeMillis() - startTime
            // A null result gives code -1 and message "", which the else branch handles as a
            // retryable failure.
            val code = result?.getCode() ?: -1
            val msg: String = result?.getMsg() ?: ""
            when (code) {
                0 -> {
                    Logger2.withTag(TAG).info("bindRelationship success")
                    // The success payload is read as ExpiringToken. When it carries expireTime,
                    // the caller's auth JSON is parsed, given that expiry, and merged into the
                    // stored list by IMSI through saveAuthInformation.
                    val info = result?.data as ExpiringToken?
                    val expireTime = info?.expireTime
                    if (expireTime != null) {
                        val authInfo = JsonUtils.gson.fromJson(auth, SessionInfo::class.java)
                        authInfo.expireTime = expireTime
                        val authStr = JsonUtils.gson.toJson(authInfo)
                        saveAuthInformation(context, authStr)
                    }
                    phone?.let {
                        clearFailPhone(it, context)
                    }
                    // Drop any pending retry for this phone
                    val retryManager = ReportRetryManager.instance
                    Logger2.withTag("ReportRetryManager").info("resetByPhone")
                    // Removing the phone from retryPhones and cancelling its delayed message (id
                    // from messageIdOf(phone)) happen under the manager's monitor, so the check
                    // and the removal act on the same state; clearRetry is then called outside it.
                    synchronized(retryManager) {
                        ReportRetryManager.retryPhones.remove(phone)
                        if (retryManager.delayHandler?.hasMessages(ReportRetryManager.messageIdOf(phone)) == true) {
                            retryManager.delayHandler?.removeMessages(ReportRetryManager.messageIdOf(phone))
                        }
                    }
                    retryManager.clearRetry(phone)
                    reportBindEvent(code, msg, cost)
                }
                // These codes drop the stored auth for this IMSI, mark the phone as failed and ask
                // for a new verification code instead of retrying the bind.
                20605, 20606, 20607 -> {
                    clearAuthInformation(context, iMsi)
                    phone?.let {
                        saveFailPhone(it, context)
                    }
                    ReportRetryManager.instance.requestVCodeAgain(phone, iMsi)
                    reportBindEvent(code, msg, cost)
                }
                // These codes are reported only: no retry, no new code, and the stored auth and
                // fail lists are left unchanged.
                20608, 20609, 20610, 20611 -> {
                    reportBindEvent(code, msg, cost)
                }
                10602, 10603 -> {
                    reportBindEvent(code, msg, cost)
                }
                else -> {
                    // Reached by -1 (null result), 10601, 10604, 10605 and any server code not
                    // listed above. The bind is queued for retry with identical arguments and the
                    // phone is recorded as failed.
                    ReportRetryManager.instance.addBindRetry(
                        pushToken,
                        phone,
                        iMsi,
                        auth,
                        bindType
                    )
                    phone?.let {
                        saveFailPhone(it, context)
                    }
                    reportBindEvent(code, msg, cost)
                }
            }
        } catch (e: Exception) {
            // Reached when get() fails (an ExecutionException from the task or an interrupt), when
            // a cast fails, or when something throws inside a branch above. In the last case the
            // retry and fail-phone steps can run after a branch that had already reported.
            uploadPhoneTask.cancel()
            Logger2.withTag(TAG).info("request bindRelationship error ${e.message}")
            ReportRetryManager.instance.addBindRetry(
                pushToken,
                phone,
                iMsi,
                auth,
                bindType
            )
            phone?.let {
                saveFailPhone(it, context)
            }
            // The exception report works out its own elapsed time from startTime, because cost is
            // not computed on this path when get() throws.
            reportBindExceptionEvent(startTime, e)
        }
    }

    /**
     * Chooses the success or failure report from code alone: 0 is success, and any other value,
     * including -1, is a failure.
     */
    private fun reportBindEvent(code: Int, msg: String, cost: Long) {
        if (code == 0)
            reportBindSuccessEvent(cost)
        else
            reportBindFailEvent(code, msg, cost)
    }

    private fun reportBindSuccessEvent(cost: Long) {
        // reportRequest takes the path, "0" for success or "1" for failure, the code and message
        // (empty on success), and the cost in milliseconds as a string.
        StringUtils2.reportRequest("/ip/sm/bindRelationship", "0", "", "", cost.toString())
    }

    private fun reportBindFailEvent(code: Int, msg: String, cost: Long) {
        StringUtils2.reportRequest("/ip/sm/bindRelationship", "1", code.toString(), msg, cost.toString())
    }

    private fun reportBindExceptionEvent(startTime: Long, e: Exception) {
        // HTTP errors report the HTTP status code and the Throwable message. Every other exception
        // reports "-10000" with its message, or "" when that is null.
        if (e is HttpException) {
            StringUtils2.reportRequest(
                "/ip/sm/bindRelationship",
                "1",
                e.code().toString(),
                e.message,
                (System.currentTimeMillis() - startTime).toString()
            )
        } else {
            StringUtils2.reportRequest(
                "/ip/sm/bindRelationship",
                "1",
                "-10000",
                e.message ?: "",
                (System.currentTimeMillis() - startTime).toString()
            )
        }
    }

    /**
     * Verifies vCode for phone and iMsi. sa is removed from the dispatcher's pending
     * verifications, and the cached verification is cleared, before the request runs and whatever
     * its outcome. On success, binding runs on SingleThreadPool, so this method does not wait for
     * it.
     */
    fun checkVCode(context: Context?, phone: String?, iMsi: String?, token: String?, vCode: String?, sa: VerificationRequest) {
        val requestTask = MessageDispatcher2.instance.verifications
        val startTime = System.currentTimeMillis()

        // Build the signed verification request while holding the SDK lock
        val lock = IpMessageHelper.LOG
        // The same lock rules as in bindRelationship apply, but here 10604 reaches the else branch
        // of the result switch, which requests a new verification code.
        val checkSingle: Single<*> = if (lock.tryLock(0L)) {
            try {
                // All four values must be non-empty; otherwise 10605 leads to a new code request.
                if (TextUtils.isEmpty(phone) or TextUtils.isEmpty(iMsi) or TextUtils.isEmpty(token)
                    or TextUtils.isEmpty(vCode)
                ) {
                    Logger2.withTag("IpMessageSdk").warn("checkVCode|params is null")
                    Single.just(ServiceResp<Any>(10605, "params is null"))
                } else {
                    val request = CheckVCodeRequest()
                    val body = CheckVCodeRequest.Body()
                    val timestamp = System.currentTimeMillis().toString()
                    body.setPhone(phone)
                    body.setImsi(iMsi)
                    body.setTimestamp(timestamp)
                    body.setToken(token)
                    body.setVCode(vCode)
                    request.setBody(body)
                    val signature = HuksCertificate.getInstance().signData(body.toSignContent())
                    val certification = HuksCertificate.getInstance().getCertificateChainPem()
                    if (signature == null) {
                        Logger2.withTag("IpMessageSdk").warn("checkVCode|signature is null")
                        Single.just(ServiceResp<Any>(10602, "signature is null"))
                    } else if (certification == null) {
                        Logger2.withTag("IpMessageSdk").warn("checkVCode|certification is null")
                        Single.just(ServiceResp<Any>(10603, "certification is null"))
                    } else {
                        request.setSignature(signature)
                        request.setCertification(certification)
                        request.setAppKey(ConfigHolder.config.appKey)
                        request.setAppVersion(TedSdkLauncher.SdkRuntime.versionCode.toString())
                        val api = IpMessageHelper.service.api
                        // flatMap with the api::checkVCode reference defers the network call until
                        // the task subscribes.
                        Single.just(request).flatMap(api::checkVCode)
                    }
                }
            } catch (e: Exception) {
                Logger2.withTag("IpMessageSdk").error("checkVCode", e)
                Single.just(ServiceResp<Any>(10601, e.message))
            } finally {
                lock.unlock()
            }
        } else {
            Single.just(ServiceResp<Any>(10604, "acquire lock fail!"))
        }

        val checkVCodeTask = RequestTask(checkSingle)
        // Runs after the Single is built but before it executes, so a failed or thrown check never
        // puts sa or the cache entry back.
        requestTask.remove(sa)
        VerificationCacheUtil.removeVerificationCache(context, phone)
        Logger2.withTag(TAG).debug("checkVcode params phone is = $phone iMsi is = $iMsi vCode = ***")
        try {
            // On the main thread the call is moved to an executor, but get() still waits for it.
            // On other threads call() runs the task inline.
            val isMainThread = Schedulers.isMainThread()
            val result: ServiceResp<*>? = if (isMainThread) {
                val executor = TedSdkLauncher.SdkRuntime.executor ?: Executors.newSingleThreadExecutor()
                executor.submit(checkVCodeTask)?.get() as ServiceResp<*>?
            } else checkVCodeTask.call() as ServiceResp<*>?

            val cost = System.currentTimeMillis() - startTime
            // A null result gives -1, which ends in the else branch and asks for another code.
            val code = result?.code ?: -1
            val msg = result?.getMsg() ?: ""
            when (code) {
                0 -> {
                    Logger2.withTag(TAG).info("checkVCode success")
                    // The push token is read from SmartSmsPrefs at success time. If it is empty,
                    // the queued bind yields 10605 and goes to its retry branch.
                    val pushToken = SmartSmsPrefs.getPushToken()
                    val checkVcodeResp = result?.data as CheckVCodeResponse?
                    val info = checkVcodeResp?.getAuthInfo()
                    val authData = info?.toJson()
                    // Auth info is stored only when present, but authData is passed to the bind
                    // either way. A null authData likewise makes the bind return 10605.
                    if (info != null) {
                        saveAuthInformation(context, authData)
                    }
                    Logger2.withTag(TAG).debug("checkVcode authInfo $authData")
                    // Bind the verified phone on the shared single-thread pool
                    val threadPool = SingleThreadPool.getInstance()
                    // The pool's executor is created on first use if it is absent.
                    if (threadPool.executor == null) {
                        threadPool.executor = Executors.newSingleThreadExecutor()
                    }
                    threadPool.executor?.submit(Runnable {
                        bindRelationship(context, pushToken, phone, iMsi, authData, BIND)
                    })
                    reportCheckVCodeEvent(code, msg, cost)
                }

                // These codes are only reported; no new code is requested.
                20608, 20609, 20610, 20611 -> {
                    reportCheckVCodeEvent(code, msg, cost)
                }

                // A missing signature or certificate is only reported, as in bindRelationship.
                10602, 10603 -> {
                    reportCheckVCodeEvent(code, msg, cost)
                }
                else -> {
                    // Every other code, including -1, 10601, 10604 and 10605, asks
                    // ReportRetryManager for a new verification code for this phone and IMSI.
                    ReportRetryManager.instance.requestVCodeAgain(phone, iMsi)
                    Logger2.withTag(TAG).info("code is ${result?.code} - get verification code again")
                    reportCheckVCodeEvent(code, msg, cost)
                }
            }
        } catch (e: Exception) {
            Logger2.withTag(TAG).info("request checkVCode error ${e.message}")
            // Unlike the non-zero codes, an exception does not request a new code; the task is
            // cancelled and the failure is reported.
            checkVCodeTask.cancel()
            reportCheckVCodeExceptionEvent(startTime, e)
        }
    }

    private fun reportCheckVCodeEvent(code: Int, msg: String, cost: Long) {
        if (code == 0)
            reportCheckVCodeSuccessEvent(cost)
        else
            reportCheckVCodeFailEvent(code, msg, cost)
    }

    private fun reportCheckVCodeSuccessEvent(cost: Long) {
        StringUtils2.reportRequest("/ip/sm/checkVCode", "0", "", "", cost.toString())
    }

    private fun reportCheckVCodeFailEvent(code: Int, msg: String, cost: Long) {
        StringUtils2.reportRequest("/ip/sm/checkVCode", "1", code.toString(), msg, cost.toString())
    }

    private fun reportCheckVCodeExceptionEvent(startTime: Long, e: Exception) {
        // Unlike the bind report, this uses Retrofit's message(), which is the HTTP status
        // message, rather than the Throwable message.
        if (e is HttpException) {
            StringUtils2.reportRequest(
                "/ip/sm/checkVCode",
                "1",
                e.code().toString(),
                e.message(),
                (System.currentTimeMillis() - startTime).toString()
            )
        } else {
            StringUtils2.reportRequest(
                "/ip/sm/checkVCode",
                "1",
                "-10000",
                e.message ?: "",
                (System.currentTimeMillis() - startTime).toString()
            )
        }
    }

    /**
     * Parses data as one SessionInfo and merges it into the JSON list stored under
     * "key_auth_info". With nothing stored it starts a new list; otherwise it updates by IMSI.
     * Exceptions are logged and swallowed, so a failed save does not change the caller's flow.
     */
    private fun saveAuthInformation(
        context: Context?,
        data: String?
    ) {
        context?.let {
            try {
                Logger2.withTag(TAG).debug("saveAuthInformation data is $data")
                val authInfo = PrefsUtil.getString(it, "key_auth_info")
                val authInfoData = JsonUtils.gson.fromJson(data, SessionInfo::class.java)
                if (authInfo.isNullOrEmpty()) {
                    saveNewAuthInformation(authInfoData, it)
                } else {
                    updateAuthInformation(authInfo, authInfoData, it)
                }
            } catch (e: Exception) {
                Logger2.withTag(TAG).info("saveAuthInformation error ${e.message}")
            }
        } ?: run {
            Logger2.withTag(TAG).info("saveAuthInformation context is null")
        }
    }

    /**
     * Removes every stored entry whose imsi equals iMsi. The list is rewritten even when nothing
     * matched, and nothing happens when no list is stored.
     */
    private fun clearAuthInformation(context: Context?, iMsi: String?) {
        context?.let {
            try {
                val authInfo = PrefsUtil.getString(it, "key_auth_info")
                if (!authInfo.isNullOrEmpty()) {
                    val authInfoList = JsonUtils.gson.fromJson(authInfo, AuthInfoHolder::class.java)
                    Logger2.withTag(TAG)
                        .info("authInfoList is ${authInfoList?.authInfos?.joinToString()}")
                    val removed = authInfoList.authInfos?.removeIf {
                        it?.imsi == iMsi
                    }
                    Logger2.withTag(TAG).debug("remove authInfo result is $removed - imsi is $iMsi")
                    PrefsUtil.putString(it, "key_auth_info", JsonUtils.gson.toJson(authInfoList))
                }
            } catch (e: Exception) {
                Logger2.withTag(TAG).info("clearAuthInformation error ${e.message}")
            }
        } ?: run {
            Logger2.withTag(TAG).info("clearAuthInformation context is null")
        }
    }

    /**
     * Matches the first stored entry with the same imsi and overwrites only its userId and
     * expireTime, keeping its other fields. If nothing matches, the new entry is appended. For
     * example, stored [{imsi A, userId 1}] plus new {imsi A, userId 2} becomes [{imsi A, userId
     * 2}], while imsi B would give two entries. The list is always written back.
     */
    private fun updateAuthInformation(authInfo: String, authInfoData: SessionInfo?, it: Context?) {
        var findAuthInfo: SessionInfo?
        val authInfoList = JsonUtils.gson.fromJson(authInfo, AuthInfoHolder::class.java)
        Logger2.withTag(TAG).debug("authInfoList is ${authInfoList?.authInfos?.joinToString()}")
        findAuthInfo = null
        authInfoList.authInfos?.let { findAuthInfo = it.find {
            it.imsi == authInfoData?.imsi
        } }
        findAuthInfo?.let {
            it.userId = authInfoData?.userId
            it.expireTime = authInfoData?.expireTime
        } ?: run {
            Logger2.withTag(TAG).info("saveAuthInformation not found imsi same")
            authInfoList.authInfos?.add(authInfoData)
        }
        PrefsUtil.putString(it, "key_auth_info", JsonUtils.gson.toJson(authInfoList))
    }

    /**
     * Overwrites the key with a list holding only authInfoData; called only when no list was
     * stored.
     */
    private fun saveNewAuthInformation(
        authInfoData: SessionInfo,
        it: Context
    ) {
        val authData = AuthInfoHolder()
        authData.setAuthInfos(arrayListOf(authInfoData))
        PrefsUtil.putString(it, "key_auth_info", JsonUtils.gson.toJson(authData))
    }

    /**
     * Removes every stored entry equal to phone and writes the list back only if something was
     * removed. A null context or an empty stored value leaves everything untouched.
     */
    private fun clearFailPhone(phone: String, context: Context?) {
        context?.let {
            try {
                val failPhones = PrefsUtil.getString(it, "key_bind_fail_phone")
                if (!failPhones.isNullOrEmpty()) {
                    val failPhonesList = JsonUtils.gson.fromJson(failPhones, BindFailPhones::class.java)
                    val result = failPhonesList.phones.removeIf { it == phone }
                    if (result)
                        PrefsUtil.putString(it, "key_bind_fail_phone", JsonUtils.gson.toJson(failPhonesList))
                }
            } catch (e: Exception) {
                Logger2.withTag(TAG).info("clearFailPhone error ${e.message}")
            }
        }
    }

    /**
     * Keeps "key_bind_fail_phone" free of duplicates. With nothing stored it writes a one-element
     * list. Otherwise it appends phone only when indexOf returns -1, so a second failure for the
     * same phone writes nothing.
     */
    private fun saveFailPhone(phone: String, context: Context?) {
        context?.let {
            try {
                val oldFailPhones = PrefsUtil.getString(it, "key_bind_fail_phone")
                if (oldFailPhones.isNullOrEmpty()) {
                    Logger2.withTag(TAG).info("replace fail phone")
                    val newFailPhones = BindFailPhones()
                    val failPhones = arrayListOf(phone)
                    newFailPhones.phones = failPhones
                    PrefsUtil.putString(it, "key_bind_fail_phone", JsonUtils.gson.toJson(newFailPhones))
                } else {
                    Logger2.withTag(TAG).info("save new fail phone")
                    val failPhonesList = JsonUtils.gson.fromJson(oldFailPhones, BindFailPhones::class.java)
                    if (failPhonesList.phones.indexOf(phone) == -1) {
                        failPhonesList.phones.add(phone)
                        PrefsUtil.putString(it, "key_bind_fail_phone", JsonUtils.gson.toJson(failPhonesList))
                    }
                }
            } catch (e: Exception) {
                Logger2.withTag(TAG).info("saveFailPhone error ${e.message}")
            }
        }
    }
}
