/*
 * A top-level template record that pairs a rule id, a short URL and a template id with a nested
 * Tpl body and an integer inflate value. All fields are read and written directly with no checks.
 * The strings and the body stay null, and inflate stays 0, until they are set.
 */
package com.calrorix.sms.model.ip;

public class IpTemplate {

    private int inflate;

    /**
     * 规则id
     */
    private String ruleId;

    /**
     * 短链接
     */
    private String shortUrl;

    /**
     * tpl主体
     */
    private Tpl tpl;

    /**
     * 模板id
     */
    private String tplId;

    public int getInflate() {
        return inflate;
    }

    public void setInflate(int inflate) {
        this.inflate = inflate;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public Tpl getTpl() {
        return tpl;
    }

    public void setTpl(Tpl tpl) {
        this.tpl = tpl;
    }

    public String getTplId() {
        return tplId;
    }

    public void setTplId(String tplId) {
        this.tplId = tplId;
    }
}
