package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.net.ssl.SSLSockets;
import android.telephony.CellSignalStrengthLte;
import android.telephony.SignalStrength;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowInsets;

import androidx.appcompat.widget.ButtonBarLayout;

import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Each method forwards its arguments unchanged to one platform call and adds no null checks, so a
 * null argument fails inside the wrapped call.
 */
public final class WindowCompat {
    public static void disableTouchModal(PopupView popupView) {
        popupView.setTouchModal(false);
    }

    /**
     * Returns only the LTE entries of the signal report; the list is empty when no LTE signal is
     * reported.
     */
    public static List getLteSignalStrengths(SignalStrength signalStrength) {
        return signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class);
    }

    public static void enableClipToScreen(PopupView popupView) {
        popupView.setIsClippedToScreen(true);
    }

    public static void disableNavBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets systemWindowInsets) {
        builder.setSystemWindowInsets(systemWindowInsets);
    }

    public static void saveStyleableData(ButtonBarLayout layout, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray) {
        // The two trailing zeros are passed as the default style attribute and the default style
        // resource.
        layout.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, 0, 0);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        // Session tickets are enabled for this socket only; SSLSockets throws
        // IllegalArgumentException for sockets the platform provider does not support.
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
