package actions;

/**
 * An action a hosted view reports to its host's action handler.
 */
public class ActionEvent {
}
