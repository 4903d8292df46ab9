// Stand-in for javax.inject.Provider.
package ib;

public interface a_2<T> {
    T get();
}
