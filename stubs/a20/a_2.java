// Stands in for Ktor's HttpResponse as an ad SDK's shaded copy names it (ktor-client is not served).
package a20;

public abstract class a_2 {
    public abstract d20.w_2 d();

    /** The call whose body is read. */
    public abstract Call b();

    public interface Call {
        Object a(n20.a_2 typeInfo);

        Object a(n20.a_2 typeInfo, kotlin.coroutines.Continuation<?> continuation);
    }
}
