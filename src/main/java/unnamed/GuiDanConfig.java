/*
 * Loads key-value rules from JSON files in the GuiDan folder under configDir into a list and a
 * lookup map. reload replaces any previous state, merges the items of every file whose path
 * contains .txt, then indexes them by key, so a later duplicate key overwrites an earlier one.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;

public final class GuiDanConfig {
    private static final String GUI_DAN_DIR = "GuiDan/";
    public static volatile GuiDanConfig instance;
    public HashMap<String, String> ruleIndex;
    public ItemList rules;
    public String configDir;

    public GuiDanConfig() {
        configDir = "mnt/sdcard/DemoConfig/";
        reload();
    }

    public final void reload() {
        this.ruleIndex = new HashMap<>();
        this.rules = new ItemList();
        File dir = new File(ServiceRespMapper.appendTwoStrings(new StringBuilder().append(this.configDir), File.separator, GUI_DAN_DIR));
        // A missing folder leaves both collections empty rather than failing.
        if (!dir.exists()) {
            return;
        }
        File[] files = new File(this.configDir + File.separator + GUI_DAN_DIR).listFiles();
        for (File file : files) {
            if (file.getPath().contains(".txt")) {
                ItemList temp = (ItemList) RuleLoader.readJsonFile(file, ItemList.class);
                // A null parse result counts as a file with no items.
                if (temp == null) {
                    temp = new ItemList();
                }
                this.rules.items.addAll(temp.items);
            }
        }
        for (GuiDanRule item : this.rules.items) {
            this.ruleIndex.put(item.key, item.value);
        }
    }

    /**
     * Leaves every field null and loads nothing.
     */
    public GuiDanConfig(int i) {}
}
