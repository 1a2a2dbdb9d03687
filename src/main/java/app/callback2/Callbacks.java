/*
 * Declares a nested callback that is handed a Completion of T.
 */
package app.callback2;

public interface Callbacks<T> {
    interface Callback<T> {
        void onResult(Completion<T> result);
    }
}
