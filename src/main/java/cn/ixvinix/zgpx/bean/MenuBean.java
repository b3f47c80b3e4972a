/*
 * Models the menu response as a tree: a status string and a body c holding two lists, the
 * study-center tools and the stage tool groups. Each stage group pairs a stage (id, title, lock
 * flag) with the tools under it, listed by ptcode and name. Apart from StudyCenterBean's icon id,
 * no field has a setter.
 */
package cn.ixvinix.zgpx.bean;

import java.util.List;

/**
 * 首页/工作室菜单（StudyContent/getMenu.json）。
 */
public class MenuBean {
    private String status;
    private CBean c;

    public String getStatus() {
        return status;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private List<StudyCenterBean> studyCenter;
        private List<StageToolsInfoBean> stageToolsInfo;

        public List<StudyCenterBean> getStudyCenter() {
            return studyCenter;
        }

        public List<StageToolsInfoBean> getStageToolsInfo() {
            return stageToolsInfo;
        }

        /**
         * url 是工具的 ptcode；iconId 由菜单界面按 ptcode 设置。
         */
        public static class StudyCenterBean {
            private String name;
            private String url;
            /**
             * Stays 0, the int default, until setIconId is called, so a reader must not take it as
             * a valid icon before that.
             */
            private int iconId;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public int getIconId() {
                return iconId;
            }

            public void setIconId(int iconId) {
                this.iconId = iconId;
            }
        }

        public static class StageToolsInfoBean {
            private StageBean stage;
            /**
             * Each entry gives a tool's ptcode, the same key that StudyCenterBean carries in url,
             * together with its display name.
             */
            private List<StageToolsListBean> stageToolsList;

            public StageBean getStage() {
                return stage;
            }

            public List<StageToolsListBean> getStageToolsList() {
                return stageToolsList;
            }

            public static class StageBean {
                private int id;
                private String title;
                private ExtInfoBean extInfo;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public ExtInfoBean getExtInfo() {
                    return extInfo;
                }

                /**
                 * isLock 为 "true"/"false"。
                 */
                public static class ExtInfoBean {
                    /**
                     * Held as text rather than as a boolean, so callers must compare the string
                     * itself.
                     */
                    private String isLock;

                    public String getIsLock() {
                        return isLock;
                    }
                }
            }

            public static class StageToolsListBean {
                private String ptcode;
                private String name;

                public String getPtcode() {
                    return ptcode;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
