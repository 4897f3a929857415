package prompts;

/**
 * A prompt waiting to be shown; TaskRunner opcode 23 shows it unless the controller's activity is finishing.
 */
public interface PendingPrompt {
    void show();
}
