package app.ui.styleable;

/**
 * Holds a single named int constant and no other state or behaviour.
 */
public final class IntegerIds {
  public static final int integer1 = 2131689473;
}
