/*
 * Collects Gson settings, per-class handlers and factories in public fields, then build() replays
 * them onto a fresh GsonBuilder and returns the Gson it creates. registerTypeAdapter fills the
 * factory list and the instance-creator map that build() reads, so handlers must be registered
 * before build(). Later registrations only affect later builds. The second constructor seeds the
 * fields from an existing Gson.
 */
package unnamed;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ReflectionAccessFilter;
import com.google.gson.ToNumberPolicy;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.DefaultDateTypeAdapter;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.internal.sql.SqlTypesSupport;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public final class GsonConfigBuilder {
    public Excluder excluder = Excluder.DEFAULT;
    public LongSerializationPolicy fieldNamingStrategy = LongSerializationPolicy.DEFAULT;
    public FieldNamingStrategy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
    public boolean htmlSafe;
    public boolean serializeSpecialFloats;
    /**
     * Both styles start at 2, the value of DateFormat.DEFAULT. build() adds date adapter factories
     * only when both have been changed from it.
     */
    public int dateStyle;
    public int timeStyle;
    public ToNumberPolicy objectToNumberPolicy;
    public ToNumberPolicy numberToNumberPolicy;
    /**
     * Maps a registered class to its InstanceCreator; build() registers each entry with the
     * GsonBuilder for its class key.
     */
    public final HashMap instanceCreators;
    /**
     * Factories from registerTypeAdapter, kept in registration order; build() works on a reversed
     * copy.
     */
    public final ArrayList typeAdapterFactories;
    /**
     * This class never adds to this list. build() puts a reversed copy of it after the reversed
     * plain factories.
     */
    public final ArrayList hierarchyFactories;
    /**
     * Filters in the order they were added; build() walks them from the end.
     */
    public final LinkedList<ReflectionAccessFilter> reflectionFilters;

    public GsonConfigBuilder() {
        this.instanceCreators = new HashMap();
        this.typeAdapterFactories = new ArrayList();
        this.hierarchyFactories = new ArrayList();
        this.dateStyle = 2;
        this.timeStyle = 2;
        this.htmlSafe = true;
        this.serializeSpecialFloats = true;
        this.objectToNumberPolicy = ToNumberPolicy.DOUBLE;
        this.numberToNumberPolicy = ToNumberPolicy.LAZILY_PARSED_NUMBER;
        this.reflectionFilters = new LinkedList<>();
    }

    public GsonConfigBuilder(Gson gson) {
        this.instanceCreators = new HashMap();
        this.typeAdapterFactories = new ArrayList();
        this.hierarchyFactories = new ArrayList();
        this.dateStyle = 2;
        this.timeStyle = 2;
        this.htmlSafe = true;
        this.serializeSpecialFloats = true;
        this.objectToNumberPolicy = ToNumberPolicy.DOUBLE;
        this.numberToNumberPolicy = ToNumberPolicy.LAZILY_PARSED_NUMBER;
        this.reflectionFilters = new LinkedList<>();
        // gson 2.10.1 makes only these three settings public; the others keep the defaults above.
        this.excluder = gson.excluder();
        this.fieldNamingPolicy = gson.fieldNamingStrategy();
        this.htmlSafe = gson.htmlSafe();
    }

    /**
     * Assembles one factory list: the plain factories newest first, then the hierarchy factories
     * newest first, then optional date factories. Example: plain [A, B] and hierarchy [H] give [B,
     * A, H], followed by D, T, S when both date styles are set and SQL types exist.
     */
    public final Gson build() {
        ArrayList list = this.typeAdapterFactories;
        int size = list.size();
        ArrayList list2 = this.hierarchyFactories;
        // The extra 3 slots leave room for the date factories appended below.
        ArrayList arrayList = new ArrayList(list2.size() + size + 3);
        // The plain factories are copied into a new list first, so reversing it leaves the field's
        // own order untouched.
        arrayList.addAll(list);
        Collections.reverse(arrayList);
        // The hierarchy list is copied before reversing for the same reason.
        ArrayList arrayList2 = new ArrayList(list2);
        Collections.reverse(arrayList2);
        arrayList.addAll(arrayList2);
        boolean z = SqlTypesSupport.SUPPORTS_SQL_TYPES;
        DefaultDateTypeAdapter.DateType<Date> dateType = DefaultDateTypeAdapter.DateType.DATE;
        int i = this.dateStyle;
        // Both styles must differ from 2; changing only one of them adds no date factory.
        if (i != 2) {
            int i2 = this.timeStyle;
            if (i2 != 2) {
                TypeAdapterFactory dateFactory = dateType.createAdapterFactory(i, i2);
                TypeAdapterFactory firstSqlFactory;
                TypeAdapterFactory secondSqlFactory;
                // SQL date factories are built and added only when java.sql types are available,
                // so the null placeholders are never added to the list.
                if (z) {
                    firstSqlFactory = SqlTypesSupport.TIMESTAMP_DATE_TYPE.createAdapterFactory(i, i2);
                    secondSqlFactory = SqlTypesSupport.DATE_DATE_TYPE.createAdapterFactory(i, i2);
                } else {
                    firstSqlFactory = null;
                    secondSqlFactory = null;
                }
                arrayList.add(dateFactory);
                if (z) {
                    arrayList.add(firstSqlFactory);
                    arrayList.add(secondSqlFactory);
                }
            }
        }
        // Gson gets fresh copies of the plain and hierarchy lists as they were registered, plus
        // the combined, reordered list.
        // Gson's constructor is package-private in gson 2.10.1, so the settings go through a real
        // GsonBuilder: it reverses the factories it is given, so they are given last first.
        GsonBuilder gsonBuilder = new GsonBuilder().setFieldNamingStrategy(this.fieldNamingPolicy).setLongSerializationPolicy(this.fieldNamingStrategy)
                .setObjectToNumberStrategy(this.objectToNumberPolicy).setNumberToNumberStrategy(this.numberToNumberPolicy);
        // GsonBuilder escapes HTML by default, so only the disabled case needs a call.
        if (!this.htmlSafe) gsonBuilder.disableHtmlEscaping();
        // The second flag sits where Gson takes useJdkUnsafe and has its default, true.
        if (!this.serializeSpecialFloats) gsonBuilder.disableJdkUnsafe();
        for (Object entry : this.instanceCreators.entrySet()) gsonBuilder.registerTypeAdapter((Type) ((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
        // Walking from the end: for example, [B, A, H, D] is registered as D, H, A, B.
        for (int n = arrayList.size() - 1; n >= 0; n--) gsonBuilder.registerTypeAdapterFactory((TypeAdapterFactory) arrayList.get(n));
        // addReflectionAccessFilter puts each filter first, so the last is given first.
        for (Iterator<ReflectionAccessFilter> it = this.reflectionFilters.descendingIterator(); it.hasNext(); ) gsonBuilder.addReflectionAccessFilter(it.next());
        return gsonBuilder.create();
    }

    /**
     * Stores an InstanceCreator handler under its class. It always adds a raw-type-matching tree
     * factory for the handler. A TypeAdapter handler also gets an exact-type factory, so it adds
     * two entries to typeAdapterFactories.
     */
    public final void registerTypeAdapter(Class cls, Object typeHandler) {
        boolean z = typeHandler instanceof TaskFactory;
        if (typeHandler instanceof InstanceCreator) {
            this.instanceCreators.put(cls, (InstanceCreator) typeHandler);
        }
        TypeToken typeToken = TypeToken.get((Type) cls);
        ArrayList list = this.typeAdapterFactories;
        list.add(TreeTypeAdapter.newFactoryWithMatchRawType(typeToken, typeHandler));
        if (typeHandler instanceof TypeAdapter) {
            list.add(TypeAdapters.newFactory(TypeToken.get((Type) cls), (TypeAdapter) typeHandler));
        }
    }
}
