/*
 * An RxJava Function whose branch is fixed by kind. Kind 0 turns an incoming message that has AIM
 * links or media ads into a TedSmsReq wrapped in an AsyncResult chain, and otherwise returns a
 * fixed AsyncResult. Kind 1 applies a list to bMsg through DaoFactory. Kind 2 folds an array of
 * CardResult values into bMsg, persisting each change through the message DAO. Any other kind
 * recognizes a card and returns it as a CardResult of kind 4 or 64, both of which the kind-2
 * branch handles. Every gate is tried with acquireWithTimeout(0L), and a failed acquire takes a
 * fallback path.
 */
package unnamed

import android.os.Build
import com.calrorix.sdk.SimCardUtil
import com.calrorix.sms.db.TedMessageDao
import com.calrorix.sms.model.AimTpl
import com.calrorix.sms.model.TedCard
import com.calrorix.sms.model.TedChannel
import com.calrorix.sms.model.TedMessage
import io.reactivex.rxjava3.functions.Function

/**
 * bMsg supplies the sender, the channel number and the stored card, and it is the starting message
 * for kinds 1 and 2. kind is a val and never changes after construction.
 */
class MessageProcessor(

    @JvmField val bMsg: TedMessage,

    @JvmField val kind: Int

) : Function<Any?, Any?> {

    override fun apply(any: Any?): Any? {

        when (kind) {

            0 -> {

                val result = any as TedMessage

                val next: AsyncResult<*>

                // If the aimLogger gate cannot be taken, nothing is parsed and sendQueueEmpty is
                // returned. Once the gate is taken, the finally releases it whether building next
                // succeeds or throws.
                if (AppUtils2Holder.aimLogger.acquireWithTimeout(0L)) {

                    try {

                        // number and serviceId come from bMsg, while body, id, date, subId and
                        // msgType come from the incoming result. Only the last-card lookup uses
                        // result.number.
                        val number = bMsg.number

                        val serviceId = bMsg.serviceId

                        // When StringUtils2.isEmpty reports serviceId as empty, the sender falls
                        // back to number.
                        val sender = if (StringUtils2.isEmpty(serviceId)) number else serviceId

                        val links = LinkFinder.findLinks(1, result.body, 0L)

                        if (!links.isEmpty()) {

                            AppUtils2Holder.getQueue()

                        }

                        val aimLinks = AppUtils2Holder.filterAimLinks(links)

                        val id = result.id

                        val body = result.body

                        val smsGate = MediaSdkHolder.lock

                        var mediaAds: ArrayList<*>? = null

                        // If the media gate is busy, parsing is skipped and mediaAds stays null,
                        // which counts as no ads below. The gate is released on both the normal
                        // and the throwing path, and a parse Throwable is only logged.
                        if (smsGate.acquireWithTimeout(0L)) {

                            try {

                                mediaAds = MediaSdkHolder.sdk.parse(id, number, body)

                                smsGate.release()

                            } catch (th: Throwable) {

                                try {

                                    Logger2.tag("TedMediaAd").error("TedMediaSdk parse error:", th)

                                } finally {

                                    smsGate.release()

                                }

                            }

                        }

                        // A request is built only when something was found. For example, no AIM
                        // links and an empty ad list return renderQueue, while one AIM link and no
                        // ads go on to build the request.
                        if (aimLinks.isEmpty() && (mediaAds == null || mediaAds.isEmpty())) {

                            next = AsyncResult.just(AppUtils2Holder.renderQueue)

                        } else {

                            val channel: TedChannel? = AppUtils2Holder.aimTplDao.query(number)

                            var tags = AppUtils2.extractTags(result.body)


                            val lastCard =
                                CardUsageStore.queryLastUseCardByNumber(TedSdkLauncher.SdkRuntime.appContext, result.number)

                            // A non-empty last-used card is added to a new ArrayList copy, so the
                            // list returned by extractTags is not modified.
                            if (!StringUtils2.isEmpty(lastCard)) {

                                tags = ArrayList(tags)

                                tags.add(lastCard)

                            }

                            val builder = TedSmsReq.builder()

                            val dedupKey =

                                AppUtils2Holder.buildDedupKey(result.id, result.date)

                            builder.dedupKey = dedupKey

                            builder.sdkVersion = TedSdkLauncher.SdkRuntime.sdkVersion

                            builder.sender = sender

                            builder.shopId = if (channel != null) channel.shopId else null

                            builder.tags = tags

                            builder.model = Build.MODEL

                            builder.versionCode = TedSdkLauncher.SdkRuntime.versionCode.toString()

                            builder.udid = AppUtils2.udid

                            builder.msgType = result.msgType


                            // Optional fields are set only when present. Of several media ads,
                            // only the first one's adId is sent, and that ad must be a
                            // MediaAdResult.
                            if (aimLinks.isNotEmpty()) {

                                builder.aimLinks = aimLinks

                            }

                            if (mediaAds != null && mediaAds.isNotEmpty()) {

                                builder.mediaAdId = (mediaAds[0] as MediaAdResult).adId

                            }

                            builder.weLinkInstalled =
                                HonorUtil.isWeLinkInstalled(TedSdkLauncher.SdkRuntime.appContext)


                            val simPlmnInfo = SimCardUtil.getPlmnAndImsi(result.subId)

                            // SIM info is read as [plmn, simId] and needs at least two entries.
                            // Empty values only log a warning and are still set, while a null or
                            // shorter array leaves both fields unset.
                            if (simPlmnInfo != null && simPlmnInfo.size > 1) {

                                val plmn = simPlmnInfo[0]

                                if (StringUtils2.isEmpty(plmn)) {

                                    Logger2.tag("TedAimSdk").warn("sim info plmn is null or empty.")

                                }

                                val simId = simPlmnInfo[1]

                                if (StringUtils2.isEmpty(simId)) {

                                    Logger2.tag("TedAimSdk").warn("sim info simId is null or empty.")

                                }

                                builder.plmn = plmn

                                builder.simId = simId

                            } else {

                                Logger2.tag("TedAimSdk").warn("sim info is empty or length is 1.")

                            }

                            val request =
                                TedSmsReq(builder)


                            // MappedResult applies AimApiFunction to the request, PeekResult adds
                            // TimedAction, and FlatMappedResult hands over to AimResponseHandler,
                            // which also receives the same dedupKey. The timer and the handler
                            // share this start time.
                            val currentTimeMillis = System.currentTimeMillis()

                            val aimApi = AppUtils2Holder.aimApi

                            val just = AsyncResult.just(request)

                            val call = AimApiFunction(aimApi, 6)

                            val mapped = MappedResult(just, call)

                            val timer = TimedAction(currentTimeMillis, 3)

                            val peeked = PeekResult(mapped, timer)

                            val handler = AimResponseHandler(currentTimeMillis, mediaAds, dedupKey, result, request)

                            next = FlatMappedResult(peeked, handler)


                        }

                    } finally {

                        AppUtils2Holder.aimLogger.release()

                    }

                } else {

                    next = AsyncResult.just(AppUtils2Holder.sendQueueEmpty)

                }

                return next

            }

            // The input is treated as a nullable list, and the branch returns whatever
            // DaoFactory.applyList produces for bMsg.
            1 -> {

                val list = any as List<*>?

                return DaoFactory.applyList(

                    CardPipeline.messageDao,

                    bMsg,

                    list

                )

            }

            // Each applied result builds on the message returned by the previous one, so order
            // matters and a later result of the same kind overwrites an earlier one. A null or
            // empty array returns bMsg unchanged.
            2 -> {

                val results = any as Array<Any?>?

                var message = bMsg

                if (results != null && results.isNotEmpty()) {

                    for (result in results) {

                        if (result is CardResult) {

                            val cardResult = result

                            // Only CardResult entries with status 0 are applied; other entries,
                            // and card kinds not listed below, are skipped.
                            if (cardResult.status == 0) {

                                val value = cardResult.value

                                when (cardResult.kind) {

                                    4 -> {

                                        val card = value as TedCard?

                                        if (card != null) {

                                            card.msgType = bMsg.msgType

                                            if (card.title != null) {

                                                message = DaoFactory.applyCard(

                                                    CardPipeline.messageDao,

                                                    message,

                                                    card

                                                )

                                            } else {

                                                // A card without a title is not stored. The card is
                                                // cleared through applyCard with null, and only its
                                                // code is kept on the message and written with
                                                // updateCode.
                                                val cleared =
                                                    DaoFactory.applyCard(CardPipeline.messageDao, message, null)

                                                val dao: TedMessageDao = CardPipeline.messageDao

                                                val code = card.code

                                                message = cleared.copy(code = code)

                                                dao.updateCode(

                                                    message.id, code

                                                )

                                            }

                                        } else {

                                            message = DaoFactory.applyCard(CardPipeline.messageDao, message, null)

                                        }

                                    }

                                    8 -> {

                                        message = DaoFactory.applyList(

                                            CardPipeline.messageDao, message, value as List<*>?

                                        )

                                    }

                                    16 -> {

                                        val dao: TedMessageDao = CardPipeline.messageDao

                                        // Kinds 16, 32 and 64 each OR a bit into flag and write
                                        // the new flag along with the value. For example, flag
                                        // 0x01 becomes 0x11 after kind 16, and then 0x31 after
                                        // kind 32.
                                        val action = value as String?

                                        message = message.copy(

                                            action = action,

                                            flag = message.flag or 0x10

                                        )

                                        dao.updateAction(

                                            message.id, action, message.flag

                                        )

                                    }

                                    32 -> {

                                        val dao: TedMessageDao = CardPipeline.messageDao

                                        val aimTpl = value as AimTpl?

                                        message = message.copy(

                                            aim = aimTpl, flag = message.flag or 0x20

                                        )

                                        dao.updateAim(

                                            message.id, aimTpl, message.flag

                                        )

                                    }

                                    64 -> {

                                        val dao: TedMessageDao = CardPipeline.messageDao

                                        val card = value as TedCard?

                                        val flag = message.flag

                                        // A non-null card adds 0x44 and a null card only 0x40, so
                                        // flag 0x01 becomes 0x45 or 0x41.
                                        message = message.copy(

                                            card = card,
                                            flag = if (card != null) flag or 0x44 else flag or 0x40

                                        )

                                        dao.updateCard(

                                            message.id, card, message.flag

                                        )

                                    }

                                }

                            }

                        }

                    }

                }

                return message

            }

            else -> {

                // Any kind other than 0, 1 and 2, including negative values, lands here.
                val message = any as TedMessage

                val gate = CardPipeline.gate

                // If CardPipeline.gate cannot be taken, no card is looked for and null is
                // returned. Otherwise, the finally releases the gate even when recognition throws.
                val cardResult: CardResult?
                if (gate.acquireWithTimeout(0L)) {

                    try {

                        var card: TedCard?

                        val number = message.number

                        val body = message.body

                        // A message with isMissVerifyCodeFlag set is parsed for a verify code;
                        // otherwise the card stored on bMsg is reused. Either one may be null.
                        card = if (message.isMissVerifyCodeFlag) {

                            VerifyCodeParser.parse(body)

                        } else {

                            bMsg.card

                        }

                        // With SmartSmsPrefs disabled, the card found so far is returned as kind
                        // 64, without recognition or refinement.
                        if (!SmartSmsPrefs.isEnabled()) {

                            cardResult = CardResult.of(

                                64, card

                            )

                        } else {

                            if (card == null) {

                                val sdkGate = MediaAdHolder.mediaAdLock

                                var skip = false

                                // If the media-ad gate is busy, skip stays false and recognition
                                // still runs.
                                if (sdkGate.acquireWithTimeout(0L)) {

                                    try {

                                        skip = MediaAdHolder.sdk.shouldSkip(number, body)

                                    } finally {

                                        sdkGate.release()

                                    }

                                }

                                if (!skip) {

                                    card = CardFallbackParser.parse(number, body)

                                    if (card == null) {

                                        card = CardPipeline.engine.recognize(number, body)

                                    }

                                    // Only titled cards found by this recognition step are
                                    // post-processed. A code equal to the constant here goes to
                                    // handleSpecialCard and keeps the same card, a code starting
                                    // with 0F is replaced by refineCard, and other codes stay as
                                    // they are. Cards from the verify-code parser or from bMsg
                                    // never reach this step.
                                    if (card != null && card.title != null) {

                                        if (card.code == "07FF43FF") {

                                            CardPipeline.handleSpecialCard(card)

                                        } else if (card.code.startsWith("0F")) {

                                            card = CardPipeline.refineCard(card, body)

                                        }

                                    }

                                }

                            }

                            // When enabled, the result is kind 4 even if card is null, and the
                            // kind-2 branch then clears the card.
                            cardResult = CardResult.of(4, card)

                        }

                    } finally {

                        CardPipeline.gate.release()

                    }

                } else {

                    cardResult = null

                }

                return cardResult

            }

        }

    }

}
