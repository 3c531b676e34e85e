/*
 * Looks up a string for a character in PinyinTable.pinyins, using a code found from the char's
 * offset from '一' in Block1, Block2 or Block3, which split offsets into 7000-wide ranges.
 */
package app.text.chinese.pinyin;

public final class PinyinHelper {

  /**
   * Joins the unsigned code byte with one flag bit, masks[offset/8] tested by
   * PinyinTable.masks[offset%8], to give 0 to 511; offset 10 checks byte 1 with mask entry 2.
   */
  private static short readCodeBits(byte[] masks, byte[] bytes, int offset) {
    final int maskBytesOffset = offset / 8;
    final int maskBitOffset = offset % 8;
    final short b = (short) (0xFF & bytes[offset]);
    return (short) ((masks[maskBytesOffset] & PinyinTable.masks[maskBitOffset]) != 0 ? b | 256 : b);
  }

  private static int codeOf(char c) {
    int offset = c - 19968;
    if (offset < 0 || offset >= 7000) {
      if (7000 <= offset && offset < 14000) {
        return readCodeBits(Block2.masks, Block2.codes, offset - 7000);
      } else {
        return readCodeBits(Block3.masks, Block3.codes, offset - 14000);
      }
    } else {
      return readCodeBits(Block1.masks, Block1.codes, offset);
    }
  }

  public static boolean isHanzi(char c) {
    return ('一' <= c && c <= '\u9fa5' && codeOf(c) > 0) || '〇' == c;
  }

  public static String toPinyin(char c) {
    if (!isHanzi(c)) {
      return String.valueOf(c);
    }

    if (c == '〇') {
      // '〇' lies outside the range covered by the code tables.
      return "LING";
    }
    return PinyinTable.pinyins[codeOf(c)];
  }
}
