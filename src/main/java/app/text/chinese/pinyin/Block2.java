package app.text.chinese.pinyin;

/** Codes of block 2 (see PinyinTable). */
final class Block2 {
    static final byte[] masks = PinyinTable.masks(1);
    static final byte[] codes = PinyinTable.codes(1);

    private Block2() {
    }
}
