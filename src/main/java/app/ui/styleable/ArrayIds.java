/*
 * Holds named int constants for other code to read, with no logic or state; as constant
 * expressions, their values are copied at compile time into each class that reads them, so
 * changing one needs those classes rebuilt.
 */
package app.ui.styleable;

public final class ArrayIds {
  /**
   * array1 is larger than array2 through array9, and array20 is larger than array21 through
   * array24, so the name suffix gives no order of value.
   */
  public static final int array1 = 2131886705;

  public static final int array2 = 2131886413;

  public static final int array3 = 2131886467;

  public static final int array4 = 2131886477;

  public static final int array5 = 2131886478;

  public static final int array6 = 2131886701;

  public static final int array7 = 2131886636;

  public static final int array8 = 2131886703;

  public static final int array9 = 2131886704;

  public static final int array10 = 2131886709;

  public static final int array11 = 2131886710;

  public static final int array12 = 2131886711;

  public static final int array13 = 2131886726;

  public static final int array14 = 2131886725;

  public static final int array15 = 2131886734;

  public static final int array16 = 2131886746;

  public static final int array17 = 2131886748;

  public static final int array18 = 2131886752;

  public static final int array19 = 2131886758;

  public static final int array20 = 2131886823;

  public static final int array21 = 2131886762;

  public static final int array22 = 2131886759;

  public static final int array23 = 2131886766;

  public static final int array24 = 2131886767;

  public static final int array25 = 2131886828;
}
