package unnamed

import com.hihonor.hianalytics.event.b3
import com.hihonor.hianalytics.event.h0
import com.hihonor.hianalytics.event.y
import com.hihonor.linker.entry.model.PushMsgData
import com.calrorix.sms.db.TedMessageDao
import com.calrorix.sms.model.TedMessage
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.DisposableHelper

/**
 * Fields are typed Any? because the two constructors store different types; a() casts them to the
 * second constructor's types and onComplete to the first's, so each method works only on an
 * instance built by its matching constructor.
 */
class SaveTedMessageTask2 : ObservableOnSubscribe<TedMessage>, b3 {
    val source: Any?
    val message: Any?
    val smartMms: Boolean
    val pushData: Any?

    constructor(source: MessageDispatcher2?, message: TedMessage?, smartMms: Boolean, pushData: PushMsgData?) {
        this.source = source
        this.message = message
        this.smartMms = smartMms
        this.pushData = pushData
    }

    constructor(source: y?, smartMms: Boolean, message: h0?, pushData: List<*>?) {
        this.source = source
        this.smartMms = smartMms
        this.message = message
        this.pushData = pushData
    }

    override fun a(): Any? = y.p(
        source as y?, smartMms,
        message as h0?,
        pushData as List<*>?
    )

    override fun onComplete(emitter: ObservableCreate.CreateEmitter<TedMessage>) {
        val pushData2 = pushData as PushMsgData?
        val messageDao: TedMessageDao = (source as MessageDispatcher2).messageDao
        val msg = message as TedMessage
        // Any stored row with the same id is deleted first, so the insert below replaces it.
        val checkMsg = messageDao.query(msg.id)
        if (checkMsg != null) {
            messageDao.deleteMsgById(msg.id)
        }

        // The message is stored with its seventh field emptied
        val insertSuccess = messageDao.insert(
            msg.copy(
                msg.component1(), msg.component2(), msg.component3(), msg.component4(),
                msg.component5(), msg.component6(), ""
            )
        ) > 0L
        // smartMms picks which event pair is reported; only this branch reports a receive status
        // (2004 on success, 2005 on failure).
        if (smartMms) {
            val linkerParseResult = if (insertSuccess) StateEvent.SAVE_MSG_SMART_MMS_SUCCESS else StateEvent.SAVE_MSG_SMART_MMS_FAILED
            val data = IpMessageHelper.buildBundle(msg.orgMsgId, null, null, msg.to)
            EventReporter.getInstance().report(linkerParseResult, data)
            var finalStatus = if (insertSuccess) 2004 else 2005
            ReceiveIpMsgReporter.reportReceive(msg.msgId, finalStatus, null, null, pushData2)
        } else {
            val linkerParseResult = if (insertSuccess) StateEvent.MEDIA_TEMPLATE_PARSE_SUCCEED else StateEvent.MEDIA_TEMPLATE_PARSE_FAILED
            val data = IpMessageHelper.buildBundle(msg.orgMsgId, null, null, msg.to)
            EventReporter.getInstance().report(linkerParseResult, data)
        }
        // getAndSet makes delivery happen at most once, even if dispose races with this call.
        if (insertSuccess) {
            // Deliver the message once, unless the emitter was already disposed
            val current = emitter.get()
            val disposed = DisposableHelper.DISPOSED
            if (current !== disposed) {
                val previous = emitter.getAndSet(disposed) as Disposable?
                if (previous !== disposed) {
                    val downstream = emitter.downstream
                    try {
                        downstream.onSuccess(msg)
                    } finally {
                        previous?.dispose()
                    }
                }
            }
        } else {
            Logger2.tagged("MsgManager").log("insert msg to db failed")
            // A failed insert ends the stream with an error instead of a value.
            emitter.onError(Throwable("insert db failed"))
        }

    }
}
