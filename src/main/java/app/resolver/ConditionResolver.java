package app.resolver;

/** The screen that hosts a tab controller and decides which tabs it shows. */
public interface ConditionResolver {
}
