package unnamed;

import com.calrorix.sms.links.LinkSpec;
import com.calrorix.sms.model.AimTpl;
import com.calrorix.sms.model.TedCard;
import com.calrorix.sms.model.TedMessage;

import java.util.List;

/**
 * Gathers the parsed parts of a message read back from the database: its card, its links and its
 * AIM template, each added to its list when present.
 */
public final class MessageExtractor {
    public static void extract(TedMessage message, List<TedCard> cards, List<LinkSpec> links, List<AimTpl> tpls) {
        if (message == null) {
            return;
        }
        TedCard card = message.getCard();
        if (card != null) {
            cards.add(card);
        }
        List<LinkSpec> messageLinks = message.getLinks();
        if (messageLinks != null) {
            links.addAll(messageLinks);
        }
        AimTpl tpl = message.getAimTpl();
        if (tpl != null) {
            tpls.add(tpl);
        }
    }
}
