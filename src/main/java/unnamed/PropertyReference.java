/*
 * Models a reference to a property, identified by its owner's reflected form, name, signature and
 * receiver, and resolves lazily to a full reflection object. The resolved object is cached in
 * cachedDelegate on first use, and toString falls back to a plain label when resolution returns
 * this reference itself.
 */
package unnamed;

public abstract class PropertyReference extends ReflectionKey implements kotlin.reflect.KProperty {
   /**
    * Both constructors set this false, so getDelegate always takes the cached path.
    */
   public final boolean selfDelegating;

   public PropertyReference(Object receiver, Class<?> owner, String name, String signature, int flags) {
      // Only the lowest bit of flags is passed on, as a boolean.
      super(receiver, owner, name, signature, (flags & 1) == 1);
      this.selfDelegating = false;
   }

   public final kotlin.reflect.KProperty getDelegate() {
      boolean selfDelegating = this.selfDelegating;
      kotlin.reflect.KProperty delegate;
      if (selfDelegating) {
         delegate = this;
      } else {
         delegate = this.cachedDelegate;
         // The first call computes and stores the reflected property and later calls reuse it; a
         // null result is computed again next time.
         if (delegate == null) {
            delegate = this.computeReflected();
            this.cachedDelegate = delegate;
         }
      }

      return delegate;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof PropertyReference) {
         PropertyReference reference = (PropertyReference)other;
         // The receiver is compared too, so one property bound to two receivers is unequal;
         // hashCode leaves the receiver out, and equal objects still hash alike.
         if (!this.getReflected().equals(reference.getReflected())
            || !this.name.equals(reference.name)
            || !this.signature.equals(reference.signature)
            || !this.receiver.equals(reference.receiver)) {
            return false;
         } else {
            return true;
         }
      } else if (!(other instanceof PropertyReference)) {
         return false;
      } else {
         return other.equals(this.getDelegate());
      }
   }

   @Override
   public final int hashCode() {
      int hash = HashMixer.mix(this.getReflected().hashCode() * 31, 31, this.name);
      return this.signature.hashCode() + hash;
   }

   @Override
   public final String toString() {
      kotlin.reflect.KProperty delegate = this.getDelegate();
      if (delegate != this) {
         return delegate.toString();
      } else {
         // Reached when the delegate is this reference; for a name size the text is "property size
         // (Kotlin reflection is not available)".
         return StringBuilders.concat(new StringBuilder("property "), this.name, " (Kotlin reflection is not available)");
      }
   }

   public PropertyReference() {
      // Uses the shared no-receiver marker with no owner, name or signature.
      super(ReflectionKey.NoReceiver.INSTANCE, null, null, null, false);
      this.selfDelegating = false;
   }
}
