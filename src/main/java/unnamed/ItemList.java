package unnamed;

import java.util.ArrayList;

// 定义一个名为ItemList的公共最终类
public final class ItemList {
    // 定义一个名为items的ArrayList，其中每个元素都是GuiDanRule的一个实例
    public final ArrayList<GuiDanRule> items = new ArrayList<>();
}
