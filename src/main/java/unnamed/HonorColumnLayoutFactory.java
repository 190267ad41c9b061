/*
 * Creates a column-aware FrameLayout from a vendor UI kit through reflection, returning null when
 * the kit's class cannot be found or used. While no constructor is cached, each call tries two
 * candidate class names, storing the Context constructor and the setColumnType method in static
 * fields. With both present, each call builds a new layout for the activity and sets column type
 * 1; any failure there is logged and yields null.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;

public final class HonorColumnLayoutFactory {
   /**
    * Stays null after a failed lookup, so the lookup is retried on the next call.
    */
   public static Constructor<?> columnConstructor;
   public static Method columnTypeMethod;
   public static final ClassLoader classLoader = HonorColumnLayoutFactory.class.getClassLoader();

   public static FrameLayout createColumnFrameLayout(androidx.fragment.app.FragmentActivity activity) {
      if(columnConstructor == null) {
         String[] classNames = new String[2];
         classNames[0] = "com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout";
         StringBuffer buffer = new StringBuffer("ie");
         // The second candidate's vendor segment is built by reversing a short string before the
         // name is assembled.
         String vendor = buffer.append("wauh").reverse().toString();
         Locale locale = Locale.ENGLISH;
         classNames[1] = ServiceRespMapper.concat3("com.", vendor, ".uikit.hwcolumnlayout.widget.HwColumnFrameLayout");

         Constructor constructor;
         try {
            Class<?> layoutClass = ReflectionInvoker.loadClass(classLoader, classNames);
            columnTypeMethod = layoutClass.getMethod("setColumnType", new Class[]{Integer.TYPE});
            constructor = layoutClass.getConstructor(new Class[]{Context.class});
         } catch (Exception e) {
            ServiceRespMapper.logError("get constructor error:", e, Logger2.tag("TedHonorUiKit"));
            constructor = null;
         }

         columnConstructor = constructor;
      }

      // Both members are needed; a lookup that fails after getMethod leaves the method set while
      // the constructor stays null.
      if(columnConstructor != null && columnTypeMethod != null) {
         try {
            Object layout = columnConstructor.newInstance(new Object[]{activity});
            Method method = columnTypeMethod;
            Object[] arguments = new Object[]{Integer.valueOf(1)};
            method.invoke(layout, arguments);
            return (FrameLayout)layout;
         } catch (Throwable e) {
            UpdateCallbacks.logThrowable("createColumnFrameLayout error:", e, Logger2.tag("TedHonorUiKit"));
            return null;
         }
      } else {
         return null;
      }
   }
}
