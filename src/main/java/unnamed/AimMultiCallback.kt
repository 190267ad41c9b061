/*
 * Packs a kind tag and three untyped slots into one object that serves as an RxJava error
 * consumer, a VideoPlayListener and a b3. Each entry point casts the slots to the types it needs.
 * accept reads aimTpl and payload as AimTpl and items as a list, which is the layout the first
 * constructor produces. a() passes items, payload and aimTpl to a static helper chosen by kind.
 * onPlayClick reads items as sub-images, payload as the view and aimTpl as the template.
 */
package unnamed

import android.content.Context
import android.util.Pair
import android.view.View
import android.view.ViewParent
import com.calrorix.sms.model.AimAck
import com.calrorix.sms.model.AimAction
import com.calrorix.sms.model.AimSubImg
import com.calrorix.sms.model.AimTpl
import com.hihonor.hianalytics.event.b3
import io.reactivex.rxjava3.functions.Consumer

class AimMultiCallback : Consumer<Any?>, VideoPlayListener, b3 {

	@JvmField
	val kind: Int

	@JvmField
	val aimTpl: Any?

	@JvmField
	val payload: Any?

	@JvmField
	val items: Any?

	constructor(aimTpl: AimTpl?, payload: AimTpl?, items: List<*>?) {
		kind = 1
		this.aimTpl = aimTpl
		this.payload = payload
		this.items = items
	}

	constructor(items: Any?, payload: Any?, aimTpl: Any?, kind: Int) {
		this.kind = kind
		this.items = items
		this.payload = payload
		this.aimTpl = aimTpl
	}

	override fun a(): Any? {
		return when (kind) {
			2 -> {
				val payload = this.payload as String?
				val aimTpl = this.aimTpl as String?
				com.hihonor.hianalytics.hnha.a0.e(
					items as com.hihonor.hianalytics.hnha.a0?,
					payload,
					aimTpl
				)
			}
			else -> {
				val payload = this.payload as Pair<*, *>?
				val aimTpl = this.aimTpl as String?
				com.hihonor.hianalytics.hnha.y.v(
					items as com.hihonor.hianalytics.hnha.y?,
					payload,
					aimTpl
				)
			}
		}
	}

	override fun accept(obj: Any?) {
		val e = obj as Throwable
		Logger2.tag("TedAimSdk").error("send render ack error:" + e.message)
		val msgId = (aimTpl as AimTpl).msgId
		val tpl = payload as AimTpl
		val list = items as List<*>
		// With two or more items, the seventh argument is items[1] and the eighth is items[0];
		// with fewer items, both are empty strings.
		val ack = AimAck(
			msgId, tpl.id, tpl.rule, 2, 0, 0,
			if (list.size > 1) list[1] as String? else "",
			if (list.size > 1) list[0] as String? else "",
			tpl.shortUrl, tpl.smsTime, tpl.tplTime
		)
		AckReporter.getInstance().add(ack)
		AckReporter.getInstance().flush()
	}

	fun onPlayClick() {
		val list = items as List<*>
		val view = payload as AimEBusinessView
		val tpl = aimTpl as AimTpl
		Logger2.tag("AimEBusinessView").info("Click video play button.")
		try {
			val action: AimAction? = (list[0] as AimSubImg).action
			val i2 = if (action != null) action.eventPos else 0
			val context: Context = view.context
			view.recordEvent(context, true, "03", i2, tpl)
			val parent: ViewParent? = view.parent
			// A null or non-View parent fails this cast after the event has already been recorded,
			// and the catch below only logs it.
			AimEBusinessView.disableDrag(parent as View)
		} catch (e: java.lang.Exception) {
			ServiceRespMapper.logError(
				"disableDrag(parent as View) -> error: ",
				e,
				Logger2.tag("AimEBusinessView")
			)
		}
	}

}
