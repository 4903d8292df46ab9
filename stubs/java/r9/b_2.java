// Stand-in for dagger.internal.DoubleCheck: a provider that makes its value once.
package r9;

public final class b_2<T> implements ib.a_2<T> {
    private final ib.a_2<T> delegate;
    private volatile T instance;

    private b_2(ib.a_2<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> ib.a_2<T> b(ib.a_2<T> delegate) {
        return new b_2<>(delegate);
    }

    @Override
    public T get() {
        T result = instance;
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
