// Stand-in for Google Mobile Ads' VideoController: placeholder ads carry no video, so a() (has
// video) is false and no video callback ever comes.
package com.google.android.gms.ads;

public final class VideoController {

    /** Whether the ad has video content. */
    public boolean a() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        /** The video ended. */
        public void a() {
        }
    }
}
