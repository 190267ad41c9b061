package com.hihonor.adsdk.app;

// keys for Map
public interface AppAdParamKeys {
    /**
     * Map key names. Values are looked up by these strings, so renaming one breaks callers.
     */
    String SLOT_ID = "slotId"; // 卡片广告位ID
    String PKG_NAME = "pkgName"; // 定制包包名
    String EXTRA = "extra"; // 透传参数
    String BUTTON_DOWNLOAD_TYPE = "buttonDownloadType"; // 下载按钮显示类型
    String MEDIA_LMT = "mediaLmt"; // mediaLmt原始值
    String TARGET_PKG_NAME = "targetPkgName"; // 目标广告定制包包名
    String USER_INSTALLED_PKG_NAME = "userInstalledPkgName"; // 已安装包名
    String INDUSTRY_IDS = "industryIds"; // 行业标签
}
