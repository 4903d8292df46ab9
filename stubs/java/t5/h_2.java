/*
 * Stand-in for Play services Tasks' Task (obfuscated t5.h_2): a task that is already complete, with a result
 * or an exception; its listeners run on the main thread, as the library runs them.
 */
package t5;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class h_2<T> {

    private final T result;
    private final Exception exception;

    public h_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** addOnCompleteListener(Activity, OnCompleteListener) */
    public h_2<T> b(Activity activity, final c_2<T> listener) {
        // The activity is ignored; Play services drops the listener when it stops.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(h_2.this);
            }
        });
        return this;
    }

    /** isSuccessful() */
    public boolean q() {
        return exception == null;
    }

    /** getResult() */
    public T m() {
        // Play services throws here when the task failed.
        return result;
    }

    /** getException() */
    public Exception l() {
        return exception;
    }
}
