/*
 * Builds an empty enum collection from a generic Type. Kind 0 yields an EnumSet and any other kind
 * an EnumMap, each keyed by the type's first type argument. The type must be parameterized, and
 * that argument must be a plain Class. If either check fails, provide throws SdkException2 with
 * the type's text in the message.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

public final class EnumCollectionFactory implements Provider2 {
    /**
     * 0 selects EnumSet; any other value selects EnumMap.
     */
    public final int kind;
    public final Type type;

    public EnumCollectionFactory(int kind, Type type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public final Object provide() {
        switch (kind) {
            case 0: {
                Type type = this.type;
                // A raw type such as plain EnumSet is not a ParameterizedType, so it is rejected
                // here.
                if (type instanceof ParameterizedType) {
                    Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
                    // A wildcard or type variable argument, as in EnumSet<? extends E>, is not a
                    // Class and falls through to the error.
                    if (type2 instanceof Class) {
                        return EnumSet.noneOf((Class) type2);
                    }
                    StringBuilder sb = new StringBuilder("Invalid EnumSet type: ");
                    sb.append(type.toString());
                    throw new SdkException2(sb.toString());
                }
                StringBuilder sb2 = new StringBuilder("Invalid EnumSet type: ");
                sb2.append(type.toString());
                throw new SdkException2(sb2.toString());
            }
            default: {
                Type type3 = this.type;
                // For maps only the first argument, the key type, is used: EnumMap<Color, String>
                // gives an EnumMap keyed by Color.
                if (type3 instanceof ParameterizedType) {
                    Type type4 = ((ParameterizedType) type3).getActualTypeArguments()[0];
                    if (type4 instanceof Class) {
                        return new EnumMap((Class) type4);
                    }
                    StringBuilder sb3 = new StringBuilder("Invalid EnumMap type: ");
                    sb3.append(type3.toString());
                    throw new SdkException2(sb3.toString());
                }
                StringBuilder sb4 = new StringBuilder("Invalid EnumMap type: ");
                sb4.append(type3.toString());
                throw new SdkException2(sb4.toString());
            }
        }
    }
}
