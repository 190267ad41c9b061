/*
 * A container that inflates the abnormal-state layout into itself when it is built. It exposes the
 * generated binding so callers can reach the child views.
 */
package com.calrorix.sms.feature.ui.cpd

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrorix.sms.plugin.databinding.CpdAbnormalStateBinding

class CpdExceptionView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    @JvmField
    val binding: CpdAbnormalStateBinding

    init {
        binding = CpdAbnormalStateBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    }
}
