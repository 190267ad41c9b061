/*
 * Provider whose get never returns a value; every call throws SdkException2 with the stored
 * message.
 */
package unnamed;

public final class ThrowingSupplier implements Provider2<Object> {
    public final String message;

    public ThrowingSupplier(String message) {
        this.message = message;
    }

    @Override
    public final Object get() {
        throw new SdkException2(this.message);
    }
}
