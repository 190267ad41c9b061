/*
 * Points BaseAgreementActivity at a fixed asset folder for its content.
 */
package com.calrorix.sms.feature.ui.oobe

import unnamed.BaseAgreementActivity

class UserAgreementActivity : BaseAgreementActivity() {
    override fun getAssetFolder(): String =
        "oobe/1380/cn/b0/20230913"
}
