package unnamed;

import com.calrorix.sms.model.IpHostEntity;
import com.calrorix.sms.model.IpMsgEntity;

/**
 * Cached IP messages (t_ip_msg) and their senders (t_ip_host) in IpMessageDB. The queries return
 * null when no row matches.
 */
public interface IpMsgDao {
    /**
     * Returns the row id that the table assigned; an entity with id 0 gets a new one.
     */
    long insertMsg(IpMsgEntity msg);

    IpMsgEntity queryMsg(String msgId);

    long insertHost(IpHostEntity host);

    /**
     * The newest row of that service wins when it was cached more than once.
     */
    IpHostEntity queryHost(String serviceId);
}
