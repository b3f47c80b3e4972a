/*
 * Stand-in for TelegramGallery (com.tangxiaolv.telegramgallery), which no registry serves:
 * GalleryConfig, the options GalleryActivity is opened with, made by GalleryConfig.Build.
 */
package com.tangxiaolv.telegramgallery;

import java.io.Serializable;

public class GalleryConfig implements Serializable {

    private final int limitPickPhoto;
    private final boolean singlePhoto;
    private final String hintOfPick;

    private GalleryConfig(Build build) {
        this.limitPickPhoto = build.limitPickPhoto;
        this.singlePhoto = build.singlePhoto;
        this.hintOfPick = build.hintOfPick;
    }

    public int getLimitPickPhoto() {
        return limitPickPhoto;
    }

    public boolean isSinglePhoto() {
        return singlePhoto;
    }

    public String getHintOfPick() {
        return hintOfPick;
    }

    public static class Build {

        private int limitPickPhoto = 9;
        private boolean singlePhoto = false;
        private String hintOfPick;

        /** At most this many photos may be picked. */
        public Build limitPickPhoto(int limitPickPhoto) {
            this.limitPickPhoto = limitPickPhoto;
            return this;
        }

        /** Only one photo may be picked. */
        public Build singlePhoto(boolean singlePhoto) {
            this.singlePhoto = singlePhoto;
            return this;
        }

        /** The message shown when the limit is reached. */
        public Build hintOfPick(String hintOfPick) {
            this.hintOfPick = hintOfPick;
            return this;
        }

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
