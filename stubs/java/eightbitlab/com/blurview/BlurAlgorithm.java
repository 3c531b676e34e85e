package eightbitlab.com.blurview;

/** Stand-in for BlurView's blur algorithm type (BlurView is not served; a renderer): marks the chosen algorithm. */
public interface BlurAlgorithm {
}
