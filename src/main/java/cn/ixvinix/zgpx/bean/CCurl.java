/*
 * Holds the video playback reply, in which video.copy lists CopyBean entries, each with a quality
 * label such as 标清 and its play URL. Nothing here orders or filters the copies, so choosing among
 * them is left to callers. The nested toString methods chain, so logging a CCurl prints every
 * copy.
 */
package cn.ixvinix.zgpx.bean;

import java.util.List;

public class CCurl {
    /**
     * video : {"copy":[{"quality":"标清","playurl":"..."}]}
     */

    private VideoBean video;

    @Override
    public String toString() {
        return "CCurl{" +
                "video=" + video +
                '}';
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public static class VideoBean {
        @Override
        public String toString() {
            return "VideoBean{" +
                    "copy=" + copy +
                    '}';
        }

        /**
         * quality : 标清
         * playurl : 视频播放地址
         */

        private List<CopyBean> copy;

        /**
         * Null when the reply has no copy key and empty when there are no copies, so check both
         * before taking an element.
         */
        public List<CopyBean> getCopy() {
            return copy;
        }

        public void setCopy(List<CopyBean> copy) {
            this.copy = copy;
        }

        public static class CopyBean {
            @Override
            public String toString() {
                return "CopyBean{" +
                        "quality='" + quality + '\'' +
                        ", playurl='" + playurl + '\'' +
                        '}';
            }

            private String quality;
            private String playurl;

            public String getQuality() {
                return quality;
            }

            public void setQuality(String quality) {
                this.quality = quality;
            }

            public String getPlayurl() {
                return playurl;
            }

            public void setPlayurl(String playurl) {
                this.playurl = playurl;
            }
        }
    }
}
