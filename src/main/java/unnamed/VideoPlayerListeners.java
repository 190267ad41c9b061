/*
 * Holds the six listener slots of a video player (info, prepare, buffer, completion, seek and
 * error) as public fields that subclasses or callers assign; each slot is null until it is set.
 */
package unnamed;

import com.calrorix.sms.feature.ui.video.TedVideoPlayer$BufferListener;
import com.calrorix.sms.feature.ui.video.TedVideoPlayer$CompletionListener;
import com.calrorix.sms.feature.ui.video.TedVideoPlayer$ErrorListener;
import com.calrorix.sms.feature.ui.video.TedVideoPlayer$InfoListener;
import com.calrorix.sms.feature.ui.video.TedVideoPlayer$PrepareListener;
import com.calrorix.sms.feature.ui.video.TedVideoPlayer$SeekListener;

public abstract class VideoPlayerListeners {
   public TedVideoPlayer$InfoListener infoListener;
   public TedVideoPlayer$PrepareListener prepareListener;
   public TedVideoPlayer$BufferListener bufferListener;
   public TedVideoPlayer$CompletionListener completionListener;
   public TedVideoPlayer$SeekListener seekListener;
   public TedVideoPlayer$ErrorListener errorListener;
}
