package compose.lambda;

/** A view registered with a view owner for as long as its effect lasts. */
public class ViewRecord {
}
