/*
 * Multi-purpose callback whose four fields are read as different types depending on which
 * interface method is called. a() passes them on as one object, two HashSets and a List. The
 * two-argument apply builds an image message from a channel and a template. The one-argument apply
 * turns a menu Protocol answer into a TedMenu and saves it to or deletes it from the menu DAO.
 * Every method casts the fields, so which method can be called depends on the types given to the
 * constructor.
 */
package unnamed;

import com.hihonor.linker.entry.model.IpMsgData;
import com.hihonor.linker.entry.model.PushMsgData;
import com.calrorix.sms.model.AimTpl;
import com.calrorix.sms.model.EntitiesKt;
import com.calrorix.sms.model.TedChannel;
import com.calrorix.sms.model.TedMenu;
import com.calrorix.sms.plugin.factory.ImageTextMsgProImpl;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import com.google.gson.JsonElement;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.BiFunction;

public final class MenuPersistTask implements BiFunction, Function, com.hihonor.hianalytics.hnha.b3 {
    public final Object fallbackMenu;
    public final Serializable menuId;
    public final Object extra;
    public final Object config;

    public MenuPersistTask(final Object fallbackMenu, final Serializable menuId, final Object extra,
                                           final Object config) {
        this.fallbackMenu = fallbackMenu;
        this.menuId = menuId;
        this.extra = extra;
        this.config = config;
    }

    @Override
    public Object a() {
        return com.hihonor.hianalytics.hnha.y.r((com.hihonor.hianalytics.hnha.y)this.fallbackMenu,
            (HashSet)this.menuId, (HashSet)this.extra, (List)this.config);
    }

    @Override
    public Object apply(final Object obj, final Object obj2) {
        return ImageTextMsgProImpl.createImageMessage((ImageTextMsgProImpl)this.fallbackMenu,
            (String)this.menuId, (PushMsgData)this.extra, (IpMsgData)this.config, (TedChannel)obj, (AimTpl)obj2);
    }

    public MenuPersistTask(final String menuId, final TedMenu fallbackMenu, final String extra,
                                           final FetchRequest config) {
        this.menuId = menuId;
        this.fallbackMenu = fallbackMenu;
        this.extra = extra;
        this.config = config;
    }

    @Override
    public Object apply(final Object obj) {
        final Protocol protocol = (Protocol)obj;
        final JsonElement data = protocol.data;
        final String id = (String)this.menuId;
        TedMenu menu;
        // A response with no data removes any stored menu for this id and yields TedMenu.empty.
        if (data == null) {
            NumberRepository.menuDao.delete(id);
            menu = TedMenu.empty;
        } else if (protocol.status == 5) {
            menu = (TedMenu)this.fallbackMenu;
            if (menu == null) {
                menu = TedMenu.empty;
            }
        } else {
            final String json = EntitiesKt.getGson().toJson(protocol);
            final Object companion = TedMenu.Companion;
            final int type = protocol.type;
            // Priority is 3 when the request had an extra number and 1 otherwise. The whole
            // protocol is kept as JSON inside the stored menu.
            final int priority = ((FetchRequest)this.config).hasExtraNumber ? 3 : 1;
            final String extra = (String)this.extra;
            menu = new TedMenu(id, extra, json, type, priority);
            NumberRepository.menuDao.insert(menu);
        }
        return menu;
    }
}
