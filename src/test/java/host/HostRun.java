package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Telephony;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrorix.sms.plugin.MessageHelper;
import com.hihonor.linker.entry.api.IBindComInfoEvent;
import com.hihonor.linker.entry.api.IMenuProcessor;
import com.hihonor.linker.entry.api.IMsgItemViewProcessor;
import com.hihonor.linker.entry.api.ISmartSmsUtilProcessor;
import com.hihonor.linker.entry.model.ComInfoData;
import com.hihonor.mms.ui.SpandTextView;
import com.smartsms.hwcontroller.MsgItemViewController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import localserver.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * The start command (README "Running"): starts the plug-in the way the host does, hands it each
 * SMS of -Dsms="number|body" or -DsmsFile=file (one such line per SMS; a built-in sample without
 * either) the way a conversation screen does, prints what comes back and saves a PNG of each
 * screen into target/host-run/ when Robolectric draws natively (-Drobolectric.graphicsMode=NATIVE,
 * where its native runtime ships: Linux x86_64, macOS).
 * <pre>mvn test -Dtest=HostRun -Drobolectric.graphicsMode=NATIVE -Dsms="95588|Your card was charged 100.00"</pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostRun {
    private static final String SAMPLE = "95588|【City Bank】Your card ending 1234 was charged 100.00 CNY on Dec 18. Call 95588 for help.";
    @Rule
    public final HostRule rule = new HostRule();

    @Test
    public void run() throws Exception {
        List<String> lines = new ArrayList<>();
        if (System.getProperty("smsFile") != null) {
            lines.addAll(Files.readAllLines(Paths.get(System.getProperty("smsFile"))));
        } else {
            lines.add(System.getProperty("sms", SAMPLE));
        }
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = HostRule.startServer();
        try {
            Robolectric.setupContentProvider(HostSmsStore.class, "sms");
            LinkerHost host = rule.start();
            // The number and menu services share their signing secrets with the plug-in.
            server.setSecret("number", (String) unnamed.StringUtils2.colorMap.get("number_color"));
            server.setSecret("menu", (String) unnamed.StringUtils2.colorMap.get("menu_color"));
            ISmartSmsUtilProcessor util = host.factory.getSmartSmsUtilProcessor();
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            boolean draw = ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE;
            System.out.println("HostRun: plug-in loaded (LOAD, INIT, init); PNGs " + (draw ? "in target/host-run/" : "skipped (add -Drobolectric.graphicsMode=NATIVE to draw)"));
            long id = 0;
            for (String line : lines) {
                if (line.trim().isEmpty() || !line.contains("|")) {
                    continue;
                }
                id++;
                String number = line.substring(0, line.indexOf('|')).trim();
                String body = line.substring(line.indexOf('|') + 1);
                long time = System.currentTimeMillis();
                ContentValues row = new ContentValues();
                row.put("_id", id);
                row.put("address", number);
                row.put("body", body);
                row.put("date", time);
                app.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, row);
                System.out.println("SMS " + id + " from " + number + ": " + body);
                System.out.println("  type " + util.parseSmsType(app, number, body, number, new HashMap<>(), 0)
                        + ", enterprise " + util.isEnterpriseSms(number, number, new HashMap<>()));
                offMain(() -> util.loadDataToCacheByNum(screen, number, new HashMap<>()));

                LinearLayout root = new LinearLayout(screen);
                root.setOrientation(LinearLayout.VERTICAL);
                root.setBackgroundColor(Color.WHITE);
                TextView name = new TextView(screen);
                TextView purpose = new TextView(screen);
                RelativeLayout cardGroup = new RelativeLayout(screen);
                FrameLayout textGroup = new FrameLayout(screen);
                SpandTextView text = new SpandTextView(screen);
                FrameLayout menuLayout = new FrameLayout(screen);
                View editToMenu = new View(screen);
                FrameLayout editLayout = new FrameLayout(screen);
                for (View v : Arrays.asList(name, purpose, text, textGroup, cardGroup, editLayout, menuLayout)) {
                    root.addView(v);
                }
                editLayout.addView(editToMenu);
                screen.setContentView(root);

                List<String> comInfo = new ArrayList<>();
                host.factory.getComInfoProcessor().bindNameAndPurpose(number, name, purpose, false, new IBindComInfoEvent() {
                    @Override
                    public void onBindSuccess(int bindType, String num, ComInfoData data, boolean isMainThread) {
                        comInfo.add("success type=" + bindType + (data == null ? "" : " name=" + data.getComName()));
                    }

                    @Override
                    public void onBindFail(int bindType, String num, int errorCode) {
                        comInfo.add("fail type=" + bindType + " error=" + errorCode);
                    }
                });

                IMsgItemViewProcessor item = host.factory.getMsgItemViewProcessor();
                MsgItemViewController controller = new MsgItemViewController();
                item.init(screen, number, String.valueOf(id), body, time, 1, "", new HashMap<>());
                item.bindCard(cardGroup, false, false, controller);
                item.bindTextAction(textGroup, false, false, controller);
                settle();
                // The list binds the item again once its parse is back, as a scrolling list does.
                item.bindCard(cardGroup, false, false, controller);
                item.bindTextAction(textGroup, false, false, controller);
                item.runCardAnim();
                settle();
                item.parseFeatureData(controller);
                item.bindFeatureData(text, body, new HashMap<>());
                if (!(text.getText() instanceof android.text.Spanned)) {
                    text.setText(body);
                }

                IMenuProcessor menu = host.factory.getMenuProcessor();
                int menuCode = offMain(() -> menu.init(screen, number, "", editToMenu, editLayout, menuLayout, new HashMap<>()));
                settle();

                System.out.println("  sender: name \"" + name.getText() + "\", purpose \"" + purpose.getText() + "\" " + comInfo);
                System.out.println("  card: " + describe(cardGroup) + " " + texts(cardGroup, new ArrayList<>()) + ", text actions: " + describe(textGroup));
                System.out.println("  item events: " + controller.events);
                SpannableString marked = new SpannableString(text.getText());
                List<String> spans = new ArrayList<>();
                for (Object span : marked.getSpans(0, marked.length(), Object.class)) {
                    spans.add(span.getClass().getSimpleName() + " \"" + marked.subSequence(marked.getSpanStart(span), marked.getSpanEnd(span)) + "\"");
                }
                System.out.println("  links: " + spans);
                System.out.println("  menu: init " + menuCode + ", " + describe(menuLayout));
                if (draw) {
                    System.out.println("  png: " + save(root, id));
                }
            }
        } finally {
            server.stop();
        }
    }

    private static String describe(ViewGroup group) {
        List<String> children = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            children.add(group.getChildAt(i).getClass().getSimpleName());
        }
        return children.isEmpty() ? "none" : children.toString();
    }

    /** The texts a view shows, its own and its children's. */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static File save(View root, long id) {
        try {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/host-run/sms-" + id + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        } catch (Throwable t) {
            return null;
        }
    }

    private static <T> T offMain(Callable<T> call) throws Exception {
        java.util.concurrent.ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(call).get();
        } finally {
            worker.shutdown();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 200 && !(MessageHelper.observerMap.isEmpty() && MessageHelper.taskQueue.isEmpty()); i++) {
            idle();
            Thread.sleep(25);
        }
        idle();
    }
}
