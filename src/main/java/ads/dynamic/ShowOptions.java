package ads.dynamic;

/** The options a full-screen ad is asked to show with. */
public class ShowOptions {
}
