/*
 * Tracks one download report per package name. startMonitor replaces any earlier entry with a
 * fresh one, updateReportInfo sets its status, and stopMonitor hands it to
 * AppUtils2.reportAppDownloadState and then removes it. A shared instance is reached through
 * SingletonHolder.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * One DownloadReport per package name; mutating methods are synchronized, getReportInfo on its
 * own is not.
 */
public final class AppDiReportManager {
   public final HashMap reportInfos = new HashMap();

   public final DownloadReport getReportInfo(String packageName) {
      try {
         if(TextUtils.isEmpty(packageName)) {
            return null;
         }

         if(this.reportInfos.containsKey(packageName)) {
            DownloadReport info = (DownloadReport)this.reportInfos.get(packageName);
            return info;
         }
      } catch (Exception e) {
         Logger2.tag("AppDIMonitor").error("getAppDIReportInfo error " + e.getMessage());
         return null;
      }

      return null;
   }

   public final synchronized void startMonitor(String packageName) {
      // An entry still present here was never removed by stopMonitor; it is logged and dropped so
      // the new report starts empty with only its package name set.
      DownloadReport info = (DownloadReport)this.reportInfos.remove(packageName);
      if(info != null) {
         Logger2.tag("AppDIMonitor").info("onDownloadStart dirtyInfo is " + info);
      }

      info = new DownloadReport();
      info.appPackage = packageName;
      this.reportInfos.put(packageName, info);
   }

   public final synchronized void updateReportInfo(String packageName, String status) {
      DownloadReport info = this.getReportInfo(packageName);
      if(info != null) {
         info.status = status;
      }
   }

   public final synchronized void stopMonitor(String packageName) {
      try {
         DownloadReport info = this.getReportInfo(packageName);
         if(info != null) {
            AppUtils2.reportAppDownloadState(info);
            // Removal happens only after the report call returns; if that call throws, the catch
            // logs it and the entry stays in the map.
            this.reportInfos.remove(packageName);
         }
      } catch (Exception e) {
         Logger2.tag("AppDIMonitor").warn("stopMonitor error " + e.getMessage());
      }
   }

   public static final class SingletonHolder {
      public static final AppDiReportManager INSTANCE = new AppDiReportManager();
   }
}
