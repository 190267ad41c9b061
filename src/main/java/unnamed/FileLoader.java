/*
 * Loads local files through a model-loader pipeline. The loader treats every model as a File and
 * returns LoadData keyed by a ValueSignature of that file, with the actual I/O left to a
 * FileFetcher. The fetcher opens data with a FileOpener strategy in loadData and closes it with
 * the same strategy in cleanup, so cleanup is meant to follow loadData. The factories supply that
 * strategy for InputStream or ParcelFileDescriptor results.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * file loader.
 *
 */
public final class FileLoader<Data> implements ModelLoader {
    public final FileOpener<Data> fetcher;

    /**
     * opens and closes the data of a file.
     *
     */
    public interface FileOpener<Data> {
        /**
         * 打开文件.
         */
        Data openData(File file) throws FileNotFoundException;

        /**
         * close file.
         */
        void closeData(Data data) throws IOException;

        /**
         * 获取类型.
         *
         */
        Class<Data> getDataClass();
    }

    public FileLoader(FileOpener<Data> fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public final boolean canHandle(Object model) {
        // Accepts every model, but the cast makes a non-File model throw ClassCastException, so
        // models must be Files.
        File file = (File) model;
        return true;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, DecodeOptions options) {
        File file = (File) model;
        // Each call builds a new fetcher, so open data is never shared between loads.
        return new ModelLoader.LoadData<>(new ValueSignature(file), new FileFetcher(file, fetcher));
    }

    public static final class FileFetcher<Data> implements DataFetcher<Data> {
        public final File file;
        public final FileOpener<Data> fetcher;
        public Data data;

        public FileFetcher(File file, FileOpener<Data> dataFetcher) {
            this.file = file;
            this.fetcher = dataFetcher;
        }

        @Override
        public final void loadData(Priority priority, DataFetcher.Callback<? super Data> callback) {
            try {
                // The result is kept in data before the callback runs, so cleanup can close it
                // afterwards.
                data = this.fetcher.openData(file);
                callback.onDataReady(data);
            } catch (FileNotFoundException e) {
                // Level 3 is Log.DEBUG, so the stack trace is logged only when debug logging is
                // enabled for this tag.
                if (Log.isLoggable("FileLoader", 3)) {
                    Log.d("FileLoader", "Failed to open file", e);
                }
                // Only FileNotFoundException is reported through the callback. Other exceptions
                // from openData propagate to the caller of loadData.
                callback.onLoadFailed(e);
            }
        }

        @Override
        public final void cleanup() {
            // If opening failed or loadData never ran, data is null and nothing is closed. Close
            // failures are ignored.
            if (data != null) {
                try {
                    fetcher.closeData(data);
                } catch (IOException e) {

                }
            }
        }

        /**
         * Has no effect, because loadData finishes all its work before it returns.
         */
        @Override
        public final void cancel() {
        }

        @Override
        public final Class<Data> getResourceClass() {
            return fetcher.getDataClass();
        }

        @Override
        public final DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    public static final class StreamFactory extends FileFactory<InputStream> {
        /**
         * Takes a raw FileOpener, so the caller must pass one that really produces InputStreams.
         */
        public StreamFactory(FileOpener fetcher) {
            super(fetcher);
        }
    }

    public static class FileFactory<Data> implements ModelLoaderFactory<File, Data> {
        public final FileOpener<Data> fetcher;

        public FileFactory(FileOpener<Data> fetcher) {
            this.fetcher = fetcher;
        }

        @Override
        public final ModelLoader<File, Data> build(LoaderRegistry multiFactory) {
            return new FileLoader<>(fetcher);
        }
    }

    public static final class FileDescriptorFactory extends FileFactory<ParcelFileDescriptor> {
        public FileDescriptorFactory(FileOpener fetcher) {
            super(fetcher);
        }
    }
}
