/*
 * Card provider that builds a TrainCardView with the SDK's application context.
 */
package unnamed

import android.view.View

class TripCardProvider(templateId: String, priority: Int) : CardRegistry.CardProvider(templateId, priority) {

    override fun createView(): View? {
        return TrainCardView(TedSdkLauncher.SdkRuntime.appContext)
    }
}
