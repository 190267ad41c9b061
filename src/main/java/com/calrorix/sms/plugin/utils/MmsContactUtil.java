/*
 * Sets the A2P subtitle on a contact held in the messaging app's contact cache, which is reached
 * only through reflection on a class loaded by name. The contact comes from that class's static
 * get(String, boolean) method. The subtitle is written only when phone-number display is enabled,
 * the linker version is below 803300, the contact is not in the database and its current subtitle
 * differs from the new one. Every throwable is reported and logged rather than thrown.
 */
package com.calrorix.sms.plugin.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

import unnamed.AppUtils;
import unnamed.ServiceRespMapper;
import unnamed.IntentHelper;
import unnamed.LinkerInfo;
import unnamed.Logger2;
import unnamed.StringUtils2;

public class MmsContactUtil {

	private static final String TAG = "MmsContactUtil";

	private static final String CONTACT_CLASS_NAME = "com.android.mms.data.Contact";

	/**
	 * 更新联系人的A2P副标题
	 *
	 * @param numberInDB  联系人号码
	 * @param telecomNum  要设置的telecomNum
	 */
	public static void updateContactA2pSubtitle(String numberInDB, String telecomNum) {
		Logger2.withTag(TAG).debug("updateContactA2pSubtitle number:" + numberInDB +
				" telecomNum:" + telecomNum);
		if (TextUtils.isEmpty(numberInDB)) {
			Logger2.withTag(TAG).info("updateContactA2pSubtitle number is empty");
			return;
		}
		// Reflection failures, such as the class or a method not existing, land in the catch
		// below, so callers never see an exception.
		try {
			if (!AppUtils.getPhoneNumberDisplayEnable()) {
				Logger2.withTag(TAG).info("updateContactA2pSubtitle getPhoneNumberDisplayEnable is false");
				return;
			}
			int linkerVersion = LinkerInfo.version;
			if (linkerVersion >= 803300) {
				Logger2.withTag(TAG).info("updateContactA2pSubtitle isNeedRefreshTelecomNum：false linker:" + linkerVersion);
				return;
			}
			Object contactObject = getContactByMmsCache(numberInDB);
			if (contactObject == null) {
				Logger2.withTag(TAG).info("updateContactA2pSubtitle getContactObject null");
				return;
			}
			boolean isExistsInDatabase = isExistsInDatabase(contactObject);
			if (isExistsInDatabase) {
				Logger2.withTag(TAG).info("updateContactA2pSubtitle isExistsInDatabase：true");
				return;
			}

			String a2pSubTitle = getA2pSubTitle(contactObject);
			// getA2pSubTitle turns a null or non-string result into "", so a null telecomNum never
			// counts as equal and is still written.
			if (TextUtils.equals(a2pSubTitle, telecomNum)) {
				Logger2.withTag(TAG).info("updateContactA2pSubtitle telecomNum is same");
				return;
			}
			setA2pSubtitle(contactObject, telecomNum);
		} catch (Throwable e) {
			StringUtils2.reportError("MmsContactUtil.updateContactA2pSubtitle",e, false);
			ServiceRespMapper.logError("updateContactA2pSubtitle error:", e, Logger2.withTag(TAG));
		}
		// Reached after a caught error as well as after a successful set, but not after the early
		// returns above.
		Logger2.withTag(TAG).info("updateContactA2pSubtitle end");
	}

	/**
	 * Calls the static get with a null receiver, passing the number and false as its two
	 * arguments.
	 */
	private static Object getContactByMmsCache(String number) throws Exception {
		Logger2.withTag(TAG).debug("getContactByMmsCache number:" + number);
		Class<?> cls = Class.forName(CONTACT_CLASS_NAME);
		Method method = cls.getMethod("get", String.class, boolean.class);
		method.setAccessible(true);
		return method.invoke(null, number, false);
	}

	private static boolean isExistsInDatabase(Object contactObject) throws Exception {
		if (contactObject == null) {
			Logger2.withTag(TAG).error("isExistsInDatabase contactObject is null");
			return false;
		}
		// 第一个参数是被调用方法所属的对象,其他是被调用方法的参数
		Object result = IntentHelper.invokeMethodByClassName(contactObject, "existsInDatabase",
				null, null, CONTACT_CLASS_NAME);
		Logger2.withTag(TAG).info("isExistsInDatabase result:" + result);
		// A null or non-Boolean result counts as not in the database, which lets the update go
		// ahead.
		if (result instanceof Boolean) {
			return (boolean) result;
		}
		return false;
	}

	private static String getA2pSubTitle(Object contactObject) throws Exception {
		if (contactObject == null) {
			Logger2.withTag(TAG).error("getA2pSubTitle contactObject is null");
			return "";
		}
		Object result = IntentHelper.invokeMethodByClassName(contactObject, "getA2pSubTitle",
				null, null, CONTACT_CLASS_NAME);
		Logger2.withTag(TAG).debug("getA2pSubTitle result:" + result);
		if (result instanceof String) {
			return (String) result;
		}
		return "";
	}

	private static void setA2pSubtitle(Object contactObject, String a2pSubTitle) throws Exception {
		if (contactObject == null) {
			Logger2.withTag(TAG).error("setA2pSubtitle contactObject is null");
			return;
		}
		// Selects the setA2pSubTitle overload that takes a single String.
		Class[] parameterTypes = new Class[]{String.class};
		Object[] args = new Object[]{a2pSubTitle};
		Object result = IntentHelper.invokeMethodByClassName(contactObject, "setA2pSubTitle",
				parameterTypes, args, CONTACT_CLASS_NAME);
		Logger2.withTag(TAG).info("setA2pSubtitle result:" + result);
	}
}
