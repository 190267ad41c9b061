package unnamed;

import java.util.ArrayList;

/**
 * Two shared static lists; nothing here synchronizes access to them.
 */
public final class SharedListHolder {
    // Template ids whose AIM card report is already recorded (BaseAimView)
    public static final ArrayList<String> recordedIds = new ArrayList<>();
    // Message ids whose action layout is bound (SimpleActionLayout)
    public static final ArrayList<String> boundMsgIds = new ArrayList<>();
}
