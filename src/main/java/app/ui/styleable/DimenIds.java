package app.ui.styleable;

/**
 * Fifty-three named int constants with no methods or state; other code reads them by name, and
 * since each is a constant expression it can also serve as a switch case label.
 */
public final class DimenIds {
  /**
   * Name numbers follow declaration order only: dimen1 holds a larger value than dimen2 through
   * dimen9, so code must not assume values rise with the suffix.
   */
  public static final int dimen1 = 2131165344;

  public static final int dimen2 = 2131165299;

  public static final int dimen3 = 2131165314;

  public static final int dimen4 = 2131165318;

  public static final int dimen5 = 2131165319;

  public static final int dimen6 = 2131165338;

  public static final int dimen7 = 2131165324;

  public static final int dimen8 = 2131165339;

  public static final int dimen9 = 2131165342;

  public static final int dimen10 = 2131165345;

  /**
   * Values jump here, from 2131165345 in dimen10 to 2131165676, so the set is not a contiguous run
   * and cannot be indexed by subtracting a base.
   */
  public static final int dimen11 = 2131165676;

  public static final int dimen12 = 2131165677;

  public static final int dimen13 = 2131165683;

  public static final int dimen14 = 2131165678;

  public static final int dimen15 = 2131165690;

  public static final int dimen16 = 2131165691;

  public static final int dimen17 = 2131165693;

  public static final int dimen18 = 2131165692;

  public static final int dimen19 = 2131165694;

  public static final int dimen20 = 2131165699;

  public static final int dimen21 = 2131165696;

  public static final int dimen22 = 2131165695;

  public static final int dimen23 = 2131165697;

  public static final int dimen24 = 2131165698;

  public static final int dimen25 = 2131165706;

  public static final int dimen26 = 2131165705;

  public static final int dimen27 = 2131165715;

  public static final int dimen28 = 2131165717;

  public static final int dimen29 = 2131165716;

  public static final int dimen30 = 2131165718;

  public static final int dimen31 = 2131165722;

  /**
   * dimen32 exceeds each value from dimen33 to dimen42.
   */
  public static final int dimen32 = 2131165780;

  public static final int dimen33 = 2131165759;

  public static final int dimen34 = 2131165724;

  public static final int dimen35 = 2131165756;

  public static final int dimen36 = 2131165757;

  public static final int dimen37 = 2131165763;

  public static final int dimen38 = 2131165764;

  public static final int dimen39 = 2131165777;

  public static final int dimen40 = 2131165765;

  public static final int dimen41 = 2131165778;

  public static final int dimen42 = 2131165779;

  public static final int dimen43 = 2131165806;

  public static final int dimen44 = 2131165803;

  public static final int dimen45 = 2131165781;

  public static final int dimen46 = 2131165804;

  public static final int dimen47 = 2131165837;

  public static final int dimen48 = 2131165883;

  public static final int dimen49 = 2131165891;

  public static final int dimen50 = 2131165892;

  public static final int dimen51 = 2131165893;

  public static final int dimen52 = 2131165894;

  /**
   * The last constant is smaller than the five declared just before it, so the highest value here
   * is dimen52, not dimen53.
   */
  public static final int dimen53 = 2131165871;
}
