/*
 * Stand-in for Google Play services' Task, not the vendor's code: every task the stand-ins hand
 * out is already complete, made by forResult or forException, so addOnCompleteListener calls back
 * at once.
 */
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** A task that succeeded with result. */
    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    /** A task that failed with exception. */
    public static <TResult> Task<TResult> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /** Throws, with the task's exception as the cause, when the task failed. */
    public TResult getResult() {
        if (exception != null) {
            // Play services throws RuntimeExecutionException for a failed task; this stub throws
            // IllegalStateException instead.
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
