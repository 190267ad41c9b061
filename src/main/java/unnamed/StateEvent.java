package unnamed;

import com.calrorix.sms.model.ExtendInfo;

/**
 * The states of an IP message that go back to the IP message service as callbacks
 * (EventReporter, table ip_callback, ip/sm/callbackBatch). Each state is one stage of the
 * message's life (event), its outcome (result: 0 success, 1 failure) and the failure code, which
 * is the same code the receive monitor gets for that failure (ReceiveIpMsgReporter,
 * RecMsgMonitorManager).
 * <p>
 * Stages: 1 receive, 2 parse, 3 store, 4 sender channel, 5 template, 6 render, 7 exposure,
 * 8 button click, 9 jump, 10 app recovery, 11 app download and install.
 * <p>
 * extendInfo is set by the caller right before a report (CommonUtils.createAppEvent), so it holds
 * whatever was set last.
 */
public enum StateEvent {
    RECEIVE_MSG(1, 0, 0),
    RECEIVE_MSG_IMSI_NOT_MATCH(1, 1, 1002),
    RECEIVE_MSG_DUPLICATE(1, 1, 1003),
    RECEIVE_MSG_BLACK_LIST(1, 1, 1004),
    RECEIVE_MSG_OAID_NOT_MATCH(1, 1, 1005),
    RECEIVE_MSG_LINKER_UNAVAILABLE(1, 1, 1006),
    SIM_STATE_ERROR(1, 1, 1007),
    OVERSEA_SIM_ERROR(1, 1, 1008),
    CP_APP_NOT_INSTALL(1, 1, 1009),
    RECEIVE_MSG_TIMEOUT(1, 1, 1010),
    RECEIVE_MSG_IS_NOT_ADMIN_USER(1, 1, 1011),
    INSTALL_BLACKLIST_APP(1, 1, 1016),
    /** IP messages are off: the RCS config, the switch or the IP message support. */
    RECEIVE_MSG_OFF(1, 1, 1001),

    PARSE_MSG_FAILED(2, 1, 2001),

    SAVE_MSG_MMS_SUCCESS(3, 0, 0),
    SAVE_MSG_MMS_FAILED(3, 1, 2003),
    SAVE_MSG_SMART_MMS_SUCCESS(3, 0, 2004),
    SAVE_MSG_SMART_MMS_FAILED(3, 1, 2005),

    GET_MSG_CHANNEL_FAILED(4, 1, 3002),

    GET_MSG_TPL_SUCCESS(5, 0, 0),
    GET_MSG_TPL_FAILED(5, 1, 3001),
    /** The template's app could not be fetched from the app store (template error code 21). */
    STATE_APP_STORE_FETCH_ERROR(5, 1, 3003),
    MEDIA_TEMPLATE_PARSE_SUCCEED(5, 0, 0),
    MEDIA_TEMPLATE_PARSE_FAILED(5, 1, 3004),

    RENDER_MSG_SUCCESS(6, 0, 0),
    RENDER_MSG_FAILED(6, 1, 4001),

    EXPOSURE_MSG_SUCCESS(7, 0, 0),

    CLICK_MSG_BUTTON(8, 0, 0),

    CLICK_JUMP_MSG_SUCCESS(9, 0, 0),
    CLICK_JUMP_MSG_FAIL(9, 1, 5001),

    RECOVER_MSG_PACKAGE_NAME_NULL(10, 1, 1012),
    RECOVER_MSG_HAS_INSTALLED(10, 1, 1013),
    RECOVER_MSG_IS_NOT_PRE(10, 1, 1014),
    RECOVER_MSG_IS_LOW_SYSTEM_API(10, 1, 1015),

    /** A tap on the app card of a template; extendInfo says which part (e.g. "19-6-1"). */
    CLICK_BUTTON_APP_VIEW(11, 0, 0),
    STATE_DOWNLOAD_NOW(11, 0, 1),
    STATE_DOWNLOAD_FINISH(11, 0, 2),
    STATE_DOWNLOAD_INSTALLED(11, 0, 3);

    public final int event;
    public final int result;
    public final int errorCode;
    public ExtendInfo extendInfo;

    StateEvent(int event, int result, int errorCode) {
        this.event = event;
        this.result = result;
        this.errorCode = errorCode;
    }
}
