package com.hihonor.adsdk.app;

/**
 * Key names for extras. Editing a string value changes the key itself, not only the constant.
 */
public interface ExtraConst {

    String KEY_PKG_NAME = "pkgName";

    String KEY_SLOT_ID = "slotId";

    String KEY_EXTRA_INFO = "extra";

    String EXTRA_KEY_BUTTON_DOWNLOAD_TYPE = "buttonDownloadType";

    String EXTRA_KEY_MEDIA_LIMIT = "mediaLmt";

    String EXTRA_KEY_USER_INSTALLED_PKG_NAME = "userInstalledPkgName";

    String EXTRA_KEY_TARGET_PKG_NAME = "targetPkgName";

    String EXTRA_KEY_USER_INDUSTRY_IDS = "industryIds";
}
