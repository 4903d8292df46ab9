// Stand-in for com.google.firebase.events.Subscriber.
package w7;

public class d_2 {
}
