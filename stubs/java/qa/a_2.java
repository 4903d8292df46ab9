// Stand-in for io.reactivex.flowables.ConnectableFlowable (an event stream).
package qa;

public class a_2<T> {
}
