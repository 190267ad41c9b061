/*
 * Handles a click on a card header. It maps the card's type code to a test flag and sends an
 * AimAppEvent built from the host presenter's reporter and app data. It then reports
 * EVENT_CLICK_HEADER with a second code mapped from the same type.
 */
package unnamed

import com.calrorix.sms.model.AimTpl

class HeaderClickHandler(
    val host: AimBusinessView
) : kotlin.jvm.internal.Lambda<Unit>(3), (AimTpl, String?, String) -> Unit {

    override fun invoke(card: AimTpl, type: String?, action: String) {
        val presenter = host.presenter
        val reporter = presenter.reporter
        val testCode = when (type) {
            "103" -> "1"
            "133" -> "2"
            "128" -> "3"
            else -> "0"
        }
        val builder = AimAppEvent.Builder()
        builder.context = host.context
        builder.appName = reporter.pkgName
        builder.appVersion = presenter.app.version
        builder.hasNetwork = "1"
        builder.isTest = testCode
        AimAppEvent(builder).send()

        // An unknown or null type gives test flag "0" and an empty event code, but both reports
        // are still sent.
        val eventCode = when (type) {
            "103" -> "100"
            "133" -> "103"
            "128" -> "102"
            else -> ""
        }
        presenter.eventTracker.reportIpMessage("EVENT_CLICK_HEADER", eventCode)
    }
}
