package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline of an AIM card that one provider shares with its children: every view it is set on
 * gets its own rounded rectangle with the radius the card has.
 */
public final class RoundRectOutlineProvider extends ViewOutlineProvider {
    public final BaseAimView card;

    public RoundRectOutlineProvider(BaseAimView card) {
        this.card = card;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), card.getRadius());
    }
}
