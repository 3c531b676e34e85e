package app.ui.styleable;

/**
 * Forty-three named int constants and no behaviour; their values are inlined into any class that
 * uses them, so changing one means rebuilding those users too.
 */
public final class LayoutIds {
  /**
   * layout1 is larger than layout2 through layout9, so the suffixes only mark declaration order.
   */
  public static final int layout1 = 2131297196;

  public static final int layout2 = 2131296535;

  public static final int layout3 = 2131296596;

  public static final int layout4 = 2131296640;

  public static final int layout5 = 2131296743;

  /**
   * layout6 through layout9 sit just below layout1's value and layout10 just above it, so near
   * values are spread across unrelated names.
   */
  public static final int layout6 = 2131297192;

  public static final int layout7 = 2131296744;

  public static final int layout8 = 2131297193;

  public static final int layout9 = 2131297194;

  public static final int layout10 = 2131297197;

  public static final int layout11 = 2131297199;

  public static final int layout12 = 2131297200;

  public static final int layout13 = 2131297210;

  public static final int layout14 = 2131297202;

  public static final int layout15 = 2131297283;

  public static final int layout16 = 2131297285;

  public static final int layout17 = 2131297287;

  public static final int layout18 = 2131297286;

  public static final int layout19 = 2131297290;

  public static final int layout20 = 2131297323;

  public static final int layout21 = 2131297320;

  public static final int layout22 = 2131297319;

  public static final int layout23 = 2131297321;

  public static final int layout24 = 2131297322;

  public static final int layout25 = 2131297327;

  public static final int layout26 = 2131297324;

  public static final int layout27 = 2131297329;

  public static final int layout28 = 2131297334;

  public static final int layout29 = 2131297330;

  public static final int layout30 = 2131297336;

  public static final int layout31 = 2131297340;

  /**
   * layout32 holds the largest value from layout32 to layout42, and the rest lie between
   * 2131297641 and 2131297846 in no sorted order.
   */
  public static final int layout32 = 2131297847;

  public static final int layout33 = 2131297724;

  public static final int layout34 = 2131297641;

  public static final int layout35 = 2131297694;

  public static final int layout36 = 2131297723;

  public static final int layout37 = 2131297832;

  public static final int layout38 = 2131297842;

  public static final int layout39 = 2131297844;

  public static final int layout40 = 2131297843;

  public static final int layout41 = 2131297845;

  public static final int layout42 = 2131297846;

  /**
   * layout43 holds the largest value in the class, 228 above layout32.
   */
  public static final int layout43 = 2131298075;
}
