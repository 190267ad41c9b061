package unnamed;

import java.io.File;
import com.bumptech.glide.load.Options;

/**
 * 文件匹配
 *
 */
public interface FileMatcher<T> {
    /**
     * Generic over the model type. The decode options are passed through so a match can depend on
     * decoding settings.
     */
    boolean matches(T data, File file, Options o);
}
