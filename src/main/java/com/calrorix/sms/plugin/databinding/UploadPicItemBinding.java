/*
 * Declares the bound views and variables of the upload_pic_item layout, plus the static entry
 * points that create a binding for it. A subclass constructor hands in the three view fields. The
 * five variables live in protected fields whose setters are abstract, so the subclass decides how
 * a change is recorded and pushed back to the views. Every inflate and bind overload ends in
 * inflateInternal or ViewDataBinding.bind with the upload_pic_item layout id, and the result is
 * cast to this type.
 */
package com.calrorix.sms.plugin.databinding;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.calrorix.sms.plugin.R;

import androidx.databinding.DataBindingUtil;
import unnamed.OnItemViewListener;

public abstract class UploadPicItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView complaintImage;
    @NonNull
    public final RelativeLayout deleteImageClickLayout;
    @NonNull
    public final ImageView deleteImg;
    /**
     * Each variable field holds only the last value set, and the getters below read it back
     * without touching any view.
     */
    @Bindable
    protected OnItemViewListener mAddImage;
    @Bindable
    protected OnItemViewListener mDelImage;
    @Bindable
    protected Uri mImagePath;
    @Bindable
    protected Boolean mIsLoad;
    @Bindable
    protected Integer mItemPosition;

    /**
     * The view arguments are stored as given and are not looked up again here, so they must be the
     * matching views from upload_pic_item. _localFieldCount goes straight to ViewDataBinding.
     */
    public UploadPicItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView complaintImage, RelativeLayout deleteImageClickLayout, ImageView deleteImg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.complaintImage = complaintImage;
        this.deleteImageClickLayout = deleteImageClickLayout;
        this.deleteImg = deleteImg;
    }

    public abstract void setAddImage(@Nullable OnItemViewListener addImage);

    @Nullable
    public OnItemViewListener getAddImage() {
        return mAddImage;
    }

    public abstract void setDelImage(@Nullable OnItemViewListener delImage);

    @Nullable
    public OnItemViewListener getDelImage() {
        return mDelImage;
    }

    public abstract void setImagePath(@Nullable Uri imagePath);

    @Nullable
    public Uri getImagePath() {
        return mImagePath;
    }

    public abstract void setIsLoad(@Nullable Boolean isLoad);

    @Nullable
    public Boolean getIsLoad() {
        return mIsLoad;
    }

    public abstract void setItemPosition(@Nullable Integer itemPosition);

    @Nullable
    public Integer getItemPosition() {
        return mItemPosition;
    }

    @NonNull
    public static UploadPicItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBinderMapperImpl mapper = DataBindingUtil.mapper;
        // Passing a null component makes this overload the same as the deprecated four-argument
        // form with no binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static UploadPicItemBinding inflate(@NonNull LayoutInflater inflater) {
        DataBinderMapperImpl mapper = DataBindingUtil.mapper;
        // Goes through the two-argument form with a null component, which inflates with no parent
        // and without attaching.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static UploadPicItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed to upload_pic_item, and the cast expects the binding produced for
        // that layout to be a subclass of this type.
        return (UploadPicItemBinding) inflateInternal(inflater, R.layout.upload_pic_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static UploadPicItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (UploadPicItemBinding) inflateInternal(inflater, R.layout.upload_pic_item, null, false, component);
    }

    @NonNull
    public static UploadPicItemBinding bind(@NonNull View view) {
        DataBinderMapperImpl mapper = DataBindingUtil.mapper;
        return bind(view, null);
    }

    @Deprecated
    @NonNull
    public static UploadPicItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that is already inflated, so the cast expects that view to come from
        // upload_pic_item.
        return (UploadPicItemBinding) ViewDataBinding.bind(component, view, R.layout.upload_pic_item);
    }
}
