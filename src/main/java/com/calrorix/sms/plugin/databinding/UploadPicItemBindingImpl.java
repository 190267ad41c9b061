/*
 * Implements the upload_pic_item binding. Each setter stores its value, sets a bit in mDirtyFlags
 * and requests a rebind; executeBindings later reads and clears those bits and updates only the
 * affected views. isLoad chooses the picture's content description and whether the delete area is
 * shown. imagePath decides what Glide loads into the picture, and itemPosition feeds the numbered
 * description and the delete callback. Clicks on the picture and on the delete icon come back
 * through _internalCallbackOnClick as source ids 1 and 2, which forward them to whichever
 * listeners are set at click time.
 */
package com.calrorix.sms.plugin.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calrorix.sms.plugin.BR;
import com.calrorix.sms.plugin.R;
import com.calrorix.sms.plugin.generated.callback.OnClickListener;

import unnamed.AppContextHolder;
import androidx.databinding.DataBindingComponent;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import kotlin.jvm.internal.Intrinsics;
import unnamed.OnItemViewListener;

public class UploadPicItemBindingImpl extends UploadPicItemBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Bit layout: 1 itemPosition, 2 addImage, 4 isLoad, 8 imagePath, 16 delImage, 32 full refresh.
     * Bits 64 to 512 are scratch bits added only inside executeBindings. The constructor's
     * invalidateAll replaces this initial value.
     */
    private long mDirtyFlags = -1L;

    public UploadPicItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects four views into the array the private constructor reads. Index 0 is
        // the root LinearLayout, then the picture, the delete area and the delete icon, matching
        // the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UploadPicItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (RelativeLayout) bindings[2], (ImageView) bindings[3]);
        // The layout tags used to find each view are cleared, and setRootTag then links the root
        // view to this binding.
        this.complaintImage.setTag(null);
        this.deleteImageClickLayout.setTag(null);
        this.deleteImg.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The second argument is the source id that _internalCallbackOnClick switches on: 1 for
        // the picture, 2 for the delete icon.
        this.mCallback3 = new OnClickListener(this, 1);
        this.mCallback4 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 32 is set, but every mask tested in executeBindings includes 32, so one
            // pass rewrites all views and attaches both click listeners.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout does not have. A value of the wrong type fails its
        // cast with ClassCastException.
        if (BR.itemPosition == variableId) {
            setItemPosition((Integer) variable);
        } else if (BR.addImage == variableId) {
            setAddImage((OnItemViewListener) variable);
        } else if (BR.isLoad == variableId) {
            setIsLoad((Boolean) variable);
        } else if (BR.imagePath == variableId) {
            setImagePath((Uri) variable);
        } else if (BR.delImage != variableId) {
            return false;
        } else {
            setDelImage((OnItemViewListener) variable);
        }
        return true;
    }

    @Override
    public void setItemPosition(@Nullable Integer ItemPosition) {
        // Every setter follows the same order: store the field, set its bit under the lock that
        // executeBindings uses, notify observers, then schedule a rebind. The views change only
        // when that rebind runs.
        this.mItemPosition = ItemPosition;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.itemPosition);
        super.requestRebind();
    }

    @Override
    public void setAddImage(@Nullable OnItemViewListener AddImage) {
        this.mAddImage = AddImage;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.addImage);
        super.requestRebind();
    }

    @Override
    public void setIsLoad(@Nullable Boolean IsLoad) {
        this.mIsLoad = IsLoad;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.isLoad);
        super.requestRebind();
    }

    @Override
    public void setImagePath(@Nullable Uri ImagePath) {
        this.mImagePath = ImagePath;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.imagePath);
        super.requestRebind();
    }

    @Override
    public void setDelImage(@Nullable OnItemViewListener DelImage) {
        this.mDelImage = DelImage;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.delImage);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound (the local field count is 0), so no field change asks for
        // a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean complaintImageIsLoad;
        String complaintImageComplaintCompressImageCome;
        String complaintImageComplaintCompressImageComeAndroidStringComplaintAddImageIndexMBaseInflaterFromContext;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A setter that runs after this point
            // sets its bit again and requests a later pass, so its change is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Integer itemPosition = this.mItemPosition;
        Boolean isLoad = this.mIsLoad;
        Uri imagePath = this.mImagePath;
        int intGetAndroidIsLoadAndroidVisibilityGone = 0;
        // 37 = 1|4|32, so the description is rebuilt when itemPosition or isLoad changes or on a
        // full refresh. A null isLoad unboxes to false.
        long isLoadDirtyFlags = dirtyFlags & 37;
        if (isLoadDirtyFlags != 0) {
            complaintImageIsLoad = ViewDataBinding.safeUnbox(isLoad);
            if (isLoadDirtyFlags != 0) {
                if (complaintImageIsLoad) {
                    // 128 marks the loaded case and 64 the not-loaded case. Only 64 is tested
                    // below, to decide whether the numbered text is built.
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if ((dirtyFlags & 36) != 0) {
                if (complaintImageIsLoad) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
            // 36 = 4|32, so visibility depends on isLoad alone. Loaded gives 8 (View.GONE) and
            // hides the delete area; otherwise it stays 0 (View.VISIBLE).
            if ((dirtyFlags & 36) != 0 && complaintImageIsLoad) {
                intGetAndroidIsLoadAndroidVisibilityGone = 8;
            }
        } else {
            complaintImageIsLoad = false;
        }
        if ((dirtyFlags & 64) != 0) {
            // The number shown is one-based: itemPosition 0 gives 1, and a null position unboxes
            // to 0 and also gives 1.
            complaintImageComplaintCompressImageComeAndroidStringComplaintAddImageIndexMBaseInflaterFromContext = this.complaintImage.getResources().getString(R.string.complaint_add_image_index, new Object[]{Integer.valueOf(ViewDataBinding.safeUnbox(itemPosition) + 1)});
        } else {
            complaintImageComplaintCompressImageComeAndroidStringComplaintAddImageIndexMBaseInflaterFromContext = null;
        }
        long contentDescriptionDirtyFlags = dirtyFlags & 37;
        if (contentDescriptionDirtyFlags != 0) {
            // When loaded, the fixed complaint_add_image text replaces the numbered one, so the
            // description is either the plain text or the indexed text.
            if (complaintImageIsLoad) {
                complaintImageComplaintCompressImageComeAndroidStringComplaintAddImageIndexMBaseInflaterFromContext = this.complaintImage.getResources().getString(R.string.complaint_add_image);
            }
            complaintImageComplaintCompressImageCome = complaintImageComplaintCompressImageComeAndroidStringComplaintAddImageIndexMBaseInflaterFromContext;
        } else {
            complaintImageComplaintCompressImageCome = null;
        }
        // 40 = 8|32, so only an imagePath change or a full refresh reloads the image. Uri.EMPTY
        // shows the ic_addimage drawable center-cropped. Any other value, null included, takes the
        // URI branch.
        if ((dirtyFlags & 40) != 0) {
            ImageView imageView = this.complaintImage;
            Intrinsics.checkNotNullParameter(imageView, "view");
            if (Intrinsics.areEqual(imagePath, Uri.EMPTY)) {
                RequestManager requestManager = com.bumptech.glide.Glide.with(imageView);
                Drawable drawable = AppContextHolder.getContext().getResources().getDrawable(R.drawable.ic_addimage, imageView.getContext().getTheme());
                RequestBuilder requestOptionsBuilderApply = requestManager.as(Drawable.class).load(drawable).apply((RequestOptions) new RequestOptions().transform(new CenterCrop()));
                DrawableTransitionOptions transition = new DrawableTransitionOptions();
                // The corner radius is 8dp converted to pixels with rounding. At density 2.0,
                // 8*2.0+0.5 = 16.5, which the cast cuts to 16 px.
                Context mContext = AppContextHolder.getContext();
                Intrinsics.checkNotNullExpressionValue(mContext, "getApplication(...)");
                ((RequestBuilder) requestOptionsBuilderApply.transition(transition).transform(new RoundedCorners((int) ((8.0f * mContext.getResources().getDisplayMetrics().density) + 0.5f)))).into(imageView);
            } else {
                // A chosen picture is requested as RGB_565, at 800x800, center-cropped, with
                // ic_addimage as the placeholder and the same 8dp rounded corners.
                RequestBuilder requestOptionsBuilderTransform = com.bumptech.glide.Glide.with(imageView).as(Drawable.class).load(imagePath);
                DecodeFormat decodeFormatPREFER_RGB_565 = DecodeFormat.PREFER_RGB_565;
                requestOptionsBuilderTransform.set(Downsampler.DECODE_FORMAT, decodeFormatPREFER_RGB_565).set(GifOptions.DECODE_FORMAT, decodeFormatPREFER_RGB_565);
                requestOptionsBuilderTransform.override(800, 800);
                requestOptionsBuilderTransform.centerCrop();
                requestOptionsBuilderTransform.placeholder(R.drawable.ic_addimage);
                DrawableTransitionOptions transition = new DrawableTransitionOptions();
                Context mContext = AppContextHolder.getContext();
                Intrinsics.checkNotNullExpressionValue(mContext, "getApplication(...)");
                requestOptionsBuilderTransform.transition(transition).transform(new RoundedCorners((int) ((8.0f * mContext.getResources().getDisplayMetrics().density) + 0.5f)));
                requestOptionsBuilderTransform.into(imageView);
            }
        }
        if ((dirtyFlags & 32) != 0) {
            // The listeners are attached only on a full refresh because the callbacks are fixed
            // objects. They read the listener variables when a click happens, so changing addImage
            // or delImage needs no new attach.
            this.complaintImage.setOnClickListener(this.mCallback3);
            this.deleteImg.setOnClickListener(this.mCallback4);
        }
        // The description is set only when a bit in 37 was dirty; otherwise the previous
        // description stays.
        if (contentDescriptionDirtyFlags != 0 && ViewDataBinding.getBuildSdkInt() >= 4) {
            this.complaintImage.setContentDescription(complaintImageComplaintCompressImageCome);
        }
        if ((dirtyFlags & 36) != 0) {
            this.deleteImageClickLayout.setVisibility(intGetAndroidIsLoadAndroidVisibilityGone);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Source 1 (the picture) calls onItemLongClick on the add listener. Source 2 (the delete
        // icon) passes the view and the current itemPosition, which may be null, to onItemClick. A
        // null listener makes the click do nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                Integer itemPosition = this.mItemPosition;
                OnItemViewListener delImage = this.mDelImage;
                if (delImage != null) {
                    delImage.onItemClick(callbackArg_0, itemPosition);
                }
            }
        } else {
            OnItemViewListener addImage = this.mAddImage;
            if (addImage != null) {
                addImage.onItemLongClick(callbackArg_0);
            }
        }
    }
}
