package unnamed;

import com.calrorix.sdk.update.UpdateManager;
import com.calrorix.service.update.model.Update;

import java.io.File;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.core.Observer;

/**
 * Groups the download observer for update items; every active download subscription is tracked in
 * one shared container.
 */
public final class UpdateDownloads {

    public static final CompositeDisposable updateHelper = new CompositeDisposable();

    /**
     * Handles one item's download: on success it moves the temp file into place and notifies the
     * handler; on failure only the white-list file posts an update event.
     */
    public static final class DownloadObserver implements Observer {

        public final Update.Item item;
        public final File tempFile;
        public final File targetFile;
        public final UpdateManager.DownloadHandler listener;

        public Disposable subscription;

        public DownloadObserver(Update.Item item, File tempFile, File targetFile, UpdateManager.DownloadHandler listener) {
            this.item = item;
            this.tempFile = tempFile;
            this.targetFile = targetFile;
            this.listener = listener;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            subscription = disposable;
            // Tracked so all pending downloads can be disposed together; it is removed again on
            // completion or error.
            updateHelper.add(disposable);
        }

        @Override
        public void onNext(Object o) {}

        @Override
        public void onComplete() {
            Update.Item item = this.item;
            UpdateManager.DownloadHandler listener = this.listener;
            File tempFile = this.tempFile;
            File targetFile = this.targetFile;
            updateHelper.remove(subscription);
            try {
                // The move comes before the callback, so the handler only ever sees the target
                // file in place. A failed move or a throwing handler lands in the catch block.
                FileUtils.moveFile(tempFile, targetFile);
                deleteFile(tempFile);
                listener.onFileDownloaded(item, targetFile);
            } catch (Exception ignore) {
                UpdateEvent event = null;
                String filePath = item.filePath;
                // Only the white-list file reports failure through the event bus; other items fail
                // without an event.
                if (filePath != null && filePath.endsWith("aim_white_list.dat")) {
                    event = new UpdateEvent(listener.update.index, "02");
                }
                if (event != null) {
                    EventBus.post(event);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            updateHelper.remove(subscription);
            // The partial temp file is discarded and the target file is left untouched.
            deleteFile(tempFile);
            UpdateManager.DownloadHandler listener = this.listener;
            UpdateEvent event = null;
            String filePath = item.filePath;
            if (filePath != null && filePath.endsWith("aim_white_list.dat")) {
                event = new UpdateEvent(listener.update.index, "02");
            }
            if (event != null) {
                EventBus.post(event);
            }
        }

        /**
         * Deletes only an existing regular file; a failed delete is logged, not thrown.
         */
        public static void deleteFile(File file) {
            if (file.exists() && !file.isDirectory() && !file.delete()) {
                Logger2.of("Downloader").error("delete file:" + file.getName() + " failed.");
            }
        }
    }
}
