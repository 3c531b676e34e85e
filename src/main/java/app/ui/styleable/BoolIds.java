package app.ui.styleable;

/**
 * Two named int constants and no behaviour; bool1 is the smaller.
 */
public final class BoolIds {
  public static final int bool1 = 2131361795;

  public static final int bool2 = 2131361814;
}
