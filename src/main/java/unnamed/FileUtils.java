/*
 * Provides file helpers for atomic writes, stream copying, reading, directory creation and
 * deletion, and moving files. Both atomic writers write to a sibling ".tmp" file, sync it to disk
 * and then rename it over the target, deleting the temp file when writing fails. copyStream is the
 * shared 4096-byte copy loop used by atomicWriteStream and readFileBytes. moveFile tries a rename
 * and falls back to atomicWriteStream followed by deleting the source.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public final class FileUtils {

    // Writes into a temp file first, then renames it over the target
    public static boolean atomicWriteStream(File target, InputStream in) {
        // The temp file sits next to the target, so the final rename stays within one directory;
        // an existing temp file is overwritten.
        File tmp = new File(target.getAbsoluteFile() + ".tmp");
        try(FileOutputStream out = new FileOutputStream(tmp)) {
            // If copying throws, the input is closed here and any failure from that close is
            // attached as suppressed; an IOException then reaches the outer handler, which removes
            // the temp file.
            try {
                FileUtils.copyStream(in, out);
            } catch (Throwable throwable0) {
                try {
                    in.close();
                } catch (Throwable throwable1) {
                    throwable0.addSuppressed(throwable1);
                }
                throw throwable0;
            }

            // The method owns the input stream and closes it on every path that reaches a handler.
            in.close();

            // Flushes the temp file's data to the storage device before the rename makes it
            // visible as the target.
            out.getFD().sync();
        } catch (IOException e) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
            Logger2.tag("FileUtils").error("atomicWrite Failed to write data to " + tmp.getName());
            if (tmp.exists() && !tmp.delete()) {
                Logger2.LogBuilder logger = Logger2.tag("FileUtils");
                Logger2.logJoined("atomicWrite Failed to delete temp file:", tmp.getName(), logger);
            }
            return false;
        }
        // Returns false if the rename fails, leaving the complete temp file in place.
        return tmp.renameTo(target);
    }

    public static boolean atomicWriteBytes(File target, byte[] data) {
        File tmp = new File(target.getAbsoluteFile() + ".tmp");
        try(FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data);

            // Data is synced before the rename, as in atomicWriteStream.
            out.getFD().sync();
        } catch (IOException e) {
            Logger2.tag("FileUtils").error("atomicWriteB Failed to write data to" + tmp.getName());

            if (tmp.exists() && !tmp.delete()) {
                Logger2.LogBuilder logger = Logger2.tag("FileUtils");
                Logger2.logJoined("atomicWriteB  Failed to delete temp file:", tmp.getName(), logger);
            }
            return false;
        }
        return tmp.renameTo(target);
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies until read reports -1; neither stream is closed here, so callers own both.
        byte[] buffer = new byte[4096];
        while(true) {
            int read = in.read(buffer);
            if(-1 == read) {
                return;
            }

            out.write(buffer, 0, read);
        }
    }

    // Deletes the directory only when every listed file could be deleted
    public static void deleteDirContents(File rootDir) {
        File[] files = rootDir.listFiles(new AllFilesFilter());
        // Starts true so a directory that is empty, or cannot be listed, is still removed.
        boolean deleted = true;
        if(files != null) {
            for(File file : files) {
                // File.delete fails on a non-empty subdirectory, which stops the loop and keeps
                // the root directory.
                deleted = file.delete();
                if(!deleted) {
                    break;
                }
            }
        }

        if(deleted) {
            rootDir.delete();
        }
    }

    public static String getCanonicalPathOrEmpty(File file) {
        try {
            return file.getCanonicalPath();
        }
        catch(IOException e) {
            // An I/O failure during canonicalization yields an empty string instead of an
            // exception.
            return "";
        }
    }

    public static File createUniqueDir(File file) {
        if(file.isDirectory()) {
            throw new IllegalArgumentException("mkdirByFileName src can not be directory.");
        }

        File parentFile = file.getParentFile();
        String name = file.getName();
        // Strips only the last extension, and only when the dot is not the first character:
        // "a.b.txt" becomes "a.b", while ".cfg" stays ".cfg".
        int index = name.lastIndexOf('.');
        if(index > 0) {
            name = name.substring(0, index);
        }
        Locale locale = Locale.ENGLISH;

        // Example: for "report.txt" at millisecond 123 the directory is "123_report" beside the
        // source file.
        File newFile = new File(parentFile, System.currentTimeMillis() + "_" + name);
        if(!newFile.exists()) {
            // Returns null when mkdirs fails; a path that already exists is returned as is,
            // without checking that it is a directory.
            return newFile.mkdirs() ? newFile : null;
        }
        return newFile;
    }
    public static byte[] readFileBytes(File file) throws IOException {
        // These checks run before opening so each failure carries a specific message.
        if(!file.exists()) {
            throw new FileNotFoundException("File \'" + file + "\' does not exist");
        }

        if(file.isDirectory()) {
            throw new IOException("File \'" + file + "\' exists but is a directory");
        }

        if(!file.canRead()) {
            throw new IOException("File \'" + file + "\' cannot be read");
        }

        try(InputStream in = new FileInputStream(file); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            FileUtils.copyStream(in, out);
            return out.toByteArray();
        }
    }

    // Falls back to copying when a plain rename fails
    public static void moveFile(File src, File target) {
        // A plain rename is tried first; no data is copied when it succeeds.
        if(src.renameTo(target)) {
            return;
        }

        boolean copied;
        try {
            // After a successful copy the source file is deleted.
            copied = FileUtils.atomicWriteStream(target, new FileInputStream(src));
        }
        catch(FileNotFoundException e) {
            Logger2.tag("FileUtils").error(ServiceRespMapper.concat5("renameTo Failed to rename file[", src.getName(), "] to [", target.getName(), "]"));
            // A source that cannot be opened is logged and rethrown unchecked.
            throw new RuntimeException(e);
        }
        if(!copied) {
            String msg = ServiceRespMapper.concat5("renameTo Failed to rename file[", src.getName(), "] to [", target.getName(), "]");
            Logger2.tag("FileUtils").error(msg);
            throw new RuntimeException(msg);
        }
        // Reached only after the copy has reported success.
        src.delete();
    }
}
