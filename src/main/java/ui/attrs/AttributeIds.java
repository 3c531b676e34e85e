/*
 * Holds seven fixed int arrays and nine small index constants, all assigned once when the class
 * initializes.
 */
package ui.attrs;

// Styleable attribute arrays and the index constants used with them.
public final class AttributeIds {
  public static final int THREE;

  public static final int ZERO;

  public static final int ONE;

  /**
   * ZERO_ALT and ONE_ALT repeat the values of ZERO and ONE, so either name reaches the same slot.
   */
  public static final int ZERO_ALT;

  public static final int ONE_ALT;

  public static final int TWO;

  public static final int FOUR;

  public static final int FIVE;

  public static final int SIX;

  public static final int[] ATTRS_FIRST;

  public static final int[] ATTRS_SECOND;

  public static final int[] ATTRS_THIRD;

  public static final int[] ATTRS_FOURTH;

  public static final int[] ATTRS_FIFTH;

  public static final int[] ATTRS_SIXTH;

  public static final int[] ATTRS_SEVENTH;

  static {
    // Assigning in a static block keeps these from being compile-time constants, so other classes
    // read them at run time and cannot use them as case labels.
    THREE = 3;
    ZERO = 0;
    ONE = 1;
    ZERO_ALT = 0;
    ONE_ALT = 1;
    TWO = 2;
    FOUR = 4;
    FIVE = 5;
    SIX = 6;
    ATTRS_FIRST = new int[]{
      16843173,
      16843551,
      2130968627
    };
    // With only two entries, only ZERO or ONE indexes this array in bounds.
    ATTRS_SECOND = new int[]{
      2130969136,
      2130969596
    };
    ATTRS_THIRD = new int[]{
      16842931,
      2130969145,
      2130969146,
      2130969147,
      2130969192,
      2130969201,
      2130969202
    };
    ATTRS_FOURTH = new int[]{
      2130969021,
      2130969022,
      2130969023,
      2130969024,
      2130969025,
      2130969026,
      2130969027
    };
    ATTRS_FIFTH = new int[]{
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130969019,
      2130969028,
      2130969029,
      2130969030,
      2130969763
    };
    ATTRS_SIXTH = new int[]{
      16843165,
      16843166,
      16843169,
      16843170,
      16843171,
      16843172,
      16843265,
      16843275,
      16844048,
      16844049,
      16844050,
      16844051
    };
    // Shares its first entry with ATTRS_FIRST; like ATTRS_SECOND it accepts only indices 0 and 1.
    ATTRS_SEVENTH = new int[]{
      16843173,
      16844052
    };
  }
}
