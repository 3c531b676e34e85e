package app.ui.styleable;

/**
 * Six named int constants with no logic; color6 lies between color4 and color5 in value.
 */
public final class ColorIds {
  public static final int color1 = 2131099766;

  public static final int color2 = 2131100136;

  public static final int color3 = 2131100161;

  public static final int color4 = 2131100184;

  public static final int color5 = 2131100188;

  public static final int color6 = 2131100185;
}
