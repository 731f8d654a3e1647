package b.b.b.a.e.a;

/**
 * Stand-in for ExoPlayer's RtmpDataSourceFactory: the stand-in player opens sources itself.
 */
public class b_2 {
}
