package app.ui.styleable;

/**
 * Twenty named int constants and nothing else, usable wherever a constant expression is required,
 * such as switch case labels.
 */
public final class StyleIds {
  /**
   * style1 exceeds every value from style2 to style9 and sits just below style10, style11 and
   * style12.
   */
  public static final int style1 = 2131821246;

  public static final int style2 = 2131820712;

  public static final int style3 = 2131820757;

  public static final int style4 = 2131820758;

  public static final int style5 = 2131820759;

  public static final int style6 = 2131820929;

  public static final int style7 = 2131820802;

  public static final int style8 = 2131820940;

  public static final int style9 = 2131821090;

  public static final int style10 = 2131821247;

  public static final int style11 = 2131821248;

  public static final int style12 = 2131821249;

  public static final int style13 = 2131821258;

  public static final int style14 = 2131821252;

  public static final int style15 = 2131821263;

  public static final int style16 = 2131821277;

  public static final int style17 = 2131821279;

  public static final int style18 = 2131821278;

  /**
   * style20 holds the largest value in the class.
   */
  public static final int style19 = 2131821280;

  public static final int style20 = 2131821389;
}
