package cn.ixvinix.zgpx.homework.detail;

/**
 * The homework detail as opened from the homework list (HomeworkAdapter). It is the screen of
 * HomeWorkDetailActivity, with the same "userTaskListBean" and "flag" extras.
 */
public class HomeWorkDetailSHActivity extends HomeWorkDetailActivity {
}
