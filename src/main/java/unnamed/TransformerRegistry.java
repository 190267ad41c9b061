package unnamed;

import java.util.ArrayList;

public final class TransformerRegistry {
  public final ArrayList registrations = new ArrayList<>();

  /**
   * If cls is already a cls2, the result is just cls2 and no registration is consulted. Otherwise
   * it lists, once each and in registration order, the targets whose registration accepts cls and
   * produces a cls2.
   */
  public final synchronized ArrayList resolveTargets(Class cls, Class cls2) {
    ArrayList arrayList = new ArrayList();
    if (cls2.isAssignableFrom(cls)) {
      arrayList.add(cls2);
    } else {
      for (Registration registration : (ArrayList<Registration>) this.registrations) {
        if (registration.sourceType.isAssignableFrom(cls)
            && cls2.isAssignableFrom(registration.targetType)
            && !arrayList.contains(registration.targetType)) {
          arrayList.add(registration.targetType);
        }
      }
    }
    return arrayList;
  }

  public static final class Registration<Z, R> {
    public final Class<Z> sourceType;
    public final Class<R> targetType;
    public final Transformer<Z, R> transformer;

    public Registration(
        Class<Z> cls, Class<R> cls2, Transformer<Z, R> transformer) {
      this.sourceType = cls;
      this.targetType = cls2;
      this.transformer = transformer;
    }
  }
}
