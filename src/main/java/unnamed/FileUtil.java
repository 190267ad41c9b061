package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads whole resource files.
 */
public final class FileUtil {
    public static final FileUtil fileReader = new FileUtil();

    /**
     * The bytes of the file, or null when it is missing or cannot be read.
     */
    public byte[] readBytes(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            Logger2.forTag("TedFileUtil").warn("read file error:" + e);
            return null;
        }
    }
}
