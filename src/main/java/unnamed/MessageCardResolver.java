package unnamed;

import com.calrorix.sms.db.TedMessageDao;
import com.calrorix.sms.links.LinkSpec;
import com.calrorix.sms.model.AimTpl;
import com.calrorix.sms.model.TedCard;
import com.calrorix.sms.model.TedMessage;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

/**
 * Steps of TedParserFacade.buildMissingChecks for one message: kind 3 parses the card, kind 0
 * starts the AIM template step, kind 2 applies the step results to the message and stores it.
 */
public final class MessageCardResolver implements Function {
    public final TedMessage message;
    public final int kind;

    public MessageCardResolver(TedMessage message, int kind) {
        this.message = message;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) throws Throwable {
        switch (kind) {
            case 3:
                return parseCard((TedMessage) input);
            case 0:
                return queryAim((TedMessage) input);
            default:
                return applyResults((Object[]) input);
        }
    }

    /**
     * A card found by the engine, with the account tail number marked and, for a flight, the
     * schedule filled in. No card counts as done once the engine is ready; before that the step is
     * not done, so the message is parsed again on a later bind.
     */
    public static RenderQueue<TedCard> parseCard(TedMessage msg) {
        String body = msg.getBody();
        TedCard card = body == null ? null : TedParserFacade.parseCard(msg.getNumber(), body);
        TedCardStore store = TedParserFacade.engine;
        if (card == null && (store == null || store.engine.state < 2)) {
            return RenderQueue.failed(TedMessage.F_CARD);
        }
        if (card != null) {
            if (card.subTitle != null && card.kvList != null) {
                card = TedParserFacade.markTailNumber(card, body);
            }
            if (card.find("出发地") != null || card.find("起飞时间") != null) {
                TedParserFacade.fillScheduleInfo(card);
            }
        }
        return RenderQueue.succeeded(TedMessage.F_CARD, card);
    }

    /**
     * The AIM step: a message without a link of an AIM host needs no template. With such links it
     * asks aim/get_tpl of the AIM client, as TplFetchFunction does for IP pushes.
     */
    @SuppressWarnings("unchecked")
    public static Single<RenderQueue<AimTpl>> queryAim(TedMessage msg) {
        List<LinkSpec> links = msg.getLinks();
        List aimLinks = links == null ? new ArrayList() : AimSdk.filterAimLinks(new ArrayList<>(links));
        if (aimLinks.isEmpty()) {
            return Single.just(AimSdk.renderQueue);
        }
        long startTime = System.currentTimeMillis();
        FormRequest.Builder builder = new FormRequest.Builder();
        builder.timestamp = startTime;
        builder.sdkVersion = TedSdkLauncher.SdkRuntime.sdkVersion;
        builder.udid = AppUtils2.udid;
        builder.msgId = String.valueOf(msg.getId());
        builder.sender = msg.getNumber();
        builder.links = aimLinks;
        builder.msgType = msg.getMsgType();
        builder.smsTime = msg.getDate();
        AimQueryRequest request = new AimQueryRequest(builder);
        return (Single<RenderQueue<AimTpl>>) (Single) Single.just((Object) request)
                .flatMap(new AimRequestMapper(AimSdk.aimApi, 2))
                .map(new AimTplQueryMapper(startTime, builder.msgId, msg.getDate(), request));
    }

    /**
     * Each successful result sets its part and flag bit on the message (4 card, 8 links, 16 ad
     * button, 32 AIM template); a failed one leaves the part missing. The message is stored when
     * anything changed.
     */
    public final TedMessage applyResults(Object[] results) {
        TedMessage msg = this.message;
        int flag = msg.getFlag();
        for (Object item : results) {
            if (!(item instanceof RenderQueue)) {
                continue;
            }
            RenderQueue result = (RenderQueue) item;
            if (!result.isSuccess()) {
                continue;
            }
            switch (result.type) {
                case TedMessage.F_CARD:
                    msg.setCard((TedCard) result.result);
                    break;
                case TedMessage.F_LINK:
                    msg.setLinks((List<LinkSpec>) result.result);
                    break;
                case TedMessage.F_ACTION:
                    msg.setAction((String) result.result);
                    break;
                case TedMessage.F_AIM:
                    msg.setAimTpl((AimTpl) result.result);
                    break;
                default:
                    continue;
            }
            flag |= result.type;
        }
        if (flag != msg.getFlag()) {
            msg.setFlag(flag);
            TedMessageDao dao = TaskArgs.messageDao();
            dao.update(msg);
        }
        return msg;
    }
}
