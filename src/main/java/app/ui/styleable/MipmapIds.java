package app.ui.styleable;

/**
 * Seven named int constants with no behaviour; mipmap6 lies between mipmap4 and mipmap5 in value.
 */
public final class MipmapIds {
  public static final int mipmap1 = 2131231227;

  public static final int mipmap2 = 2131231497;

  public static final int mipmap3 = 2131231499;

  public static final int mipmap4 = 2131231540;

  public static final int mipmap5 = 2131231543;

  public static final int mipmap6 = 2131231541;

  public static final int mipmap7 = 2131231569;
}
