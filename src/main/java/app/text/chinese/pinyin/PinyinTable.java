package app.text.chinese.pinyin;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The code tables PinyinHelper reads, built from the pinyin4j dictionary: pinyins[code] is the
 * toneless upper-case reading (code 0 = no entry), and each Block holds for 7000 characters from
 * '一' on the low 8 bits of the code in codes and the 9th bit in masks (one bit per character).
 */
final class PinyinTable {
    /** Bit i of a masks byte belongs to the character at offset%8 == i. */
    static final byte[] masks = {1, 2, 4, 8, 16, 32, 64, (byte) 128};
    static final String[] pinyins;
    private static final byte[][] blockCodes = new byte[3][7000];
    private static final byte[][] blockMasks = new byte[3][875];

    static {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        List<String> table = new ArrayList<>();
        table.add("");
        Map<String, Integer> codes = new HashMap<>();
        for (char c = '一'; c <= '\u9fa5'; c++) {
            String[] readings;
            try {
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                readings = null;
            }
            if (readings == null || readings.length == 0) {
                continue;
            }
            Integer code = codes.get(readings[0]);
            if (code == null) {
                code = table.size();
                table.add(readings[0]);
                codes.put(readings[0], code);
            }
            int offset = c - '一';
            int block = offset / 7000;
            int index = offset % 7000;
            blockCodes[block][index] = (byte) (code & 0xFF);
            if (code > 0xFF) {
                blockMasks[block][index / 8] |= masks[index % 8];
            }
        }
        pinyins = table.toArray(new String[0]);
    }

    static byte[] codes(int block) {
        return blockCodes[block];
    }

    static byte[] masks(int block) {
        return blockMasks[block];
    }

    private PinyinTable() {
    }
}
