package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hihonor.adsdk.app.ui.AppAdRootView;
import com.hihonor.adsdk.base.widget.base.AdFlagCloseView;
import com.hihonor.adsdk.base.widget.base.AdRootView;
import com.hihonor.adsdk.base.widget.base.BaseAdView;
import com.hihonor.adsdk.base.widget.base.CountdownView;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.calrorix.sms.feature.ui.IpPortalMainActivity;
import com.calrorix.sms.feature.ui.TedWebViewActivity;
import com.calrorix.sms.plugin.R;
import com.calrorix.sms.plugin.databinding.FragmentFeedbackBinding;
import com.calrorix.sms.plugin.databinding.FragmentSingleSmsFeedbackBinding;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.internal.Util;

import org.json.JSONObject;
import io.reactivex.rxjava3.core.Single;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okio.ByteString;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One listener shared by several screens: selector picks the action and target is the object it
 * acts on. Target's runtime type must match the chosen case, or the cast throws
 * ClassCastException.
 */
public final class ClickDispatcher3 implements View.OnClickListener {
    public final int selector;
    public final Object target;

    /**
     * selector and target are fixed for the listener's life. Any selector outside 0 to 9 falls to
     * the default case, so target must then be an Activity.
     */
    public ClickDispatcher3(int i, Object obj) {
        selector = i;
        target = obj;
    }

    @Override 
    public final void onClick(View view) {
        // Every throwable from a case is rethrown unchanged through sneakyThrow. Checked
        // exceptions from JSON building or file I/O therefore leave onClick undeclared.
        try {
            switch (selector) {
                case 0:
                    AdFlagCloseView.b((AdFlagCloseView) target, view);
                    return;
                case 1:
                    ((AdRootView) target).triggerClick(view);
                    return;
                case 2:
                    ((AppAdRootView) target).triggerClick(view);
                    return;
                case 3:
                    ((BaseAdView) target).triggerClick(view);
                    return;
                case 4:
                    CountdownView.a((CountdownView) target, view);
                    return;
                case 5:
                    HnDownloadButton.a((HnDownloadButton) target, view);
                    return;
                case 6:
                    ((IpPortalMainActivity) target).openSmartSmsPage2();
                    return;
                // Validates the complaint form, then builds a multipart request and submits it.
                // The request has a "params" JSON part plus one zipped "images" part per usable
                // image.
                case 7: {
                    FeedbackFragment feedbackFragment = (FeedbackFragment) target;
                    Intrinsics.checkNotNullParameter(feedbackFragment, "this$0");
                    // Descriptions under 5 characters are rejected. The same 5 is formatted into
                    // the hint, so the message and the check agree. With no host context nothing
                    // is shown, and nothing is submitted either way.
                    if (feedbackFragment.complaintDescription.length() < 5) {
                        String string = feedbackFragment.getPluginContext().getString(R.string.feedback_des_hint);
                        Intrinsics.checkNotNull(string);
                        String s = String.format(string, Arrays.copyOf(new Object[]{5}, 1));
                        androidx.fragment.app.FragmentActivity context = feedbackFragment.getActivity();
                        if (context != null) {
                            ToastState.ToastHelper.showToast(context, s);
                            return;
                        }
                        return;
                    }
                    // The phone number is optional. An empty value skips validation, and a
                    // non-empty one must fully match LogSanitizer.phonePattern.
                    if (!StringsKt.isBlank(feedbackFragment.complaintPhone)) {
                        String phone = feedbackFragment.complaintPhone;
                        if (StringsKt.isBlank(phone) ? true : !LogSanitizer.phonePattern.matcher(phone).matches()) {
                            androidx.fragment.app.FragmentActivity context2 = feedbackFragment.getActivity();
                            if (context2 != null) {
                                String string2 = feedbackFragment.getPluginContext().getString(R.string.complaint_tel_input_error);
                                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                                ToastState.ToastHelper.showToast(context2, string2);
                                return;
                            }
                            return;
                        }
                    }
                    // The loading state and spinner are set before the body is built. All image
                    // copying and zipping below runs synchronously inside this click.
                    feedbackFragment.onLoadingChanged(false);
                    FragmentFeedbackBinding fragmentFeedbackBinding = (FragmentFeedbackBinding) feedbackFragment.binding;
                    Intrinsics.checkNotNull(fragmentFeedbackBinding);
                    FrameLayout progressContainer = fragmentFeedbackBinding.progressContainer;
                    Intrinsics.checkNotNullExpressionValue(progressContainer, "progressContainer");
                    FragmentFeedbackBinding fragmentFeedbackBinding2 = (FragmentFeedbackBinding) feedbackFragment.binding;
                    Intrinsics.checkNotNull(fragmentFeedbackBinding2);
                    ImageView imgLoading = fragmentFeedbackBinding2.imgLoading;
                    Intrinsics.checkNotNullExpressionValue(imgLoading, "imgLoading");
                    feedbackFragment.showSpinner(progressContainer, imgLoading);
                    // Parses the cached params from their string form, so the puts below write to
                    // a new object rather than to the cached one.
                    JSONObject jSONObject = new JSONObject(ReportParams.getCachedParams().toString());
                    BaseBundle baseBundle = feedbackFragment.getArguments();
                    // Fragment arguments are required. A missing bundle throws
                    // IllegalStateException out of onClick, after the spinner is already showing.
                    if (baseBundle == null) {
                        throw new IllegalStateException("Fragment " + feedbackFragment + " does not have any arguments.");
                    }
                    // The source is 3 for IP messages and 2 otherwise. The single-SMS form in case
                    // 8 sends 1.
                    if (baseBundle.getBoolean("isIpMsg", false)) {
                        jSONObject.put("source", 3);
                    } else {
                        jSONObject.put("source", 2);
                    }
                    jSONObject.put("errorType", feedbackFragment.complaintName);
                    jSONObject.put("errorDesc", feedbackFragment.complaintDescription);
                    // "telephone" is sent only when a number was entered.
                    if (feedbackFragment.complaintPhone.length() > 0) {
                        jSONObject.put("telephone", feedbackFragment.complaintPhone);
                    }
                    // A fresh random UUID string serves as the boundary for each request.
                    String id = UUID.randomUUID().toString();
                    Intrinsics.checkNotNullExpressionValue(id, "randomUUID().toString()");
                    ByteString boundary = ByteString.encodeUtf8(id);
                    ArrayList arrayList = new ArrayList();
                    MediaType mediaType2 = MultipartBody.FORM;
                    Intrinsics.checkNotNullParameter(mediaType2, "type");
                    // The MULTIPART_TYPE type must be "multipart"; otherwise
                    // IllegalArgumentException is thrown at the end of this case.
                    if (mediaType2.type().equals("multipart")) {
                        String jSONObject2 = jSONObject.toString();
                        Intrinsics.checkNotNullExpressionValue(jSONObject2, "toString(...)");
                        RequestBody.Companion.getClass();
                        // The params part is always added first, so the list is never empty at the
                        // check below.
                        arrayList.add(MultipartBody.Part.createFormData("params", null, RequestBody.create(jSONObject2, null)));
                        if (feedbackFragment.imageList.size() > 0) {
                            Iterable images = feedbackFragment.imageList;
                            ArrayList nonEmptyImages = new ArrayList();
                            for (Object image : images) {
                                // Uri.EMPTY entries are placeholders and are dropped before
                                // upload.
                                if (!Intrinsics.areEqual((Uri) image, Uri.EMPTY)) {
                                    nonEmptyImages.add(image);
                                }
                            }
                            for (Uri uri : (ArrayList<Uri>) nonEmptyImages) {
                                // If the fragment has no host context or application context, the
                                // image is skipped silently.
                                Context context3 = feedbackFragment.getActivity();
                                if (context3 != null) {
                                    Context applicationContext = context3.getApplicationContext();
                                    if (applicationContext != null) {
                                        String scheme = uri.getScheme();
                                        File file = null;
                                        // Only "file" and "content" schemes yield a file. Any
                                        // other or null scheme leaves file null, and the image is
                                        // skipped. The equals calls guard against other strings
                                        // with the same hash.
                                        if (scheme != null) {
                                            // 3143036 is "file".hashCode(), 951530617 is "content".hashCode()
                                            int hashCode = scheme.hashCode();
                                            if (hashCode != 3143036) {
                                                if (hashCode == 951530617 && scheme.equals("content")) {
                                                    ContentResolver resolver = applicationContext.getContentResolver();
                                                    // Cache file name is millis, then a random 0 to
                                                    // 9998, then the extension for the resolver's MIME
                                                    // type. For example, 123456, 42 and image/png give
                                                    // "12345642.png". A type with no known extension
                                                    // gives the suffix ".null".
                                                    String str = System.currentTimeMillis() + "" + kotlin.random.Random.Default.nextInt(9999) + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
                                                    // Any failure opening or copying the content stream
                                                    // is logged, and only that image is skipped.
                                                    try {
                                                        InputStream openInputStream = resolver.openInputStream(uri);
                                                        if (openInputStream != null) {
                                                            File file2;
                                                            try {
                                                                file2 = new File(applicationContext.getCacheDir().getAbsolutePath() + "/" + str);
                                                                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                                                                try {
                                                                    // Each stream is closed on both paths. The pending
                                                                    // throwable is passed to closeQuietly so the
                                                                    // original error is what gets rethrown.
                                                                    FileUtils.copyStream(openInputStream, fileOutputStream);
                                                                } catch (Throwable th) {
                                                                    AppUtils2.closeQuietly(fileOutputStream, th);
                                                                    throw th;
                                                                }
                                                                AppUtils2.closeQuietly(fileOutputStream, null);
                                                            } catch (Throwable th) {
                                                                AppUtils2.closeQuietly(openInputStream, th);
                                                                throw th;
                                                            }
                                                            AppUtils2.closeQuietly(openInputStream, null);
                                                            file = file2;
                                                        }
                                                    } catch (Throwable th2) {
                                                        UpdateCallbacks.logThrowable("uriToFile error:", th2, Logger2.forTag("TedFeedbackFragment"));
                                                    }
                                                }
                                            } else if (scheme.equals("file")) {
                                                // A file URI without a path throws out of onClick
                                                // and aborts the whole submission, unlike a failed
                                                // content copy.
                                                String path = uri.getPath();
                                                if (path == null) {
                                                    throw new IllegalArgumentException("Required value was null.");
                                                }
                                                file = new File(path);
                                            }
                                        }
                                        if (file == null) {
                                            continue;
                                        } else {
                                            // Each image is zipped into a sibling "<name>.zip";
                                            // for example, ".../cache/12345642.png" becomes
                                            // ".../cache/12345642.png.zip". For file URIs the zip
                                            // lands beside the original file.
                                            File file3 = new File(file.getAbsolutePath() + ".zip");
                                            List singletonListOf = CommonUtils.singletonListOf(file);
                                            // Zip writing is serialized on
                                            // SentinelHolder.SENTINEL.
                                            synchronized (SentinelHolder.SENTINEL) {
                                                String targetPath = file3.getAbsolutePath();
                                                Intrinsics.checkNotNullExpressionValue(targetPath, "getAbsolutePath(...)");
                                                if (!singletonListOf.isEmpty()) {
                                                    File file4 = new File(targetPath);
                                                    File parentFile = file4.getParentFile();
                                                    Intrinsics.checkNotNull(parentFile);
                                                    if (!parentFile.exists()) {
                                                        parentFile.mkdirs();
                                                    }
                                                    if (!file4.exists()) {
                                                        file4.createNewFile();
                                                    }
                                                    byte[] bArr = new byte[1024];
                                                    try {
                                                        FileOutputStream fileOutputStream2 = new FileOutputStream(file4);
                                                        ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream2);
                                                        try {
                                                            Iterator it2 = singletonListOf.iterator();
                                                            while (it2.hasNext()) {
                                                                File next = (File) it2.next();
                                                                // Null or missing files are skipped. Each entry is
                                                                // named by the file's base name only.
                                                                if (next != null && next.exists()) {
                                                                    zipOutputStream.putNextEntry(new ZipEntry(next.getName()));
                                                                    FileInputStream fileInputStream = new FileInputStream(next);
                                                                    try {
                                                                        while (true) {
                                                                            int read = fileInputStream.read(bArr);
                                                                            if (read <= 0) {
                                                                                break;
                                                                            }
                                                                            zipOutputStream.write(bArr, 0, read);
                                                                        }
                                                                    } catch (Throwable th4) {
                                                                        AppUtils2.closeQuietly(fileInputStream, th4);
                                                                        throw th4;
                                                                    }
                                                                    AppUtils2.closeQuietly(fileInputStream, null);
                                                                    zipOutputStream.closeEntry();
                                                                }
                                                            }
                                                        } catch (Throwable th5) {
                                                            AppUtils2.closeQuietly(zipOutputStream, th5);
                                                            throw th5;
                                                        }
                                                        AppUtils2.closeQuietly(zipOutputStream, null);
                                                    } catch (Throwable th3) {
                                                        // A zip error is only logged, and the part below is
                                                        // still added for file3 whatever its state.
                                                        Logger2.forTag("ZipUtil").error("zip error:" + th3);
                                                    }
                                                }
                                            }
                                            MediaType imageType = MediaType.parse("image/*");
                                            FileRequestBody fileBody = new FileRequestBody(imageType, file3);
                                            // Each zip goes up as an "images" part whose filename
                                            // is the zip's name.
                                            arrayList.add(MultipartBody.Part.createFormData("images", file3.getName(), fileBody));
                                        }
                                    }
                                }
                            }
                        }
                        if (arrayList.isEmpty()) {
                            throw new IllegalStateException("Multipart body must have at least one part.");
                        }
                        // Parts are frozen into an immutable list before the body takes them.
                        List immutableList = Util.toImmutableList(arrayList);
                        RequestBody requestBody = new MultipartBody(boundary, mediaType2, immutableList);
                        FragmentFeedbackBinding fragmentFeedbackBinding3 = (FragmentFeedbackBinding) feedbackFragment.binding;
                        Intrinsics.checkNotNull(fragmentFeedbackBinding3);
                        FrameLayout progressContainer2 = fragmentFeedbackBinding3.progressContainer;
                        Intrinsics.checkNotNullExpressionValue(progressContainer2, "progressContainer");
                        feedbackFragment.submitFeedback(requestBody, progressContainer2);
                        return;
                    }
                    throw new IllegalArgumentException(("multipart != " + mediaType2).toString());
                }
                // Single-SMS feedback: there is no description length check and no images, only
                // the params part.
                case 8: {
                    SingleSmsFeedbackFragment singleSmsFeedbackFragment = (SingleSmsFeedbackFragment) target;
                    Intrinsics.checkNotNullParameter(singleSmsFeedbackFragment, "this$0");
                    if (!StringsKt.isBlank(singleSmsFeedbackFragment.feedbackTel)) {
                        String phone2 = singleSmsFeedbackFragment.feedbackTel;
                        if (StringsKt.isBlank(phone2) ? true : !LogSanitizer.phonePattern.matcher(phone2).matches()) {
                            androidx.fragment.app.FragmentActivity context4 = singleSmsFeedbackFragment.getActivity();
                            if (context4 != null) {
                                String string3 = singleSmsFeedbackFragment.getPluginContext().getString(R.string.complaint_tel_input_error);
                                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                                ToastState.ToastHelper.showToast(context4, string3);
                                return;
                            }
                            return;
                        }
                    }
                    singleSmsFeedbackFragment.onLoadingChanged(false);
                    FragmentSingleSmsFeedbackBinding fragmentSingleSmsFeedbackBinding = (FragmentSingleSmsFeedbackBinding) singleSmsFeedbackFragment.binding;
                    Intrinsics.checkNotNull(fragmentSingleSmsFeedbackBinding);
                    FrameLayout progressContainer3 = fragmentSingleSmsFeedbackBinding.progressContainer;
                    Intrinsics.checkNotNullExpressionValue(progressContainer3, "progressContainer");
                    FragmentSingleSmsFeedbackBinding fragmentSingleSmsFeedbackBinding2 = (FragmentSingleSmsFeedbackBinding) singleSmsFeedbackFragment.binding;
                    Intrinsics.checkNotNull(fragmentSingleSmsFeedbackBinding2);
                    ImageView imgLoading2 = fragmentSingleSmsFeedbackBinding2.imgLoading;
                    Intrinsics.checkNotNullExpressionValue(imgLoading2, "imgLoading");
                    singleSmsFeedbackFragment.showSpinner(progressContainer3, imgLoading2);
                    JSONObject jSONObject3 = new JSONObject(ReportParams.getCachedParams().toString());
                    jSONObject3.put("source", 1);
                    jSONObject3.put("msgNumber", singleSmsFeedbackFragment.smsAddress);
                    // selectedPosition must be a valid index into problemTypes. Otherwise the
                    // lookup throws out of onClick after the spinner is shown.
                    jSONObject3.put("errorType", singleSmsFeedbackFragment.problemTypes.get(singleSmsFeedbackFragment.selectedPosition));
                    jSONObject3.put("messageText", singleSmsFeedbackFragment.smsContent);
                    if (singleSmsFeedbackFragment.feedbackTel.length() > 0) {
                        jSONObject3.put("telephone", singleSmsFeedbackFragment.feedbackTel);
                    }
                    String id2 = UUID.randomUUID().toString();
                    Intrinsics.checkNotNullExpressionValue(id2, "randomUUID().toString()");
                    ByteString boundary2 = ByteString.encodeUtf8(id2);
                    ArrayList arrayList2 = new ArrayList();
                    MediaType mediaType5 = MultipartBody.FORM;
                    Intrinsics.checkNotNullParameter(mediaType5, "type");
                    if (mediaType5.type().equals("multipart")) {
                        String jSONObject4 = jSONObject3.toString();
                        Intrinsics.checkNotNullExpressionValue(jSONObject4, "toString(...)");
                        RequestBody.Companion.getClass();
                        arrayList2.add(MultipartBody.Part.createFormData("params", null, RequestBody.create(jSONObject4, null)));
                        if (arrayList2.isEmpty()) {
                            throw new IllegalStateException("Multipart body must have at least one part.");
                        }
                        List immutableList2 = Util.toImmutableList(arrayList2);
                        RequestBody requestBody2 = new MultipartBody(boundary2, mediaType5, immutableList2);
                        FragmentSingleSmsFeedbackBinding fragmentSingleSmsFeedbackBinding3 = (FragmentSingleSmsFeedbackBinding) singleSmsFeedbackFragment.binding;
                        Intrinsics.checkNotNull(fragmentSingleSmsFeedbackBinding3);
                        FrameLayout progressContainer4 = fragmentSingleSmsFeedbackBinding3.progressContainer;
                        Intrinsics.checkNotNullExpressionValue(progressContainer4, "progressContainer");
                        singleSmsFeedbackFragment.submitFeedback(requestBody2, progressContainer4);
                        return;
                    }
                    throw new IllegalArgumentException(("multipart != " + mediaType5).toString());
                }
                case 9: {
                    TedWebViewActivity tedWebViewActivity = (TedWebViewActivity) target;
                    int i = TedWebViewActivity.emptyFlag;
                    Intrinsics.checkNotNullParameter(tedWebViewActivity, "this$0");
                    try {
                        // Explicitly targets the system settings package. If no matching activity
                        // exists, a warning is logged and nothing else happens.
                        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                        intent.setPackage("com.android.settings");
                        tedWebViewActivity.startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException unused) {
                        Logger2.forTag("TedWebView").warn("no activity ");
                        return;
                    }
                }
                default:
                    ((Activity) target).onBackPressed();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original throwable is thrown as is. The return
        // type lets callers write "throw sneakyThrow(t)" to end a branch.
        throw (T) thrown;
    }
}
