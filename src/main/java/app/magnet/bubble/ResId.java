package app.magnet.bubble;

/**
 * View identifiers used with findViewById; they must match the packaged layout.
 */
public final class ResId {
    public static final int bubbleId = 2131296734;
    public static final int iconId = 2131296951;
    public static final int messageId = 2131297314;
    public static final int titleId = 2131297352;
}
