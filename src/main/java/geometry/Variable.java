package geometry;

import java.util.Arrays;

/** A solver variable: its name and the weights of its strengths. */
public class Variable {
    public final String name;
    public final float[] weights = new float[9];

    public Variable(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name + Arrays.toString(weights);
    }
}
