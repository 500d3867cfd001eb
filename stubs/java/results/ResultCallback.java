// Stand-in for a renamed copy of AndroidX ActivityResultCallback (published under no such name).
package results;

public interface ResultCallback<T> {
    void onActivityResult(T result);
}
