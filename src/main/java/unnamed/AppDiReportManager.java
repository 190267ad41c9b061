package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * One DownloadReportInfo per package name; mutating methods are synchronized, getReportInfo on its
 * own is not.
 */
public final class AppDiReportManager {
   public final HashMap reportInfos = new HashMap();

   public final DownloadReportInfo getReportInfo(String packageName) {
      try {
         // Null or empty names never match.
         if(TextUtils.isEmpty(packageName)) {
            return null;
         }

         if(this.reportInfos.containsKey(packageName)) {
            DownloadReportInfo info = (DownloadReportInfo)this.reportInfos.get(packageName);
            return info;
         }
      } catch (Exception e) {
         Logger2.tag("AppDIMonitor").error("getAppDIReportInfo error " + e.getMessage());
         return null;
      }

      return null;
   }

   /**
    * Restarting discards any unreported entry for the package and logs it as dirty.
    */
   public final synchronized void startMonitor(String packageName) {
      DownloadReportInfo info = (DownloadReportInfo)this.reportInfos.remove(packageName);
      if(info != null) {
         Logger2.tag("AppDIMonitor").info("onDownloadStart dirtyInfo is " + info);
      }

      info = new DownloadReportInfo();
      info.packageName = packageName;
      this.reportInfos.put(packageName, info);
   }

   /**
    * Only packages with a started monitor are updated; others are ignored.
    */
   public final synchronized void updateReportInfo(String packageName, String extraInfo) {
      DownloadReportInfo info = this.getReportInfo(packageName);
      if(info != null) {
         info.extraInfo = extraInfo;
      }
   }

   /**
    * The entry is removed only after reporting returns; if reporting throws, it stays and the
    * error is logged.
    */
   public final synchronized void stopMonitor(String packageName) {
      try {
         DownloadReportInfo info = this.getReportInfo(packageName);
         if(info != null) {
            AppUtils2.reportAppDownloadState(info);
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
