package app.text.chinese.pinyin;

/** Codes of block 1 (see PinyinTable). */
final class Block1 {
    static final byte[] masks = PinyinTable.masks(0);
    static final byte[] codes = PinyinTable.codes(0);

    private Block1() {
    }
}
