/*
 * An ad presenter that also accepts native presenters added to it.
 */
package ads3;

public interface AdPresenterRegistrar extends AdPresenter {

    void addPresenter(NativePresenter presenter);
}
