/* Stand-in for LeanCloud's SaveCallback (not served): told on the main looper when a save ends. */
package com.avos.avoscloud;

public abstract class SaveCallback {
    public abstract void done(AVException e);
}
