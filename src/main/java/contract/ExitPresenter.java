package contract;

/**
 * The exit-confirmation presenter, as the exit dialog binds it.
 */
public interface ExitPresenter extends ExitContract {
}
