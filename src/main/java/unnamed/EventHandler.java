/*
 * Callback that receives a DnsEvent, its DnsRecord and a map of extra values.
 */
package unnamed;

import java.util.HashMap;

public interface EventHandler {

    void onResult(DnsEvent event, DnsRecord record, HashMap extras);

}
