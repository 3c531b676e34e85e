package app.res;

/**
 * Compile-time constants, copied into readers; changing one needs reader recompilation.
 */
public final class LayoutIds {
    public static final int layoutId01 = 2131493278;
    public static final int layoutId02 = 2131492909;
    public static final int layoutId03 = 2131492910;
    public static final int layoutId04 = 2131492949;
    public static final int layoutId05 = 2131492951;
    public static final int layoutId06 = 2131493265;
    public static final int layoutId07 = 2131492952;
    public static final int layoutId08 = 2131493270;
    public static final int layoutId09 = 2131493276;
    public static final int layoutId10 = 2131493280;

}
