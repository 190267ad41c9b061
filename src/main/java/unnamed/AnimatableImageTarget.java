/*
 * Displays a loaded image in an ImageView and drives it when it is an Animatable. onResourceReady
 * stores the resource through setResource and starts any animation, while onStart and onStop
 * resume and pause it with the host lifecycle. The load-started, failed and cleared callbacks drop
 * the animatable and show the given placeholder drawable. viewType, fixed at construction, picks
 * whether resources are set as a Bitmap or as a Drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class AnimatableImageTarget extends ImageTarget {
   /**
    * Non-null only while the current resource is Animatable; the placeholder callbacks null it so
    * that onStart has nothing stale to restart.
    */
   public Animatable animatable;
   public final int viewType;

   public AnimatableImageTarget(ImageView view, int viewType) {
      super(view);
      this.viewType = viewType;
   }

   @Override
   public final void onLoadFailed(Drawable drawable) {
      // The resource is cleared first and the placeholder set afterwards, so the placeholder is
      // what the view ends up showing.
      this.setResource((Object)null);
      this.animatable = null;
      this.view.setImageDrawable(drawable);
   }

   @Override
   public final void onStop() {
      if(this.animatable != null) {
         this.animatable.stop();
      }

   }

   @Override
   public final void onLoadStarted(Drawable drawable) {
      this.setResource((Object)null);
      this.animatable = null;
      this.view.setImageDrawable(drawable);
   }

   @Override
   public final void onLoadCleared(Drawable drawable) {
      super.onLoadCleared(drawable);
      if(this.animatable != null) {
         this.animatable.stop();
      }

      this.setResource((Object)null);
      this.animatable = null;
      this.view.setImageDrawable(drawable);
   }

   @Override
   public final void onResourceReady(Object resource) {
      this.setResource(resource);
      if(resource instanceof Animatable) {
         this.animatable = (Animatable)resource;
         this.animatable.start();
      } else {
         this.animatable = null;
      }
   }

   @Override
   public final void onStart() {
      if(this.animatable != null) {
         this.animatable.start();
      }

   }

   // type 0 shows bitmaps, every other type shows drawables
   public final void setResource(Object resource) {
      switch(this.viewType) {
      case 0:
         this.view.setImageBitmap((Bitmap)resource);
         return;
      default:
         this.view.setImageDrawable((Drawable)resource);
      }
   }
}
