package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * A resource file held in memory: data has the whole file, buffer the same bytes mapped
 * read-only. Readers take strings from data when hasArray is set and from buffer otherwise;
 * numbers always come from data.
 */
public final class ContentFile {
    public byte[] data;
    public MappedByteBuffer buffer;
    public boolean hasArray;
    public boolean valid;
    public String path = "";
    public long size;
    public int flags;
    public int type;

    /**
     * Maps and reads the file. Returns false, leaving the content invalid, when the file is
     * missing, empty or unreadable.
     */
    public boolean open(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.isFile() || file.length() <= 0L) {
            return false;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long length = raf.length();
            MappedByteBuffer mapped = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, length);
            byte[] bytes = new byte[(int) length];
            mapped.get(bytes);
            mapped.rewind();
            this.buffer = mapped;
            this.data = bytes;
            this.hasArray = true;
            this.path = file.getPath();
            this.size = length;
            this.valid = true;
        }
        return true;
    }
}
