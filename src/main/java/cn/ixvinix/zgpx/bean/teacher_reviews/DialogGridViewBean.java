package cn.ixvinix.zgpx.bean.teacher_reviews;

/**
 * Event that asks the review screens to show the next work (nextWorkDetail). It carries no data.
 */
public class DialogGridViewBean {
}
