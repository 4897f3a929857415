package androidx.media3.exoplayer.source;

/**
 * One feedback ticket on its way from the form to SendFeedbackTask: a attach the zipped logs,
 * b_4 the star rating, c the topic ids, d the message, e the image Uris, f the contact, g the tag,
 * h the source and i the extras Bundle.
 */
public final class t_2 {
    public boolean a;
    public int b_4;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
    public Object i;

    public t_2(String[] topicIds) {
        this.c = topicIds;
    }
}
