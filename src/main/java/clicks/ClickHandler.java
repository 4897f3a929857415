package clicks;

/** The outcome of a click on an ad: whether it counted and the data reported with it. */
public final class ClickHandler {

    public final boolean clicked;
    public final Object clickData;

    public ClickHandler(boolean clicked, Object clickData) {
        this.clicked = clicked;
        this.clickData = clickData;
    }
}
