/*
 * Holds one acknowledgement record: message, template, SIM and network fields plus two timestamps.
 * Its event and status defaults come from the companion constants.
 */
package com.calrorix.sms.model

data class AimAck(
    val msgId: String? = "",
    val tlpId: String? = null,
    val rule: String? = null,
    val event: Int = EVENT_PULL,
    val result: Int = 0,
    val status: Int = STATUS_OK,
    val simId: String?,
    val plmn: String?,
    val shortUrl: String?,
    val smsTime: Long,
    val tplTime: Long
) {
  companion object {

    const val ACK_SUCCESS = 0
    const val ACK_FAILED = 1

    /**
     * Send codes mix signs, and within this group only CODE_SEND_SUCCESS is zero.
     */
    const val CODE_SEND_SUCCESS = 0
    const val CODE_SENT = 1
    const val CODE_SEND_FAILED = -2
    const val CODE_ERROR_DATA = -1

    const val STATUS_OK = 0
    const val STATUS_PARSER_ERROR = 103
    const val STATUS_RED_ENVELOPES_IMG_ERROR = 107
    const val STATUS_NOT_SUPPORT = 608

    const val EVENT_PULL = 1
    const val EVENT_RENDER = 2
  }
}
