/*
 * Base list that is tied to a FragmentActivity. The constructor stores the activity as both host
 * and fragmentHost, creates a Handler on the constructing thread's Looper, and holds a RefCounter
 * for pending work.
 */
package unnamed;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

public abstract class AbstractHostAdapter<E> extends BaseList {
  public final RefCounter pending = new RefCounter();
  public final FragmentActivity fragmentHost;
  public final FragmentActivity host;
  public final Handler handler;

  public AbstractHostAdapter(FragmentActivity context) {
    super(0);
    Handler handler = new Handler();
    this.host = context;
    // A null context throws NullPointerException, so a constructed instance always has a non-null
    // fragmentHost and handler.
    if (context == null) {
      throw new NullPointerException("context == null");
    } else {
      this.fragmentHost = context;
      this.handler = handler;
    }
  }
}
