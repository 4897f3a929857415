/*
 * Callback with one method for an empty outcome and one receiving the drama list.
 */
package app.drama2;

import java.util.ArrayList;

public interface ExitRecommendationListener {
    void onEmpty();

    void onLoaded(ArrayList dramas);
}
