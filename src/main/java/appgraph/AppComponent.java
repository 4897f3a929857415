package appgraph;

/** The app's dependency graph, whose providers a MultiModeHandler (mode 21) wires up. */
public interface AppComponent {
}
