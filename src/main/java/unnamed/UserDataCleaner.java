/*
 * Wipes stored user data. It empties the IP message report and callback tables, obtained through
 * the host context, and logs what remains in them. It then clears four groups of preferences for
 * the given context. Any Throwable is logged and ends the sequence, so a failure skips all later
 * steps.
 */
package unnamed;

import android.content.Context;

import com.hihonor.linker.entry.ContextUtils;
import com.calrorix.sms.db.IpCallbackDao;
import com.calrorix.sms.db.IpMsgReportDao;

public final class UserDataCleaner {
   public static void clearUserData(Context context) {
      Logger2.getLogger("TedStopService").debug("clearUserData start");

      try {
         IpMsgReportDao mIpReportDao = DaoFactory.getIpMsgReportDao(ContextUtils.getHostContext());
         IpCallbackDao mIpCallbackDao = DaoFactory.getIpCallbackDao(ContextUtils.getHostContext());
         mIpReportDao.clearAll();
         mIpCallbackDao.clearAll();
         Logger2.getLogger("TedStopService")
            .debug("clearUserData mIpReportDao" + mIpReportDao.getAll() + " mIpCallbackDao:" + mIpCallbackDao.getAll());
         PrefsUtil.clearSettings(context);
         PrefsUtil.clearSavedState(context);
         PrefsUtil.clearCachedData(context);
         PrefsUtil.clearPreferences(context);
      } catch (Throwable e) {
         Logger2.logError("clearUserData error:", e, Logger2.getLogger("TedStopService"));
      }
   }
}
