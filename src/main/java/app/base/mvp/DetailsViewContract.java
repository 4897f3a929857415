package app.base.mvp;

/** Marker for the views (activities, fragments) a presenter delegate attaches to a presenter. */
public interface DetailsViewContract {
}
