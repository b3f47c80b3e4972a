package cn.ixvinix.zgpx.bean;

import java.util.List;

/**
 * 课程学习笔记（project/courseNoteList.json）。
 */
public class CourseNote {
    private String status;
    private List<CListBean> cList;

    public String getStatus() {
        return status;
    }

    public List<CListBean> getCList() {
        return cList;
    }

    public static class CListBean {
        private String id;
        private String note;
        private String noHtmlNote;
        private long addtime;
        private String del;

        public String getId() {
            return id;
        }

        public String getNote() {
            return note;
        }

        public String getNoHtmlNote() {
            return noHtmlNote;
        }

        public long getAddtime() {
            return addtime;
        }

        public String getDel() {
            return del;
        }
    }
}
