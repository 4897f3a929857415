/*
 * Three lifecycle calls that an ad view must accept: pause, resume and destroy.
 */
package ads3;

public interface AdViewLifecycle {

    void pause();

    void resume();

    void destroy();

}
