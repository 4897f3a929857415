package app.shader;

import android.graphics.Shader;

/** Gives the shader a view is painted with. */
public interface ViewHost {
    Shader getShader(boolean width);
}
