/*
 * Consumer that takes an Integer view id, finds that TextView under the stored view and sets the
 * stored color on it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.function.Consumer;

public final class TextColorConsumer
implements Consumer {
  public final int mode;
  public final View view;
  public final int color;

  @Override
  public final void accept(Object object) {
    int mode = this.mode;
    // A non-Integer argument throws ClassCastException; an id not found under view makes
    // findViewById return null, which then throws NullPointerException.
    Integer id = (Integer)object;
    // Both mode branches do the same thing, so mode does not change the result.
    switch (mode) {
      case 0: {
        ((TextView)this.view.findViewById(id)).setTextColor(this.color);
        return;
      }
      default: {
        ((TextView)this.view.findViewById(id)).setTextColor(this.color);
        return;
      }
    }
  }

  public TextColorConsumer(View view, int color, int mode) {
    this.mode = mode;
    this.view = view;
    this.color = color;
  }
}
