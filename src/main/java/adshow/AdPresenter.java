package adshow;

/** Shows an ad and tells its show listener, if one is set, what happens. */
public class AdPresenter {
    public Object showListener;
}
