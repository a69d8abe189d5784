// Stand-in for com.hbisoft.pickit.PickiTCallbacks: how PickiT reports the resolution of a Uri to a path.
package com.hbisoft.pickit;

public interface PickiTCallbacks {

    /** The Uri has no readable path and its content is being copied to the cache. */
    void PickiTonUriReturned();

    /** The copy starts. */
    void PickiTonStartListener();

    /** Copy progress in percent. */
    void PickiTonProgressUpdate(int progress);

    /** The path (null when unsuccessful, with the reason in Reason). */
    void PickiTonCompleteListener(String path, boolean wasDriveFile, boolean wasUnknownProvider, boolean wasSuccessful, String Reason);
}
