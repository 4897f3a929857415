/*
 * Ignores success and failure alike and parses every response to null.
 */
package app.dispatch4;

import g40.t0_2;

import hn.DrawableTransforms;

public final class EmptyCallback extends DrawableTransforms {

    @Override
    public void onSuccess(Object bytes) {

    }

    @Override
    public void onFailure(Exception e) {

    }

    @Override
    public Object parseResponse(t0_2 response) {
        return null;
    }
}
