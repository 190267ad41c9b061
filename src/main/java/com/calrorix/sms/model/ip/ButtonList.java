/*
 * Holds the settings of one button as a mutable bean: a primary link with its name, type, style
 * and promotion link, a backup link with its own promotion link and type, display fields, two
 * string lists and a nested ClickAction. Every setter stores its argument as given, with no
 * validation, trimming or copying. A field therefore stays null, or false for the two booleans,
 * until it is set. Tpl keeps these objects in its button list, and the accessors need no
 * particular call order.
 */
package com.calrorix.sms.model.ip;

import java.util.List;

/**
 * Several fields here also exist on the nested ClickAction: phone, package name, application name,
 * jump-link type, precision and backup button type. Nothing in this class copies values between
 * the two objects, so each copy has to be set separately.
 */
public class ButtonList {

    /**
     * 目标地址
     */
    private String jumpLink;

    /**
     * 按钮名称
     */
    private String buttonName;

    /**
     * 按钮类型
     */
    private String buttonType;

    /**
     * 目标地址类型
     */
    private boolean jumpLinkType;

    /**
     * 跳转名称
     */
    private String jumpName;

    /**
     * 目标地址的推广链接
     */
    private String jumpLinkPopularizeUrl;

    /**
     * 标题
     */
    private String title;

    /**
     * 目标地址样式
     */
    private String jumpLinkStyle;

    /**
     * 拼接参数
     */
    private String chainDimension;

    /**
     * 电话号码
     */
    private String phone;

    /**
     * 包名
     */
    private String packageName;

    private String applicationName;

    /**
     * 备用链接
     */
    private String backupLink;

    /**
     * 备用链接的推广链接
     */
    private String backupLinkPopularizeUrl;

    /**
     * 备用链接类型
     */
    private boolean backupLinkType;

    private String backupButtonType;

    private String precision;

    /**
     * 按钮样式
     */
    private String buttonStyle;

    /**
     * Both lists are kept by reference. The setter stores the caller's list, and the getter
     * returns that same object, so a change made through either side is visible to the other. Each
     * list is null until it is set.
     */
    private List<String> variableGroupJumpLink;
    /**
     * No code here keeps this list the same length as the jump-link list above or pairs their
     * entries by index.
     */
    private List<String> variableGroupButtonName;

    /**
     * 点击事件
     */
    private ClickAction clickAction;

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    /**
     * The value is a primitive boolean, so an unset field reads false and never null. A caller
     * cannot tell an explicit false from a value that was never set.
     */
    public boolean getJumpLinkType() {
        return jumpLinkType;
    }

    public void setJumpLinkType(boolean jumpLinkType) {
        this.jumpLinkType = jumpLinkType;
    }

    public String getJumpName() {
        return jumpName;
    }

    public void setJumpName(String jumpName) {
        this.jumpName = jumpName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJumpLinkStyle() {
        return jumpLinkStyle;
    }

    public void setJumpLinkStyle(String jumpLinkStyle) {
        this.jumpLinkStyle = jumpLinkStyle;
    }

    public String getJumpLinkPopularizeUrl() {
        return jumpLinkPopularizeUrl;
    }

    public void setJumpLinkPopularizeUrl(String jumpLinkPopularizeUrl) {
        this.jumpLinkPopularizeUrl = jumpLinkPopularizeUrl;
    }

    public String getChainDimension() {
        return chainDimension;
    }

    public void setChainDimension(String chainDimension) {
        this.chainDimension = chainDimension;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getBackupLink() {
        return backupLink;
    }

    public void setBackupLink(String backupLink) {
        this.backupLink = backupLink;
    }

    public String getBackupLinkPopularizeUrl() {
        return backupLinkPopularizeUrl;
    }

    public void setBackupLinkPopularizeUrl(String backupLinkPopularizeUrl) {
        this.backupLinkPopularizeUrl = backupLinkPopularizeUrl;
    }

    /**
     * This works like the primary jump-link type: it defaults to false, so an unset backup type
     * looks the same to callers as an explicit false.
     */
    public boolean getBackupLinkType() {
        return backupLinkType;
    }

    public void setBackupLinkType(boolean backupLinkType) {
        this.backupLinkType = backupLinkType;
    }

    public String getBackupButtonType() {
        return backupButtonType;
    }

    public void setBackupButtonType(String backupButtonType) {
        this.backupButtonType = backupButtonType;
    }

    public String getPrecision() {
        return precision;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }

    public String getButtonStyle() {
        return buttonStyle;
    }

    public void setButtonStyle(String buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public List<String> getVariableGroupJumpLink() {
        return variableGroupJumpLink;
    }

    public void setVariableGroupJumpLink(List<String> variableGroupJumpLink) {
        this.variableGroupJumpLink = variableGroupJumpLink;
    }

    public List<String> getVariableGroupButtonName() {
        return variableGroupButtonName;
    }

    public void setVariableGroupButtonName(List<String> variableGroupButtonName) {
        this.variableGroupButtonName = variableGroupButtonName;
    }

    /**
     * Returns the nested object itself, not a copy, so setting fields on the returned reference
     * changes this button. Returns null until a click action is set.
     */
    public ClickAction getClickAction() {
        return clickAction;
    }

    public void setClickAction(ClickAction clickAction) {
        this.clickAction = clickAction;
    }
}
