package b.b.b.a.m;

/**
 * Stand-in for ExoPlayer's DefaultBandwidthMeter: measures nothing.
 */
public class m {
}
