/*
 * Stand-in for RxGalleryFinal 1.x (cn.finalteam.rxgalleryfinal), which no registry serves:
 * rxbus.event.ImageRadioResultEvent, the result of a single-image pick.
 */
package cn.finalteam.rxgalleryfinal.rxbus.event;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

public class ImageRadioResultEvent {

    private final MediaBean result;

    public ImageRadioResultEvent(MediaBean result) {
        this.result = result;
    }

    public MediaBean getResult() {
        return result;
    }
}
