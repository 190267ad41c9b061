package unnamed;

import androidx.appcompat.widget.ContentFrameLayout;

public final class ContentFrameAdapter implements ContentFrameLayout.OnAttachListener {
    public final ContentFrameOwner owner;

    public ContentFrameAdapter(ContentFrameOwner owner) {
        this.owner = owner;
    }
}
