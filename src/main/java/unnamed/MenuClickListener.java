/*
 * Holds the state captured when a menu item was built: processor, JSON data, event, context, index
 * and text. On click it passes all of it, along with the clicked item, to the static
 * TedMenuProcessor.onMenuItemClicked. That method's boolean becomes the listener's result, which
 * Android reads as whether the click was consumed.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;

import com.hihonor.linker.entry.api.IMenuProcessor;
import com.calrorix.sms.plugin.TedMenuProcessor;

import org.json.JSONObject;

public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final TedMenuProcessor processor;
    public final JSONObject json;
    public final IMenuProcessor.IMenuEvent event;
    public final Context context;
    public final int index;
    public final String text;

    public MenuClickListener(TedMenuProcessor processor, JSONObject json, IMenuProcessor.IMenuEvent event, Context context, int index, String text) {
        this.processor = processor;
        this.json = json;
        this.event = event;
        this.context = context;
        this.index = index;
        this.text = text;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return TedMenuProcessor.onMenuItemClicked(this.processor, this.json, this.event, this.context, this.index, this.text, menuItem);
    }
}
