package startup;

/**
 * One step of the start sequence; TaskRunner opcode 20 calls proceed() once the audio manager is held.
 */
public interface StartupStep {
    void proceed();
}
