package unnamed;

import java.util.List;

/**
 * The notice templates of one result code: each config turns a "通知" value with its fields into
 * a composed title and text.
 */
public final class CodeTemplate {
    public String code;
    public List<ModelInfo> configs;
}
