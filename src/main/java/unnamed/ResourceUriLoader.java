/*
 * Loads Android resources identified by an integer id. The id is turned into an android.resource
 * Uri, and the work is passed to a Uri-based loader for the same data type. Each nested factory
 * holds the Resources and builds a loader that wraps the matching delegate. The stream,
 * AssetFileDescriptor and ParcelFileDescriptor factories get their delegates from the
 * MultiModelLoaderFactory. The Uri factory uses UnitModelLoader.INSTANCE instead.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.InputStream;

public final class ResourceUriLoader<Data> implements ModelLoader
{
    public final Resources resources;
    /**
     * The delegate that loads data from the Uri built by buildLoadData.
     */
    public final ModelLoader<Uri, Data> uriLoader;

    public ResourceUriLoader(Resources resources, ModelLoader<Uri, Data> uriLoader)
    {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    /**
     * Claims every model. A model that is not an Integer fails the cast with ClassCastException.
     */
    @Override
    public final boolean handles(Object model)
    {
        Integer resourceId = (Integer) model;
        return true;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, DecodeOptions options)
    {
        model = (Integer) model;
        ModelLoader.LoadData<Data> data = null;
        try
        {
            model = Uri.parse("android.resource://" + resources.getResourcePackageName(((Number) model).intValue()) + '/' + resources.getResourceTypeName(((Number) model).intValue()) + '/' + resources.getResourceEntryName(((Number) model).intValue()));
        }
        catch (Resources.NotFoundException e)
        {
            // An unknown id is logged at warn level (5 is Log.WARN) when that level is enabled.
            // Null is then returned without calling the delegate.
            if (Log.isLoggable("ResourceLoader", 5))
            {
                Log.w("ResourceLoader", "Received invalid resource id: " + model, e);
            }
            model = null;
        }
        if (model != null)
        {
            data = uriLoader.buildLoadData(model, width, height, options);
        }
        return data;
    }

    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Integer, AssetFileDescriptor>
    {
        public final Resources resources;

        public AssetFileDescriptorFactory(Resources resources)
        {
            this.resources = resources;
        }

        @Override
        public final ModelLoader<Integer, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory)
        {
            return new ResourceUriLoader<>(resources, multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }
    }

    public static final class ParcelFileDescriptorFactory implements ModelLoaderFactory<Integer, ParcelFileDescriptor>
    {
        public final Resources resources;

        public ParcelFileDescriptorFactory(Resources resources)
        {
            this.resources = resources;
        }

        @Override
        public final ModelLoader<Integer, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory)
        {
            return new ResourceUriLoader<>(resources, multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public static final class ResourceUriFactory implements ModelLoaderFactory<Integer, Uri>
    {
        public final Resources resources;

        public ResourceUriFactory(Resources resources)
        {
            this.resources = resources;
        }

        /**
         * Unlike the other factories, this one takes nothing from multiFactory.
         */
        @Override
        public final ModelLoader<Integer, Uri> build(MultiModelLoaderFactory multiFactory)
        {
            return new ResourceUriLoader<>(resources, UnitModelLoader.INSTANCE);
        }
    }

    public static final class StreamFactory implements ModelLoaderFactory<Integer, InputStream>
    {
        public final Resources resources;

        public StreamFactory(Resources resources)
        {
            this.resources = resources;
        }

        @Override
        public final ModelLoader<Integer, InputStream> build(MultiModelLoaderFactory multiFactory)
        {
            return new ResourceUriLoader<>(resources, multiFactory.build(Uri.class, InputStream.class));
        }
    }
}
