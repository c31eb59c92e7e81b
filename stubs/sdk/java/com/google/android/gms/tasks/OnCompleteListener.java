// Stand-in for Google Play services Tasks (com.google.android.gms.tasks): Google's Maven repository,
// which serves it, is not a package registry here. Written from this app's calls, not from the library.
package com.google.android.gms.tasks;

/** Told when a Task has finished. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
