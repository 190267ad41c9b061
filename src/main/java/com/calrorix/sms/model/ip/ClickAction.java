/*
 * Describes what a click does, as a mutable bean: an integer event type, a target URL and
 * destination name, a phone number, two package-name fields, an application name, a backup URL and
 * a few string settings. The accessors read and write the fields directly with no checks. Strings
 * start as null, the type starts at 0 and the boolean starts as false. Tpl and ButtonList each
 * hold one of these as their click event.
 */
package com.calrorix.sms.model.ip;

/**
 * 点击事件
 */
public class ClickAction {

    /**
     * 点击事件类型
     */
    private int type;

    /**
     * This field is separate from packageName further down. No code here ties the two together, so
     * setting one leaves the other unchanged.
     */
    private String pkgName;

    /**
     * 访问的目标地址
     */
    private String url;

    /**
     * 点击后的目的地名称
     */
    private String destinationName;

    /**
     * 电话号码
     */
    private String phone;

    /**
     * 目标地址类型
     */
    private boolean jumpLinkType;

    /**
     * 包名
     */
    private String packageName;

    /**
     * 应用名称
     */
    private String applicationName;

    /**
     * 备用链接
     */
    private String backupUrl;

    private String precision;

    /**
     * 备用按钮类型
     */
    private String backupButtonType;

    /**
     * An unset type reads 0, so a click action whose type was never set cannot be told apart from
     * one explicitly given type 0.
     */
    public int getType(){
        return type;
    }

    public void setType(int type){
        this.type = type;
    }

    public String getPkgName(){
        return pkgName;
    }

    public void setPkgName(String pkgName){
        this.pkgName = pkgName;
    }

    public String getUrl(){
        return url;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public String getDestinationName(){
        return destinationName;
    }

    public void setDestinationName(String destinationName){
        this.destinationName = destinationName;
    }

    public String getPhone(){
        return phone;
    }

    public void setPhone(String phone){
        this.phone = phone;
    }

    public String getPackageName(){
        return packageName;
    }

    public void setPackageName(String packageName){
        this.packageName = packageName;
    }

    public String getApplicationName(){
        return applicationName;
    }

    public void setApplicationName(String applicationName){
        this.applicationName = applicationName;
    }

    public String getBackupUrl(){
        return backupUrl;
    }

    public void setBackupUrl(String backupUrl){
        this.backupUrl = backupUrl;
    }

    public String getPrecision(){
        return precision;
    }

    public void setPrecision(String precision){
        this.precision = precision;
    }

    public String getBackupButtonType(){
        return backupButtonType;
    }

    public void setBackupButtonType(String backupButtonType){
        this.backupButtonType = backupButtonType;
    }

    public boolean getJumpLinkType(){
        return jumpLinkType;
    }

    public void setJumpLinkType(boolean jumpLinkType){
        this.jumpLinkType = jumpLinkType;
    }

}
