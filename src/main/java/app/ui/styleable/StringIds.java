package app.ui.styleable;

/**
 * Nineteen named int constants with no logic; their values are fixed at compile time and copied
 * into every class that reads them.
 */
public final class StringIds {
  /**
   * string1 is larger than string2 through string9 but below string10, so suffixes do not follow
   * value order.
   */
  public static final int string1 = 2131493296;

  public static final int string2 = 2131493037;

  public static final int string3 = 2131493038;

  public static final int string4 = 2131493045;

  public static final int string5 = 2131493046;

  public static final int string6 = 2131493292;

  public static final int string7 = 2131493047;

  public static final int string8 = 2131493293;

  public static final int string9 = 2131493294;

  public static final int string10 = 2131493297;

  public static final int string11 = 2131493298;

  public static final int string12 = 2131493317;

  public static final int string13 = 2131493320;

  public static final int string14 = 2131493318;

  public static final int string15 = 2131493322;

  public static final int string16 = 2131493325;

  public static final int string17 = 2131493331;

  public static final int string18 = 2131493326;

  public static final int string19 = 2131493332;
}
