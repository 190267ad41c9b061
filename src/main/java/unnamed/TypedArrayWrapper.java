/*
 * Wraps a styled-attribute TypedArray together with the Context it came from, so attribute values
 * can be resolved through AppCompat and AndroidX helpers. Color state lists and drawables given as
 * resource ids are loaded through the context first, falling back to the array's own value.
 * getFont turns a font resource into a Typeface and reports the outcome through a FontCallback.
 * recycle ends use of the wrapper, after which the array must not be read.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.content.res.FontResourcesParserCompat.FamilyResourceEntry;
import androidx.core.content.res.ResourcesCompat.FontCallback;
import androidx.core.graphics.TypefaceCompat;

public final class TypedArrayWrapper {
   public TypedValue cachedValue;
   public final Context context;
   public final TypedArray typedArray;

   public TypedArrayWrapper(Context context, TypedArray typedArray) {
      this.context = context;
      this.typedArray = typedArray;
   }

   public static TypedArrayWrapper obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
      return new TypedArrayWrapper(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0));
   }

   public final ColorStateList getColorStateList(int index) {
      ColorStateList colorStateList;
      // A resource id goes through context.getColorStateList, which applies the context's theme; a
      // null result or an inline color falls back to the array's own lookup.
      if(this.typedArray.hasValue(index)) {
         int resourceId = this.typedArray.getResourceId(index, 0);
         if(resourceId != 0) {
            colorStateList = this.context.getColorStateList(resourceId);
            if(colorStateList != null) {
               return colorStateList;
            }
         }
      }

      colorStateList = this.typedArray.getColorStateList(index);
      return colorStateList;
   }

   /**
    * Any nonzero resource id is resolved by AppCompatResources and returned as is, even when null;
    * only inline values come from the array.
    */
   public final Drawable getDrawable(int index) {
      Drawable drawable;
      if(this.typedArray.hasValue(index)) {
         int resourceId = this.typedArray.getResourceId(index, 0);
         if(resourceId != 0) {
            drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.context, resourceId);
            return drawable;
         }
      }

      drawable = this.typedArray.getDrawable(index);
      return drawable;
   }

   /**
    * Unlike getDrawable, an inline value or missing attribute yields null; only resource ids are
    * loaded, through the AppCompatDrawableManager's resource manager while holding the manager's
    * lock.
    */
   public final Drawable getCachedDrawable(int index) {
      Drawable drawable;
      if(this.typedArray.hasValue(index)) {
         int resourceId = this.typedArray.getResourceId(index, 0);
         if(resourceId != 0) {
            AppCompatDrawableManager manager = AppCompatDrawableManager.get();
            Context context = this.context;
            synchronized(manager) {
               ResourceManagerInternal cache = manager.mResourceManager;
               drawable = cache.getDrawable(context, resourceId, true);
            }

            return drawable;
         }
      }

      drawable = null;
      return drawable;
   }

   public final Typeface getFont(int index, int style, FontCallback callback) {
      // A missing attribute or id 0 returns null without calling the callback.
      int resourceId = this.typedArray.getResourceId(index, 0);
      Typeface typeface = null;
      if(resourceId == 0) {
         return null;
      }

      // The TypedValue is allocated once and reused by later getFont calls on this wrapper.
      if(this.cachedValue == null) {
         this.cachedValue = new TypedValue();
      }

      TypedValue value = this.cachedValue;
      Context context = this.context;
      // A restricted context skips resolution entirely and returns null without notifying the
      // callback.
      if(!context.isRestricted()) {
         Resources resources = context.getResources();
         resources.getValue(resourceId, value, true);
         CharSequence string = value.string;
         if(string == null) {
            throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(resourceId) + "\" ("
                  + Integer.toHexString(resourceId) + ") is not a Font: " + value);
         }

         String file = string.toString();
         // A value outside res/ is reported to the callback as failure -3, and null is returned.
         if(!file.startsWith("res/")) {
            callback.onFontRetrievalFailed(-3);
         } else {
            int assetCookie = value.assetCookie;
            Typeface cached = TypefaceCompat.findFromCache(resources, resourceId, file, assetCookie, style);
            if(cached != null) {
               // On a cache hit, a TaskRunnable built from the callback and the typeface is posted
               // to the main looper, and the same typeface is also returned right away.
               new Handler(Looper.getMainLooper()).post(new TaskRunnable(12, callback, cached));
               typeface = cached;
            } else {
               try {
                  // An .xml file is treated as a font family: it is parsed and passed to
                  // createFromResourcesFamilyXml, which receives the callback itself, so this
                  // method posts nothing on that path.
                  if(file.toLowerCase().endsWith(".xml")) {
                     FamilyResourceEntry family = FontResourcesParserCompat.parse(resources.getXml(resourceId), resources);
                     if(family == null) {
                        Log.e("ResourcesCompat", "Failed to find font-family tag");
                        callback.onFontRetrievalFailed(-3);
                        return typeface;
                     }

                     return TypefaceCompat.createFromResourcesFamilyXml(context, family, resources, resourceId, file, value.assetCookie, style, callback, null, true);
                  }

                  int cookie = value.assetCookie;
                  typeface = TypefaceCompat.createFromResourcesFontFile(context, resources, resourceId, file, cookie, style);

                  if(typeface != null) {
                     new Handler(Looper.getMainLooper()).post(new TaskRunnable(12, callback, typeface));
                  } else {
                     callback.onFontRetrievalFailed(-3);
                  }

                  return typeface;
               } catch (XmlPullParserException e) {
                  Log.e("ResourcesCompat", "Failed to parse xml resource ".concat(file), e);
               } catch (IOException e) {
                  Log.e("ResourcesCompat", "Failed to read xml resource ".concat(file), e);
               }

               // Parse and read errors are logged and reported as failure -3, and the method
               // returns null.
               callback.onFontRetrievalFailed(-3);
               typeface = null;
            }
         }
      }

      return typeface;
   }

   public final void recycle() {
      this.typedArray.recycle();
   }
}
