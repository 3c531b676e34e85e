/*
 * Exposes a single int resource identifier, fixed when the class initializes.
 */
package ui.attrs;

public final class StringResourceId {
  public static final int RESOURCE_ID;

  static {
    RESOURCE_ID = 2131886833;
  }
}
