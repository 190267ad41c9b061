package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.Telephony;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrorix.sms.links.LinkSpec;
import com.calrorix.sms.model.AimTpl;
import com.calrorix.sms.model.EntitiesKt;
import com.calrorix.sms.model.TedCard;
import com.calrorix.sms.model.TedKV;
import com.calrorix.sms.model.TedMessage;
import com.calrorix.sms.plugin.MessageHelper;
import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.intelligentmessage.R;
import com.hihonor.linker.entry.api.IMsgItemViewProcessor;
import com.hihonor.mms.ui.SpandTextView;
import com.smartsms.hwcontroller.MsgItemViewController;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AimBusinessView;
import unnamed.BaseTedCardView;
import unnamed.DaoFactory;

/**
 * A conversation screen's list item with the loaded plug-in: its smart card, the marked links of
 * its text and an AIM app card, each SMS first kept in the host's SMS store as the host does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationCardTest {
    private static final String NUMBER = "95338";
    private static final long TIME = 1734567890000L;

    @Rule
    public final HostRule rule = new HostRule();
    private Application app;
    private LinkerHost host;
    private Activity conversation;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(HostSmsStore.class, "sms");
        host = rule.start();
        conversation = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The host's list item for one SMS: the SMS is in the host's store, the item inits the processor. */
    private IMsgItemViewProcessor item(long id, String body) {
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("address", NUMBER);
        row.put("body", body);
        row.put("date", TIME + id);
        app.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, row);
        IMsgItemViewProcessor item = host.factory.getMsgItemViewProcessor();
        item.init(conversation, NUMBER, String.valueOf(id), body, TIME + id, 1, "", new HashMap<>());
        return item;
    }

    /** Runs the main looper until the worker threads have handed back every queued parse. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 200 && !(MessageHelper.observerMap.isEmpty() && MessageHelper.taskQueue.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What an earlier parse stored in ted_smart_sms.db: a card and two marked links; the host opens the thread. */
    private void openThreadWithStoredMessage(long id, String body, AimTpl aimTpl) throws Exception {
        TedCard card = TedCard.newBuilder().withCode("0A01FFFF").withTitle("Parcel arrived")
                .withSubTitle("Pick-up code", "123456").addKV(TedKV.create("Station", "Gate 3")).build();
        List<LinkSpec> links = Arrays.asList(new LinkSpec("Gate 3", "Gate 3", 27, 33, 8),
                new LinkSpec("3 pm", "3 pm", 37, 41, 16));
        int allParts = TedMessage.F_CARD | TedMessage.F_LINK | TedMessage.F_ACTION | TedMessage.F_AIM;
        TedMessage stored = new TedMessage((5L << 32) | id, NUMBER, TedMessage.TYPE_INBOX, TIME + id, "", 1, body,
                allParts, 0, card, links, null, aimTpl, "", 1, "", "", "");
        Thread worker = new Thread(() -> {
            DaoFactory.getMessageDao(app).insert(stored);
            host.factory.getSmartSmsUtilProcessor().loadDataToCacheByNum(conversation, NUMBER, new HashMap<>());
        });
        worker.start();
        worker.join();
    }

    @Test
    public void newSmsIsParsedOnAWorkerAndTheResultComesBackToItsItem() throws Exception {
        String body = "Your parcel has arrived, pick-up code 123456";
        IMsgItemViewProcessor item = item(7, body);
        MsgItemViewController controller = new MsgItemViewController();
        RelativeLayout cardGroup = new RelativeLayout(conversation);
        conversation.setContentView(cardGroup);

        item.bindCard(cardGroup, false, false, controller);
        assertEquals(Arrays.asList("visibility 8 msg=7", "fail type=1 msg=7 error=999"), controller.events);
        settle();

        // The parse stored the message under the item's key (msgId and the host's date of the SMS),
        // and its result was bound to the item: a second card bind, again without a card, since the
        // card model recognises no parcel SMS.
        TedMessage parsed = MessageHelper.messageCache.getMessage("7" + (TIME + 7));
        assertNotNull(parsed);
        assertEquals(body, parsed.getBody());
        TedMessage[] stored = new TedMessage[1];
        Thread reader = new Thread(() -> stored[0] = DaoFactory.getMessageDao(app).query(7));
        reader.start();
        reader.join();
        assertEquals(body, stored[0].getBody());
        assertEquals(4, controller.events.size());
        assertEquals(0, cardGroup.getChildCount());
        // No time in the text: no marks, but the link step is done, so a new bind parses no more.
        assertTrue(parsed.getLinks().isEmpty());
        assertEquals(TedMessage.F_LINK, parsed.getFlag() & TedMessage.F_LINK);
        item.bindCard(cardGroup, false, false, controller);
        assertTrue(MessageHelper.observerMap.isEmpty() && MessageHelper.taskQueue.isEmpty());
    }

    @Test
    public void timesOfANewSmsAreMarkedThroughTheHostTextView() throws Exception {
        String body = "Meeting 明天下午3点, dinner 12月20日 15:30";
        IMsgItemViewProcessor item = item(11, body);
        MsgItemViewController controller = new MsgItemViewController();
        RelativeLayout cardGroup = new RelativeLayout(conversation);
        conversation.setContentView(cardGroup);
        item.bindCard(cardGroup, false, false, controller);
        settle();

        item.parseFeatureData(controller);
        assertEquals("success type=4 msg=11 result=1", controller.events.get(controller.events.size() - 1));
        SpandTextView text = new SpandTextView(conversation);
        item.bindFeatureData(text, body, new HashMap<>());
        SpannableString shown = new SpannableString(text.getText());
        UnderlineSpan[] times = shown.getSpans(0, shown.length(), UnderlineSpan.class);
        assertEquals(2, times.length);
        assertEquals("明天下午3点", body.substring(shown.getSpanStart(times[0]), shown.getSpanEnd(times[0])));
        assertEquals("12月20日 15:30", body.substring(shown.getSpanStart(times[1]), shown.getSpanEnd(times[1])));
    }

    @Test
    public void newBankSmsGetsItsCardFromTheModel() throws Exception {
        IMsgItemViewProcessor item = item(12, "【晨光银行】您账户尾号3390于2月14日20:05收入人民币1,200.00元，余额8,456.20元。");
        MsgItemViewController controller = new MsgItemViewController();
        RelativeLayout cardGroup = new RelativeLayout(conversation);
        conversation.setContentView(cardGroup);
        item.bindCard(cardGroup, false, false, controller);
        settle();
        item.bindCard(cardGroup, false, false, controller);
        settle();

        TedCard card = MessageHelper.messageCache.getMessage("12" + (TIME + 12)).getCard();
        assertEquals("动账提醒", card.title);
        assertEquals("1,200.00元", card.subTitle.value);
        assertEquals("尾号3390", card.find("账号").value);
        assertEquals("收入", card.find("交易类型").value);
        assertEquals("8,456.20元", card.find("余额").value);
        assertTrue(cardGroup.getChildAt(0) instanceof BaseTedCardView);

        // The host reuses the item for a row whose SMS has no body: the bank card isn't bound there.
        item.init(conversation, NUMBER, "13", "", TIME + 13, 1, "", new HashMap<>());
        RelativeLayout nextGroup = new RelativeLayout(conversation);
        item.bindCard(nextGroup, false, false, controller);
        settle();
        assertEquals(0, nextGroup.getChildCount());
    }

    @Test
    public void cardOfAStoredMessageIsBuiltInTheHostGroup() throws Exception {
        String body = "Parcel arrived. Pick up at Gate 3 by 3 pm, code 123456";
        openThreadWithStoredMessage(8, body, null);
        IMsgItemViewProcessor item = item(8, body);
        MsgItemViewController controller = new MsgItemViewController();
        LinearLayout bubble = new LinearLayout(conversation);
        RelativeLayout cardGroup = new RelativeLayout(conversation);
        FrameLayout textGroup = new FrameLayout(conversation);
        bubble.addView(cardGroup);
        bubble.addView(textGroup);
        conversation.setContentView(bubble);

        item.bindCard(cardGroup, false, false, controller);
        item.bindTextAction(textGroup, false, false, controller);
        item.runCardAnim();
        settle();

        assertEquals(1, cardGroup.getChildCount());
        View card = cardGroup.getChildAt(0);
        assertTrue(card instanceof BaseTedCardView);
        assertEquals("SmsCardView", cardGroup.getTag());
        assertEquals(Arrays.asList("success type=1 msg=8 result=1", "visibility 0 msg=8",
                "success type=2 msg=8 result=1", "visibility 0 msg=8"), controller.events);
        assertTrue(MessageHelper.observerMap.isEmpty());
    }

    @Test
    public void appCardButtonFollowsTheMarketStateAndStartsTheDownload() throws Exception {
        String body = "Get the Shop app";
        AimTpl shop = EntitiesKt.getGson().fromJson("{\"tplId\":\"tpl-app-1\",\"ruleId\":\"rule-app\",\"msgId\":\"aim-1\",\"msgType\":1,"
                + "\"tpl\":{\"type\":19,\"detail\":{\"imgUrl\":\"\",\"actionType\":\"133\",\"actionData\":{\"actionType\":\"133\"},"
                + "\"appPackageName\":\"com.example.shop\",\"appName\":\"Shop\"}}}", AimTpl.class);
        openThreadWithStoredMessage(10, body, shop);
        IMsgItemViewProcessor item = item(10, body);
        RelativeLayout cardGroup = new RelativeLayout(conversation);
        conversation.setContentView(cardGroup);
        item.bindCard(cardGroup, false, false, new MsgItemViewController());
        settle();

        // Attached, the card asks the market client for the app's state: no task, not installed.
        AimBusinessView card = (AimBusinessView) cardGroup.getChildAt(0);
        for (int i = 0; i < 100 && card.getPresenter().currentState == null; i++) {
            settle();
        }
        assertEquals(0, card.getPresenter().currentState.state);
        assertEquals(app.getString(R.string.aim_app_start_cn), card.getBinding().appButton.getIndicatingTextView().getText().toString());
        // The button (taking clicks 500 ms apart, from the device's boot) starts the download,
        // which the market client can't run without the market.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.getBinding().appButton.performClick();
        assertEquals(DownloadInstallClient.ERROR_MARKET_NOT_INSTALLED, card.getPresenter().currentState.errorCode);
    }

    @Test
    public void linksOfTheMessageAreMarkedThroughTheHostTextView() throws Exception {
        String body = "Parcel arrived. Pick up at Gate 3 by 3 pm, code 123456";
        openThreadWithStoredMessage(9, body, null);
        IMsgItemViewProcessor item = item(9, body);
        MsgItemViewController controller = new MsgItemViewController();
        RelativeLayout cardGroup = new RelativeLayout(conversation);
        conversation.setContentView(cardGroup);
        item.bindCard(cardGroup, false, false, controller);

        item.parseFeatureData(controller);
        assertEquals("success type=4 msg=9 result=1", controller.events.get(controller.events.size() - 1));
        SpandTextView text = new SpandTextView(conversation);
        assertEquals(0, item.bindFeatureData(text, body, new HashMap<>()));

        SpannableString shown = new SpannableString(text.getText());
        URLSpan[] web = shown.getSpans(0, shown.length(), URLSpan.class);
        assertEquals(1, web.length);
        assertEquals("Gate 3", web[0].getURL());
        assertEquals(27, shown.getSpanStart(web[0]));
        UnderlineSpan[] other = shown.getSpans(0, shown.length(), UnderlineSpan.class);
        assertEquals(1, other.length);
        assertEquals("3 pm", body.substring(shown.getSpanStart(other[0]), shown.getSpanEnd(other[0])));
    }
}
