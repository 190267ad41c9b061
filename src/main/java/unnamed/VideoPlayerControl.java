package unnamed;

/**
 * What a video controller may ask of its player.
 */
public interface VideoPlayerControl {
    void setVolume(int volume);

    int getVolume();

    int getMaxVolume();

    int getBufferPercentage();

    long getCurrentPosition();

    long getDuration();
}
