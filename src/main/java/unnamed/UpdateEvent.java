package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Outcome of applying the AIM white list (aim_white_list.dat) from a resource update: the update
 * index and "01" when it was applied, "02" when it failed.
 */
public final class UpdateEvent extends TrackedMessage {
    public final int index;
    public final String status;

    public UpdateEvent(int index, String status) {
        this.index = index;
        this.status = status;
    }

    @Override
    public final String getEventName() {
        return "884901010008";
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Business", "81");
        map.put("ReportType", "03");
        map.put("Index", String.valueOf(index));
        map.put("Status", status);
        return map;
    }
}
