package viewanim;

import android.view.View;

import animspec.AnimEventType;

/** Gives the start and end values of a view's animation for an event. */
public interface AnimValuesProvider {

    AnimValues getStartValues(View view, AnimEventType eventType);

    AnimValues getEndValues(View view, AnimEventType eventType);
}
