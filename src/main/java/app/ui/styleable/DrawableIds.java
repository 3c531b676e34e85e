package app.ui.styleable;

/**
 * Four named int constants, declared in rising order of value, with no logic.
 */
public final class DrawableIds {
  public static final int drawable1 = 2130837505;

  public static final int drawable2 = 2130837506;

  public static final int drawable3 = 2130837528;

  public static final int drawable4 = 2130837529;
}
