/*
 * Models an activity's detail response: a status and a body c split into map, the activity's
 * header data, and cList, its steps. Every header field is text except the summary flag. Each step
 * carries its id, name, sort value, start time, and the tool type and labels that decide how the
 * step is shown. Only the step class is Serializable, so a single step can go through Java
 * serialization while the header and the response wrapper cannot.
 */
package cn.ixvinix.zgpx.bean.action;

import java.io.Serializable;
import java.util.List;

/**
 * 活动详情（MobileActivity/activityDetails.json）。
 */
public class ActionDetailsBean {
    private String status;
    private CBean c;

    public String getStatus() {
        return status;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private MapBean map;
        private List<CListBean> cList;

        public MapBean getMap() {
            return map;
        }

        public List<CListBean> getCList() {
            return cList;
        }

        /**
         * summaryStatus 为 true 时显示活动总结。
         */
        public static class MapBean {
            private String name;
            private String subject;
            private String activityCycle;
            private String activityType;
            private String activityStatus;
            private String realName;
            private String roleType;
            private String altField1;
            /**
             * A primitive, so it stays false unless the response sets it.
             */
            private boolean summaryStatus;

            public String getName() {
                return name;
            }

            public String getSubject() {
                return subject;
            }

            public String getActivityCycle() {
                return activityCycle;
            }

            public String getActivityType() {
                return activityType;
            }

            public String getActivityStatus() {
                return activityStatus;
            }

            public String getRealName() {
                return realName;
            }

            public String getRoleType() {
                return roleType;
            }

            public String getAltField1() {
                return altField1;
            }

            public boolean getSummaryStatus() {
                return summaryStatus;
            }
        }

        /**
         * 活动步骤。stepToolType：1/2 讨论，3/9 资源，4/8 投稿分享，5 辩论，6/7 视频，10 投票，11 评价；
         * stepToolContent 为 "未开始" 时步骤还没有开始。
         */
        public static class CListBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String id;
            private String name;
            /**
             * Nothing in this class sorts cList by this value.
             */
            private int sort;
            /**
             * Kept as text, not as a timestamp, so any formatting or parsing is left to the
             * caller.
             */
            private String startTime;
            /**
             * Only the listed codes have a meaning here. A missing value reads as 0, which matches
             * none of them.
             */
            private int stepToolType;
            private String stepToolTitle;
            private String stepToolContent;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getSort() {
                return sort;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getStepToolType() {
                return stepToolType;
            }

            public String getStepToolTitle() {
                return stepToolTitle;
            }

            public String getStepToolContent() {
                return stepToolContent;
            }
        }
    }
}
