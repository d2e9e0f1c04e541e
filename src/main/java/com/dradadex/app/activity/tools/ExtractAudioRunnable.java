/*
 * Runnable that performs one follow-up step on a file path for ExtractAudioActivity, chosen by
 * mode when the runnable is built.
 */
package com.dradadex.app.activity.tools;

public final class ExtractAudioRunnable implements Runnable{
        public final ExtractAudioActivity activity;
        public final String path;
        public final int mode;

        public ExtractAudioRunnable(ExtractAudioActivity activity, String path, int mode) {
            this.activity = activity;
            this.path = path;
            this.mode = mode;
        }

        @Override
        public void run() {
            // Mode 0 shows the save toast for the path; any other value triggers the audio-file
            // scan.
            switch (mode){
                case 0:
                    ExtractAudioActivity.showSaveToast(activity, path);
                    break;
                default:
                    ExtractAudioActivity.scanAudioFile(activity, path);
                    break;
            }
        }
    }
