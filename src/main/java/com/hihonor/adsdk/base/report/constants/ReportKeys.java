/*
 * Collects the field names used in report payloads as string constants. Most values are lower
 * snake_case, but the AD_OUT_TIME_ group and AD_FILTERING_LIST use their upper-case constant name
 * as the value, and DATA_TYPE holds the camelCase "dataType". A nested interface, CamelCaseKeys,
 * gives camelCase spellings for a handful of keys that also exist here in snake_case under the
 * same constant names. All fields are compile-time constants, so callers embed the values when
 * compiled, and a changed value only reaches code that is recompiled.
 */
package com.hihonor.adsdk.base.report.constants;

/**
 * 埋点字段集合
 */
public interface ReportKeys {

    /**
     * The public static final modifiers are what an interface field has anyway; the fields below
     * that leave them off are exactly the same kind of constant.
     */
    public static final String PACKAGE_NAME = "package_name"; // 包名

    public static final String PACKAGE_VERSION_CODE = "package_version_code"; // 版本code

    public static final String PACKAGE_VERSION_NAME = "package_version_name"; // 版本名称

    public static final String EXCEPTION_MESSAGE = "exception_message"; // 异常信息

    public static final String EXCEPTION_CLASS_NAME = "exception_class_name"; // 异常类名

    public static final String MODEL = "model";

    /**
     * Unlike its neighbours, this constant's value is the digit string "1" rather than a field
     * name.
     */
    public static final String VALUE_ONE = "1";

    public static final String ADUNIT_ID = "adunit_id"; // 广告位id

    public static final String REQUEST_ID = "request_id"; // 请求唯一标识

    public static final String CLICK_TYPE = "click_type";

    public static final String CLICK_SUB_TYPE = "click_sub_type";

    public static final String BUTTON = "button";

    public static final String AD_ID = "ad_id"; // 广告id

    /**
     * Its comment matches PACKAGE_VERSION_NAME's, but the two keys are different strings,
     * "app_version" and "package_version_name", so they are not interchangeable.
     */
    public static final String APP_VERSION = "app_version"; // 版本名称

    public static final String CHANNEL_INFO = "channel_info"; // 渠道号

    public static final String THIRD_PLATFORM_ID = "third_platform_id";

    public static final String ERROR_CODE = "error_code"; // 错误码

    public static final String ERROR_MSG = "error_msg"; // error的message

    /**
     * MacroPlaceholders also has a GAID constant, with the different value "__GAID__". The same
     * holds for OAID, CODE, MSG, SHOW_TIME and INSTALL_TYPE, so the interface prefix decides which
     * string is used.
     */
    public static final String GAID = "gaid"; // Google Advertising ID,Google广告ID

    public static final String OAID = "oaid";

    public static final String COUNTRY_CODE = "country_code"; // 国家码

    public static final String OS_VERSION = "os_version"; // 系统版本

    public static final String NETWORK_TYPE = "network_type";

    public static final String LANGUAGE = "language"; // 系统语言

    public static final String MAGICUI_VERSION = "magicui_version";

    public static final String ROM_VERSION = "rom_version";// rom版本

    public static final String TYPE = "type";

    public static final String TRACK_URL = "trackurl";// 上报的url

    public static final String MSG = "msg";

    public static final String ERR_BODY = "err_body";

    public static final String INSTALL_LIST = "install_list";// 安装列表

    public static final String CITY = "city"; // 城市

    public static final String IS_RECOMMEND = "is_recommend";

    public static final String SDK_TYPE = "sdk_type";

    public static final String PHONE_MEMORY_SIZE = "phone_memory_size";// 当前手机内存大小

    public static final String EX_TIME = "ex_time";

    public static final String TYPE_1 = "type_1";

    public static final String TYPE_2 = "type_2";

    public static final String EVENT_ID = "event_id";

    /**
     * These single-letter keys keep the letter as their whole value, so KEY_T is just "t".
     */
    public static final String KEY_T = "t";
    public static final String KEY_P = "p";
    public static final String KEY_S = "s";
    public static final String ID = "id";

    public static final String TIME_CHAIN = "time_chain";// 时间链
    public static final String COST_TIME = "cost_time";// 耗时
    public static final String LOAD_URL = "load_url";// 加载url

    public static final String DEVELOPERS_EXTRA_JSON = "developers_extra_json";// 开发者传入预留字段
    public static final String PLAYER_SOURCE = "player_source";// 播放来源
    public static final String ERROR_TYPE = "error_type";// 错误类型
    public static final String PREPARE_TIME = "prepare_time";// prepare耗时
    public static final String TOTAL_START_TIME = "total_start_time";// 总启动耗时
    public static final String START_TO_RELEASE_TIME = "start_to_release_time";// 从播放到释放时间
    public static final String BUFFER_POSITION = "buffer_position"; // 视频缓冲位置
    public static final String BUFFER_PERCENT = "buffer_percent"; // 视频缓冲百分比
    public static final String PRELOAD_TCP_STATUS = "preload_tcp_status";
    public static final String BRAND_TYPE = "brand_type";
    public static final String SAME_SHOW = "same_show";
    public static final String SORT_TYPE = "sort_type";
    public static final String SORT_RESULT = "sort_result";
    public static final String AD_COUNT = "ad_count";
    public static final String CODE = "code";
    public static final String THIRD_APP_ID = "third_app_id"; // 第三方app id
    /**
     * The AD_OUT_TIME_ keys here and below, and AD_FILTERING_LIST, use their own upper-case name
     * as the value, so those field names come out upper-case. AD_OUT_MAX_SENSOR is lower case.
     */
    public static final String AD_OUT_TIME_CLOUD = "AD_OUT_TIME_CLOUD";
    public static final String AD_OUT_TIME_MEDIA = "AD_OUT_TIME_MEDIA";
    public static final String AD_OUT_TIME_DECISION = "AD_OUT_TIME_DECISION";

    public static final String AD_OUT_TIME_CONSUME_CLOUD = "AD_OUT_TIME_CONSUME_CLOUD";

    public static final String SHOW_TIME = "show_time"; // 广告展示时长

    public static final String AD_OUT_TIME_CONSUME_CLIENT = "AD_OUT_TIME_CONSUME_CLIENT";
    public static final String CLOSED_ACTION = "closed_action";

    public static final String AD_OUT_TIME_REQ_TIME = "AD_OUT_TIME_REQ_TIME";

    public static final String DN_COMPONENT_STYLE = "dn_component_style";

    public static final String AD_OUT_TIME_RES_TIME = "AD_OUT_TIME_RES_TIME";

    public static final String DP_METHOD = "dp_method";

    public static final String AD_OUT_TIME_OUT_CURRENT_TIME = "AD_OUT_TIME_OUT_CURRENT_TIME";

    public static final String REWARD_SOURCE = "reward_source"; // 激励信息来源

    public static final String AD_FILTERING_LIST = "AD_FILTERING_LIST";

    public static final String UNINSTALLE_FILTER = "uninstalle_filter";

    public static final String SCREEN_WIDTH = "screen_width"; // 屏幕宽度

    public static final String SCREEN_HEIGHT = "screen_height"; // 屏幕高度

    /**
     * The numbered keys t1 to t12 and t15 are spread among other fields, and each value is the
     * lower-case suffix of its name. No constant here holds "t13" or "t14".
     */
    public static final String KEY_T1 = "t1";

    public static final String INSTALL_TYPE = "install_type"; // 安装类型

    public static final String KEY_T2 = "t2";

    public static final String AD_OUT_MAX_SENSOR = "ad_out_max_sensor";

    public static final String SDK_CHANNEL = "sdk_channel"; // sdk渠道

    public static final String KEY_T3 = "t3";

    public static final String MAIN_PAGE = "main_page";

    public static final String KEY_T4 = "t4";

    public static final String KEY_T5 = "t5";

    public static final String KEY_T6 = "t6";

    public static final String KEY_T7 = "t7";

    public static final String KEY_T8 = "t8";

    public static final String KEY_T9 = "t9";

    public static final String JUMP_TIMES = "jump_times"; // 跳转次数

    public static final String CLICK_TIMES = "click_times"; // 点击次数

    public static final String DETAIL_TYPE = "detail_type";

    public static final String TRACK_EVENT = "track_event";

    public static final String TRACK_RECORD_ID = "track_record_id";

    public static final String START_TYPE = "start_type";

    public static final String MEDIA_AD_TYPE = "media_ad_type";

    public static final String AD_TYPE = "ad_type";

    public static final String LOAD_TYPE = "load_type";

    public static final String SWITCH_SHAKE = "switch_shake";

    /**
     * Distinct from REQUEST_ID and MULTIPLE_REQUESTS_ID; each is its own field name.
     */
    public static final String MEDIA_REQUEST_ID = "media_request_id";

    public static final String ITEM_POS = "item_pos";

    public static final String APP_PACKAGE = "app_package";

    public static final String TIME_OUT_MESSAGE = "time_out_message";

    public static final String MEDIA_ID = "media_id";

    public static final String SDK_VERSION_CODE = "sdk_version_code";

    public static final String SDK_VERSION_NAME = "sdk_version_name";

    public static final String KEY_T10 = "t10";
    public static final String KEY_T11 = "t11";

    public static final String URL_TYPE = "url_type";
    public static final String KEY_T12 = "t12";

    public static final String AUTO_OPEN = "auto_open";

    public static final String KEY_T15 = "t15";

    public static final String ABTEST_ID = "abtest_id"; // ab test id

    public static final String LOCATION_PERMISSION = "location_permission";

    public static final String DATA_SOURCE = "data_source"; // 数据源

    public static final String INSTALL_LIST_PERMISSION = "install_list_permission";

    public static final String MULTIPLE_REQUESTS_ID = "multiple_requests_id";

    /**
     * HW_OAID_LIMIT and HN_OAID_LIMIT differ by one letter in both name and value, so picking the
     * wrong one still compiles.
     */
    public static final String HW_OAID_LIMIT = "hw_oaid_limit";

    public static final String SUPPORT_APP_DATA = "support_app_data";

    public static final String HN_OAID_LIMIT = "hn_oaid_limit";

    /**
     * A separate field from CODE, whose value is "code".
     */
    public static final String CODE_1 = "code_1";

    public static final String LOAD_ACTION = "load_action";

    public static final String REQUEST_STATUS = "request_status";

    public static final String REWARD_EVENT = "reward_event";

    /**
     * SCENES_KEY and SCENES further down both hold "scenes", so either name writes the same field.
     * CamelCaseKeys.SCENE is the singular "scene".
     */
    public static final String SCENES_KEY = "scenes";

    public static final String PLAY_ACTION = "play_action";

    public static final String RESERVE_STATE = "reserve_state";

    /**
     * A member interface of an interface is implicitly public and static, so it is reached as
     * ReportKeys.CamelCaseKeys. Several of its names, such as CURRENT_SECOND, DP_METHOD,
     * CLICK_SUB_TYPE and INSTALL_TYPE, repeat outer constants with camelCase values. Inside this
     * interface the simple name means the inner one, while ReportKeys.CURRENT_SECOND still gives
     * "current_second".
     */
    interface CamelCaseKeys{
    public static final String CURRENT_SECOND = "currentSecond";

    public static final String CURRENT_PERCENT = "currentPercent";
    public static final String DP_TYPE = "dpType";
    public static final String SCENE = "scene";
    public static final String RESUME_TIME = "resumeTime";
    public static final String DP_METHOD = "dpMethod";
    public static final String CLICK_SUB_TYPE = "clickSubType";
    /**
     * Camel form of the outer INSTALL_TYPE ("install_type"), and different again from the
     * MacroPlaceholders token __INSTALL_TYPE__.
     */
    public static final String INSTALL_TYPE = "installType";
    }

    /**
     * Snake_case twin of CamelCaseKeys.CURRENT_SECOND; pick the interface by the spelling the
     * payload uses.
     */
    public static final String CURRENT_SECOND = "current_second"; // 当前播放时间

    public static final String CURRENT_PERCENT = "current_percent"; // 当前播放百分比

    public static final String SCENES = "scenes"; // 场景打点

    /**
     * RESUME_TIME likewise has the camelCase twin "resumeTime" in CamelCaseKeys.
     */
    public static final String RESUME_TIME = "resume_time";

    public static final String AD_PLAYER_TYPE = "ad_player_type";

    public static final String WECHAT_VERSION = "wechat_version"; // 微信版本

    public static final String WECHAT_SDK_VERSION = "wechat_sdk_version"; // 微信sdk版本

    public static final String REWARD_ACTION = "reward_action";

    public static final String LANDING_PAGE_TYPE = "landing_page_type";

    public static final String NEW_LANDING_PAGE_TYPE = "new_landing_page_type";

    public static final String PROMOTION_PURPOSE = "promotion_purpose";

    public static final String PKG_TYPE = "pkg_type";

    public static final String ADDRESS = "address";

    public static final String GEO = "geo";

    public static final String PROVIDER = "provider";

    /**
     * Breaks the snake_case pattern of this block: the value is camelCase "dataType", not
     * "data_type".
     */
    public static final String DATA_TYPE = "dataType";

    public static final String KEY_TERMS = "key_terms";

    public static final String INDEX = "index";

    public static final String RESULT = "result";

    public static final String SORT = "sort";

    public static final String DATA_COUNT = "data_count";
    public static final String EVENT_TIME = "event_time";//埋点事件的发生时间
    /**
     * DATA_COUNT, AD_COUNT and COUNT are three separate keys: "data_count", "ad_count" and
     * "count".
     */
    public static final String COUNT = "count";//数量

    public static final String STAGE = "stage";

    public static final String RENDER_TYPE = "render_type";

    public static final String SET_TIME = "set_time"; //设置时长
}
