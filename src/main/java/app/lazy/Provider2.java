package app.lazy;

public interface Provider2 {

    Object get();

}
