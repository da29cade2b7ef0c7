/*
 * Receives the outcome of one bridge call as a single string.
 */
package bridge;

public interface ResultCallback {
    void onResult(String result);
}
