package unnamed;

/**
 * One row of the parser database's service table (ServiceQuery.queryServices): the service id
 * (b_id), its regex (decrypted when the query decrypts), number, JSON, keys, type, show type and
 * card title and subtitle.
 */
public final class ServiceRecord {
    public int id;
    public String regex;
    public String number;
    public String jsonString;
    public String keys;
    public String type;
    public int showType;
    public String cardTitle;
    public String cardSubtitle;
}
