// Stand-in for dagger.internal.DoubleCheck: a provider that makes its value once.
package r9;

public final class b_2<T> implements javax.inject.Provider<T> {
    private final javax.inject.Provider<T> delegate;
    private volatile T instance;

    private b_2(javax.inject.Provider<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> javax.inject.Provider<T> b(javax.inject.Provider<T> delegate) {
        return new b_2<>(delegate);
    }

    @Override
    public T get() {
        T result = instance;
        // A null result is not kept and is asked for again, unlike DoubleCheck.
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = delegate.get();
                    instance = result;
                }
            }
        }
        return result;
    }
}
