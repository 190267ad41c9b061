/*
 * Provider whose provide always throws SdkException2 with the description; toString shows the
 * description in angle brackets only for type 2.
 */
package unnamed;

public final class ThrowingValue implements Provider2 {

    public final int type;

    public final String description;

    public ThrowingValue(String description, float defaultValue) {
        this.type = 0;
        this.description = description;
    }

    /**
     * The int argument becomes the type, so passing 2 with description name gives toString of
     * <name>.
     */
    public ThrowingValue(String description, int allocatedValue) {
        this.type = allocatedValue;
        this.description = description;
    }

    @Override
    public Object provide() {
        throw new SdkException2(description);
    }

    @Override
    public String toString() {
        switch (type) {
            case 2:
                return '<' + description + '>';
            default:
                return super.toString();
        }
    }

}
