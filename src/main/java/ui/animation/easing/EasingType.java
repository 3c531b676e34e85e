/*
 * Keeps one shared instance, whose toString returns "identity", beside a public array of four
 * names.
 */
package ui.animation.easing;

public class EasingType {
  static EasingType INSTANCE = new EasingType();

  String name = "identity";

  public static String [] NAMES = {"standard", "accelerate", "decelerate", "linear"};

  public EasingType() {
  }

  @Override
  public String toString() {
    return this.name;
  }
}
