// Stand-in for Google Mobile Ads' VideoController: placeholder ads carry no video, so hasVideoContent()
// is false and no video callback ever comes.
package com.google.android.gms.ads;

public final class VideoController {

    /** Whether the ad has video content. */
    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        /** The video ended. */
        public void onVideoEnd() {
        }
    }
}
