/*
 * Holds a BitmapPool and an ArrayPool as a FrameDecoder.BitmapProvider, only storing them.
 */
package unnamed;

public final class HolderBinding implements FrameDecoder.BitmapProvider {

    public final BitmapPool host;

    public final ArrayPool callback;

    public HolderBinding(BitmapPool host, ArrayPool callback) {
        this.host = host;
        this.callback = callback;
    }
}
