package app.text.chinese.pinyin;

/** Codes of block 3 (see PinyinTable). */
final class Block3 {
    static final byte[] masks = PinyinTable.masks(2);
    static final byte[] codes = PinyinTable.codes(2);

    private Block3() {
    }
}
