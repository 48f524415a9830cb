/*
 * Declares a contract for work that takes a deadline and can be cancelled.
 */
package app.control;

public interface Cancellable {
    void setDeadline(long deadline);
    void cancel();
}
