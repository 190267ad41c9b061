package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.DefaultDateTypeAdapter;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Mutable settings from which build() creates a Gson. build() passes copies of every collection,
 * so changing the builder later does not affect a Gson already built.
 */
public final class GsonConfigBuilder {
    public Excluder excluder = Excluder.c;
    public FieldNamingStrategy fieldNamingStrategy = FieldNamingStrategies.DEFAULT;
    public FieldNamingPolicy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
    public boolean htmlSafe;
    public boolean serializeSpecialFloats;
    public int dateStyle;
    public int timeStyle;
    public NumberPolicy objectToNumberPolicy;
    public NumberPolicy numberToNumberPolicy;
    public final HashMap instanceCreators;
    public final ArrayList typeAdapterFactories;
    public final ArrayList hierarchyFactories;
    public final LinkedList<ReflectionFilter> reflectionFilters;

    public GsonConfigBuilder() {
        this.instanceCreators = new HashMap();
        this.typeAdapterFactories = new ArrayList();
        this.hierarchyFactories = new ArrayList();
        this.dateStyle = 2;
        this.timeStyle = 2;
        this.htmlSafe = true;
        this.serializeSpecialFloats = true;
        this.objectToNumberPolicy = NumberPolicy.DOUBLE;
        this.numberToNumberPolicy = NumberPolicy.LAZILY_PARSED_NUMBER;
        this.reflectionFilters = new LinkedList<>();
    }

    /**
     * Sets the same defaults as the no-argument constructor and then overwrites them from the
     * given Gson. Its collections are copied into new containers, so later registrations here
     * leave the source Gson's lists and map untouched.
     */
    public GsonConfigBuilder(Gson gson) {
        this.instanceCreators = new HashMap();
        this.typeAdapterFactories = new ArrayList();
        this.hierarchyFactories = new ArrayList();
        this.dateStyle = 2;
        this.timeStyle = 2;
        this.htmlSafe = true;
        this.serializeSpecialFloats = true;
        this.objectToNumberPolicy = NumberPolicy.DOUBLE;
        this.numberToNumberPolicy = NumberPolicy.LAZILY_PARSED_NUMBER;
        this.reflectionFilters = new LinkedList<>();
        this.excluder = gson.f;
        this.fieldNamingPolicy = gson.g;
        this.instanceCreators.putAll(gson.h);
        this.htmlSafe = gson.i;
        this.fieldNamingStrategy = gson.m;
        this.dateStyle = gson.k;
        this.timeStyle = gson.l;
        this.typeAdapterFactories.addAll(gson.n);
        this.hierarchyFactories.addAll(gson.o);
        this.serializeSpecialFloats = gson.j;
        this.objectToNumberPolicy = gson.p;
        this.numberToNumberPolicy = gson.q;
        this.reflectionFilters.addAll(gson.r);
    }

    /**
     * Plain factories are reversed so the most recently registered comes first, and all hierarchy
     * factories follow all plain ones. The extra capacity of 3 leaves room for the date factories
     * added below. For example, registering A and then B, with hierarchy factory H, gives [B, A,
     * H].
     */
    public final Gson build() {
        ArrayList list = this.typeAdapterFactories;
        int size = list.size();
        ArrayList list2 = this.hierarchyFactories;
        ArrayList arrayList = new ArrayList(list2.size() + size + 3);
        arrayList.addAll(list);
        Collections.reverse(arrayList);
        ArrayList arrayList2 = new ArrayList(list2);
        Collections.reverse(arrayList2);
        arrayList.addAll(arrayList2);
        boolean z = com.google.gson.internal.sql.a.a;
        DefaultDateTypeAdapter.a dateType = ((DefaultDateTypeAdapter.a) null).b;
        int i = this.dateStyle;
        // Date factories are added only when both dateStyle and timeStyle differ from 2. The two
        // SQL factories are added only when z is set.
        if (i != 2) {
            int i2 = this.timeStyle;
            if (i2 != 2) {
                AdapterFactory dateFactory = dateType.a(i, i2);
                AdapterFactory firstSqlFactory;
                AdapterFactory secondSqlFactory;
                if (z) {
                    firstSqlFactory = com.google.gson.internal.sql.a.c.a(i, i2);
                    secondSqlFactory = com.google.gson.internal.sql.a.b.a(i, i2);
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
        return new Gson(this.excluder, this.fieldNamingPolicy, new HashMap(this.instanceCreators), this.htmlSafe, this.serializeSpecialFloats, this.fieldNamingStrategy, this.dateStyle, this.timeStyle, new ArrayList(list), new ArrayList(list2), arrayList, this.objectToNumberPolicy, this.numberToNumberPolicy, new ArrayList(this.reflectionFilters));
    }

    /**
     * A Producer is also stored as the instance creator for cls. Every handler gets a tree adapter
     * factory, and a TypeAdapter also gets a direct factory after it, so one TypeAdapter adds two
     * entries.
     */
    public final void registerTypeAdapter(Class cls, TypeHandler typeHandler) {
        boolean z = typeHandler instanceof TaskFactory;
        if (typeHandler instanceof Producer) {
            this.instanceCreators.put(cls, (Producer) typeHandler);
        }
        TypeToken typeToken = TypeToken.get((Type) cls);
        ArrayList list = this.typeAdapterFactories;
        list.add(TreeTypeAdapter.c(typeToken, typeHandler));
        if (typeHandler instanceof TypeAdapter) {
            list.add(TypeAdapters.a(TypeToken.get((Type) cls), (TypeAdapter) typeHandler));
        }
    }
}
