// Stand-in for io.reactivex.Scheduler.
package la;

public class p_2 {
}
