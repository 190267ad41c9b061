package unnamed;

import com.calrorix.sms.db.TedSmartSmsDB;
import com.calrorix.sms.model.TedMessage;

import java.util.Queue;

/**
 * The card store that plug-in INIT opens: the database the cards are kept in and the queue of
 * messages waiting for their card.
 */
public final class CardCache {
    public static final CardCache instance = new CardCache();

    public volatile TedSmartSmsDB database;
    public volatile Queue<TedMessage> queue;
}
