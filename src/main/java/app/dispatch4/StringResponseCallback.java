package app.dispatch4;

import g40.t0_2;

import hn.DrawableTransforms;

import java.io.IOException;

public abstract class StringResponseCallback extends DrawableTransforms {

    @Override
    public final Object parseResponse(t0_2 response) throws IOException {
        // Subclasses cast the success value to String, so this must keep returning string().
        return response.h.string();
    }
}
