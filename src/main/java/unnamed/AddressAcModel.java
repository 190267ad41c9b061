package unnamed;

/**
 * The keyword automaton of the address, airport short-name and index models: a TedAhoCorasick
 * whose outputs are the keyword values (the comma-separated ids of the index models).
 */
public final class AddressAcModel extends TedAhoCorasick<String> {
}
