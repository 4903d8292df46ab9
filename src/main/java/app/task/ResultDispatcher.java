/*
 * dispatch takes a Task and returns a value of that task's result type.
 */
package app.task;

public interface ResultDispatcher {
    <T> T dispatch(Task<T> task);
    interface Task<T> {
        T compute();
    }
}
