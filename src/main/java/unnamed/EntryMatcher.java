package unnamed;

public interface EntryMatcher<T, U> {
    /**
     * Returns true when the token matches the given string value.
     */
    boolean matches(Candidate.Token token, String value);
}
