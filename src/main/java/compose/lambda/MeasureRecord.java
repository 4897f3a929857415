package compose.lambda;

/** A measured item registered with a view owner for as long as its effect lasts. */
public class MeasureRecord {
}
