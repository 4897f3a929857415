/* Stand-in for kotlinx.coroutines' SendChannel as an SDK's shaded copy names it (that copy is not served): trySend returns
 * kotlin.Unit when the element went in, or a ClosedResult when the channel is full or closed. */
package channels;

public interface MessageChannel {
    Object trySend(Object element);
}
