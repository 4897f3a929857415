package ads3;

/**
 * An app open ad presenter
 */
public interface AppOpenAdPresenter extends AdPresenter {
}
