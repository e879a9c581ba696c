package com.google.android.gms.ads;

/** Stand-in for the ads SDK's VideoController (ad service, not rebuilt): there is never a video. */
public class VideoController {
    /**
     * Fixed false, unlike the real per-ad answer.
     */
    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
