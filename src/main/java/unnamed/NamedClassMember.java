/*
 * ReflectedField subtype that adds nothing beyond passing its three arguments up.
 */
package unnamed;

public class NamedClassMember extends ReflectedField {
    public NamedClassMember(Class<?> cls, String str, String str2) {
        super(cls, str, str2);
    }
}
