package app.ui.styleable;

/**
 * Thirty-five named int constants with no methods, kept in one final class so callers refer to the
 * values by name.
 */
public final class AttrIds {
  /**
   * As constant expressions these are inlined into each reading class and may serve as switch case
   * labels, so edits here need those classes rebuilt.
   */
  public static final int attr1 = 2130968796;

  public static final int attr2 = 2130968633;

  public static final int attr3 = 2130968640;

  public static final int attr4 = 2130968663;

  public static final int attr5 = 2130968690;

  public static final int attr6 = 2130968747;

  /**
   * Suffixes only count declarations: attr7 is below attr6 and attr14 is below attr13.
   */
  public static final int attr7 = 2130968732;

  public static final int attr8 = 2130968762;

  public static final int attr9 = 2130968791;

  public static final int attr10 = 2130968797;

  public static final int attr11 = 2130968805;

  public static final int attr12 = 2130968806;

  public static final int attr13 = 2130968812;

  public static final int attr14 = 2130968809;

  public static final int attr15 = 2130968938;

  public static final int attr16 = 2130968940;

  public static final int attr17 = 2130969105;

  public static final int attr18 = 2130968941;

  public static final int attr19 = 2130969258;

  public static final int attr20 = 2130969347;

  public static final int attr21 = 2130969271;

  public static final int attr22 = 2130969259;

  public static final int attr23 = 2130969276;

  public static final int attr24 = 2130969277;

  /**
   * attr25, attr27, attr28, attr29 and attr30 take the five consecutive values 2130969591 to
   * 2130969595, while attr26 among them is far lower.
   */
  public static final int attr25 = 2130969591;

  public static final int attr26 = 2130969431;

  public static final int attr27 = 2130969592;

  public static final int attr28 = 2130969594;

  public static final int attr29 = 2130969593;

  public static final int attr30 = 2130969595;

  public static final int attr31 = 2130969648;

  public static final int attr32 = 2130969733;

  public static final int attr33 = 2130969669;

  public static final int attr34 = 2130969686;

  public static final int attr35 = 2130969693;
}
