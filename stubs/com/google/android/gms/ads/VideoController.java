package com.google.android.gms.ads;

/** Stand-in for the ads SDK's VideoController (ad service, not rebuilt): there is never a video. */
public class VideoController {
    /** Whether the ad has a video: never, here. */
    public boolean a() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        /** Called when the video ends. */
        public void a() {
        }
    }
}
