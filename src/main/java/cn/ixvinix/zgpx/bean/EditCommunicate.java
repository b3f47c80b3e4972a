package cn.ixvinix.zgpx.bean;

import java.util.List;

/**
 * 编辑切磋时取回的内容（MobileCommunicate/CommunicateEdit.json）。
 */
public class EditCommunicate {
    private String status;
    private CBean c;

    public String getStatus() {
        return status;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private CommunicateEditBean communicateEdit;
        private List<DocsBean> docs;

        public CommunicateEditBean getCommunicateEdit() {
            return communicateEdit;
        }

        public List<DocsBean> getDocs() {
            return docs;
        }

        public static class CommunicateEditBean {
            private int titleId;
            private String title;
            private String content;

            public int getTitleId() {
                return titleId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }

        public static class DocsBean {
            private String name;
            private String url;
            private String fileType;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getFileType() {
                return fileType;
            }
        }
    }
}
