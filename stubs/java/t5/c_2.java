/* Stand-in for Play services Tasks' OnCompleteListener (obfuscated t5.c_2): told when a task is complete. */
package t5;

public interface c_2<T> {

    /** onComplete */
    void a(h_2<T> task);
}
