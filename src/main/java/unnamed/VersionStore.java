package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Which numbered directory under the parser resource dir is current (versionNumber) and the
 * build time of the resources in it (lastTime), kept in res_version.properties of that dir.
 * A new store starts at directory 0 with time 0.
 */
public final class VersionStore {
    public static final String FILE_NAME = "res_version.properties";

    public final File file;
    public int versionNumber;
    public long lastTime;

    public VersionStore(File dir) {
        this.file = new File(dir, FILE_NAME);
        if (file.exists()) {
            Properties properties = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
                versionNumber = Integer.parseInt(properties.getProperty("versionNumber", "0"));
                lastTime = Long.parseLong(properties.getProperty("lastTime", "0"));
            } catch (IOException | NumberFormatException e) {
                Logger2.getLogger("KVResManager").warn("read res version error:" + e);
                versionNumber = 0;
                lastTime = 0L;
            }
        }
    }

    public void save(int versionNumber, long lastTime) throws IOException {
        Properties properties = new Properties();
        properties.setProperty("versionNumber", String.valueOf(versionNumber));
        properties.setProperty("lastTime", String.valueOf(lastTime));
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        }
        this.versionNumber = versionNumber;
        this.lastTime = lastTime;
    }
}
