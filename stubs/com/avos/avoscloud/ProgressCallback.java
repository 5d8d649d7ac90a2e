/* Stand-in for LeanCloud's ProgressCallback (not served): told the percent done on the main looper. */
package com.avos.avoscloud;

public abstract class ProgressCallback {
    public abstract void done(Integer percentDone);
}
