/*
 * Fixed integer ids for the data-binding variable names in this module, with _all at 0 and the
 * other names numbered 1 to 22 in alphabetical order.
 */
package com.calrorix.sms.plugin;

/**
 * 数据绑定变量的 id
 */
public class BR {
  public static final int _all = 0;

  public static final int action;

  public static final int addImage;

  public static final int buttonName;

  public static final int data;

  public static final int delImage;

  public static final int description;

  public static final int imagePath;

  public static final int isChecked;

  public static final int isLoad;

  public static final int isShowButton;

  public static final int isShowSign;

  public static final int isShowTag1;

  public static final int isShowTag2;

  public static final int itemPosition;

  public static final int onClick;

  public static final int position;

  public static final int price;

  public static final int problemType;

  public static final int tag1;

  public static final int tag2;

  public static final int unit;

  public static final int url;

  static {
    // DataBinderMapperImpl.BrNameLookup maps these same numbers back to their names, so changing
    // an id here without changing it there makes convertBrIdToString return the wrong name. These
    // fields are assigned in a static block rather than at their declarations, so they are not
    // compile-time constants and cannot be used as switch case labels.
    action = 1;
    addImage = 2;
    buttonName = 3;
    data = 4;
    delImage = 5;
    description = 6;
    imagePath = 7;
    isChecked = 8;
    isLoad = 9;
    isShowButton = 10;
    isShowSign = 11;
    isShowTag1 = 12;
    isShowTag2 = 13;
    itemPosition = 14;
    onClick = 15;
    position = 16;
    price = 17;
    problemType = 18;
    tag1 = 19;
    tag2 = 20;
    unit = 21;
    url = 22;
  }
}
