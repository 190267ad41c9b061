/*
 * The body of a template: a title, an introduction, a URL, one template-level click action and a
 * list of ButtonList entries that can each carry their own click action. The fields are plain and
 * unchecked, and the button list is stored and returned by reference, not copied.
 */
package com.calrorix.sms.model.ip;

import java.util.List;

public class Tpl {

    /**
     * 按钮列表
     */
    private List<ButtonList> buttonList;

    /**
     * 点击事件
     */
    private ClickAction clickAction;

    /**
     * 介绍
     */
    private String introduction;

    /**
     * 标题
     */
    private String title;

    /**
     * 链接地址
     */
    private String url;

    /**
     * Returns null, not an empty list, until a list is set.
     */
    public List<ButtonList> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<ButtonList> buttonList) {
        this.buttonList = buttonList;
    }

    public ClickAction getClickAction() {
        return clickAction;
    }

    public void setClickAction(ClickAction clickAction) {
        this.clickAction = clickAction;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
