/*
 * Stand-in for RxGalleryFinal 1.x (cn.finalteam.rxgalleryfinal), which no registry serves:
 * bean.MediaBean, a picked image.
 */
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {

    /**
     * This stub keeps only the original path, while the library's MediaBean carries more fields of
     * the media item.
     */
    private String originalPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
