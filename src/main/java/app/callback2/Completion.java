package app.callback2;

/**
 * The result a {@link Callbacks.Callback} receives: {@link #get()} gives the value it completed with.
 */
public interface Completion<T> {
    T get();
}
