// Stand-in for Google Play services Tasks (com.google.android.gms.tasks): Google's Maven repository,
// which serves it, is not a package registry here. Written from this app's calls, not from the library.
package com.google.android.gms.tasks;

/** Makes finished tasks. */
public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new Task<>(null, e);
    }
}
