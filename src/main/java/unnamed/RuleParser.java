package unnamed;

import java.nio.Buffer;
import java.util.ArrayList;

public final class RuleParser {

    public static void parseRules(ResourceStore resourceStore, int itemIndex, ContentFile file,
            WhiteBlackCallback callback) throws Exception {
        if (resourceStore == null || file == null || file.data == null) {
            callback.onResult(1, "解析失败-未知原因");
            return;
        }
        RecordLayout layout = (RecordLayout) resourceStore.secondary;
        if (layout == null) {
            callback.onResult(1, "解析失败-未知原因");
            return;
        }
        byte[] data = file.data;

        // Each item's header fields live in its own 100-byte slot.
        RecordLayout.ItemLayout item = layout.items;

        int baseOffset = itemIndex * 100;

        item.index = AppUtils2.readIntBigEndian(data, baseOffset + item.BASE_OFFSET);
        item.id = AppUtils2.readIntBigEndian(data, baseOffset + item.FIELD_OFFSET_1);
        item.size = AppUtils2.readIntBigEndian(data, baseOffset + item.FIELD_OFFSET_2);
        item.count = AppUtils2.readIntBigEndian(data, baseOffset + item.FIELD_OFFSET_3);
        item.flagsA = AppUtils2.readIntBigEndian(data, baseOffset + item.FIELD_OFFSET_4);
        item.flagsB = AppUtils2.readIntBigEndian(data, baseOffset + item.FIELD_OFFSET_5);
        item.stringOffset = AppUtils2.readIntBigEndian(data, baseOffset + item.FIELD_OFFSET_6);
        item.stringLength = AppUtils2.readIntBigEndian(data, baseOffset + item.FIELD_OFFSET_7);

        String whiteListRaw = "";
        item = layout.items;
        final int whiteListOffset = item.id;
        if (whiteListOffset != -1) {
            if (file.hasArray) {
                final int length = item.index;
                if (length > 0) {
                    whiteListRaw = new String(file.data, whiteListOffset, length, "UTF-8");
                }
            } else {
                final int length = item.index;
                if (length > 0) {
                    final byte[] buff = new byte[length];
                    ((Buffer) file.buffer).position(whiteListOffset);
                    file.buffer.get(buff, 0, layout.items.index);
                    whiteListRaw = new String(buff, 0, layout.items.index, "UTF-8");
                }
            }
        }

        final boolean whiteListRawEmpty = whiteListRaw.isEmpty();
        RecognizerNode registry = callback.node;
        if (!whiteListRawEmpty) {
            if (registry.whiteListRules == null) {
                registry.whiteListRules = new RuleMatcher("白名单正则");
            }
            JudgeRule rule = new JudgeRule(whiteListRaw);
            registry.whiteListRules.addRule(rule);
        }

        String blackListRaw = "";
        item = layout.items;
        final int blackListOffset = item.count;
        if (blackListOffset != -1) {
            if (file.hasArray) {
                final int length = item.size;
                if (length > 0) {
                    blackListRaw = new String(file.data, blackListOffset, length, "UTF-8");
                }
            } else {
                final int length = item.size;
                if (length > 0) {
                    final byte[] buff = new byte[length];
                    ((Buffer) file.buffer).position(blackListOffset);
                    file.buffer.get(buff, 0, layout.items.size);
                    blackListRaw = new String(buff, 0, layout.items.size, "UTF-8");
                }
            }
        }

        final boolean blackListRawEmpty = blackListRaw.isEmpty();
        if (!blackListRawEmpty) {
            if (registry.blackListRules == null) {
                registry.blackListRules = new RuleMatcher("黑名单正则");
            }
            JudgeRule rule = new JudgeRule(blackListRaw);
            registry.blackListRules.addRule(rule);
        }


        String routeRaw = "";
        item = layout.items;
        final int routeOffset = item.flagsB;
        if (routeOffset != -1) {
            if (file.hasArray) {
                final int length = item.flagsA;
                if (length > 0) {
                    routeRaw = new String(file.data, routeOffset, length, "UTF-8");
                }
            } else {
                final int length = item.flagsA;
                if (length > 0) {
                    final byte[] buff = new byte[length];
                    ((Buffer) file.buffer).position(routeOffset);
                    file.buffer.get(buff, 0, layout.items.flagsA);
                    routeRaw = new String(buff, 0, layout.items.flagsA, "UTF-8");
                }
            }
            final String[] parts = routeRaw.split("\t");
            final int partLength = parts.length;

            if (partLength % 2 != 0) {
                callback.onResult(1, "解析失败-未知原因");
            } else {
                for (int i = 0; i < partLength; i += 2) {
                    final int next = i + 1;
                    if (next < partLength) {
                        final String scene = parts[i];
                        String operator = parts[next];
                        final char firstChar = operator.toCharArray()[0];

                        // 0x02 marks an empty value
                        if (firstChar == 0x02) {
                            operator = "";
                        }

                        callback.addWhiteBlackEntry(scene, operator);
                    }
                }
            }
        } else {
            callback.addWhiteBlackEntry("", "");
        }

        String titleRaw = "";
        item = layout.items;
        final int titleOffset = item.stringLength;
        if (titleOffset != -1) {
            if (file.hasArray) {

                final int length = item.stringOffset;
                if (length > 0) {
                    titleRaw = new String(file.data, titleOffset, length, "UTF-8");
                }
            } else {
                final int length = item.stringOffset;
                if (length > 0) {
                    final byte[] buff = new byte[length];
                    ((Buffer) file.buffer).position(titleOffset);
                    file.buffer.get(buff, 0, layout.items.stringOffset);
                    titleRaw = new String(buff, 0, layout.items.stringOffset, "UTF-8");
                }
            }

            final String[] parts = titleRaw.split("\t");
            if (parts != null && parts.length != 0) {
                registry = callback.node;

                if (registry.preprocessor == null) {
                    registry.preprocessor = new NoiseFilter();
                }

                for (final String part : parts) {
                    NoiseFilter noiseFilter = registry.preprocessor;
                    if (noiseFilter.entries == null) {
                        noiseFilter.entries = new ArrayList(20);
                    }

                    noiseFilter.entries.add(part);
                }
            }

        }

    }
}
