package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import com.calrorix.sms.feature.ui.cpd.CpdActivity;
import com.hihonor.intelligentmessage.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app recommendation page asks the ad service for its slot and, with no ad to show
 * (the ad service is a stand-in), shows its empty state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppRecommendationsTest {
    @Rule
    public final HostRule rule = new HostRule();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device online, as a phone that shows this page is.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        rule.start();
    }

    @Test
    public void pageLoadsItsSlotAndShowsTheEmptyStateWithoutAnAd() throws Exception {
        Intent intent = new Intent().putExtra("slot_id", "cpd_slot").putExtra("params", "{}")
                .putStringArrayListExtra("pkg_list", new ArrayList<>(Arrays.asList("com.example.shop")));
        CpdActivity page = Robolectric.buildActivity(CpdActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        assertEquals("cpd_slot", page.viewModel.slotId);
        for (long end = System.currentTimeMillis() + 5000;
                page.binding.exceptionView.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, page.binding.exceptionView.getVisibility());
        assertEquals(page.getString(R.string.ads_no_data), page.binding.exceptionView.binding.cpdStateDesc.getText().toString());
        assertEquals(View.GONE, page.binding.progressContainer.getVisibility());
    }
}
