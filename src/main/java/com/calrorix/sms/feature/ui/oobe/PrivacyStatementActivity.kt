/*
 * Points BaseAgreementActivity at a fixed asset folder for its content.
 */
package com.calrorix.sms.feature.ui.oobe

import unnamed.BaseAgreementActivity

class PrivacyStatementActivity : BaseAgreementActivity() {
    override fun getAssetFolder(): String =
        "oobe/1381/cn/b0/20230913"
}
