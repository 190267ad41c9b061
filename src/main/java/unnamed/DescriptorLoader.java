package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;

public final class DescriptorLoader extends UriLoader {

    public final int kind;

    public DescriptorLoader(ContentResolver contentResolver, Uri uri, int kind) {
        super(contentResolver, uri);
        this.kind = kind;
    }

    @Override
    public final Class getDataClass() {
        switch (kind) {
            case 0:
                return android.content.res.AssetFileDescriptor.class;
            default:
                return android.os.ParcelFileDescriptor.class;
        }
    }

    @Override
    public final void closeData(Object obj) {
        try {
            switch (kind) {
                case 0:
                    ((android.content.res.AssetFileDescriptor) obj).close();
                    break;
                default:
                    ((android.os.ParcelFileDescriptor) obj).close();
                    break;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public final Object openData(ContentResolver contentResolver, Uri uri) {
        try {
            switch (kind) {
                case 0: {
                    android.content.res.AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(uri, "r");
                    if (descriptor == null) {
                        throw new FileNotFoundException("FileDescriptor is null for: " + uri);
                    }
                    return descriptor;
                }
                default: {
                    android.content.res.AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(uri, "r");
                    if (descriptor == null) {
                        throw new FileNotFoundException("FileDescriptor is null for: " + uri);
                    }
                    return descriptor.getParcelFileDescriptor();
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
