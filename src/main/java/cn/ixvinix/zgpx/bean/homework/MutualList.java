/*
 * Holds a status string and a list of CListBean entries, each with author, score, audit and text
 * fields. Only CListBean is Parcelable. Its writeToParcel and Parcel constructor move thirteen
 * values in the same fixed order, and CREATOR rebuilds entries from that stream. The outer
 * MutualList has no parcel form and is handled only through its accessors.
 */
package cn.ixvinix.zgpx.bean.homework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 互相批阅
 */
public class MutualList {

    private String status;
    private List<CListBean> cList;

    @Override
    public String toString() {
        return "MutualList{" +
                "status='" + status + '\'' +
                ", cList=" + cList +
                '}';
    }

    public String getStatus() {
        return status;
    }

    /**
     * The parameter is named c but sets status; the list itself lives in cList.
     */
    public void setStatus(String c) {
        this.status = c;
    }

    /**
     * getCList and setCList share the list by reference, so a caller's edits to it change this
     * object.
     */
    public List<CListBean> getCList() {
        return cList;
    }

    public void setCList(List<CListBean> cList) {
        this.cList = cList;
    }

    /**
     * Its only constructor takes a Parcel. Building an entry directly therefore needs a Parcel
     * positioned at data written by writeToParcel.
     */
    public static class CListBean implements Parcelable {
        private int auditCount;
        private String auther;
        private String autherLink;
        /**
         * avgScore travels through writeFloat and readFloat, so it keeps float precision, not
         * double.
         */
        private float avgScore;
        private String content;
        /**
         * isAudit and isCriticism are ints, not booleans, so any int value is stored and parceled
         * unchanged.
         */
        private int isAudit;
        private int isCriticism;
        private String taskTitle;
        private long updateDate;
        private int userTaskId;
        private String username;
        private String flashStatus;
        private List<String> userTaskContentPic;
        /**
         * Typed as List<?>, so its elements can only be read as Object; the getter and setter pass
         * the list by reference.
         */
        private List<?> usertaskDocList;

        /**
         * Reads the thirteen values in the exact order writeToParcel writes them. A new field must
         * be added at the same position in both methods, or every later read picks up the wrong
         * bytes.
         */
        protected CListBean(Parcel in) {
            this.auditCount = in.readInt();
            this.auther = in.readString();
            this.autherLink = in.readString();
            this.avgScore = in.readFloat();
            this.content = in.readString();
            this.isAudit = in.readInt();
            this.isCriticism = in.readInt();
            this.taskTitle = in.readString();
            this.updateDate = in.readLong();
            this.userTaskId = in.readInt();
            this.username = in.readString();
            this.flashStatus = in.readString();
            // createStringArrayList returns null when writeStringList was given null, so a missing
            // picture list stays null after a round trip.
            this.userTaskContentPic = in.createStringArrayList();
        }

        @Override
        public String toString() {
            // Prints every field, including usertaskDocList. Each list appears as its own toString
            // text, and a null list appears as null.
            return "CListBean{" +
                    "auditCount=" + auditCount +
                    ", auther='" + auther + '\'' +
                    ", autherLink='" + autherLink + '\'' +
                    ", avgScore=" + avgScore +
                    ", content='" + content + '\'' +
                    ", isAudit=" + isAudit +
                    ", isCriticism=" + isCriticism +
                    ", taskTitle='" + taskTitle + '\'' +
                    ", updateDate=" + updateDate +
                    ", userTaskId=" + userTaskId +
                    ", username='" + username + '\'' +
                    ", flashStatus='" + flashStatus + '\'' +
                    ", userTaskContentPic=" + userTaskContentPic +
                    ", usertaskDocList=" + usertaskDocList +
                    '}';
        }

        public int getAuditCount() {
            return auditCount;
        }

        public void setAuditCount(int auditCount) {
            this.auditCount = auditCount;
        }

        public String getAuther() {
            return auther;
        }

        public void setAuther(String auther) {
            this.auther = auther;
        }

        public String getAutherLink() {
            return autherLink;
        }

        public void setAutherLink(String autherLink) {
            this.autherLink = autherLink;
        }

        public float getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(float avgScore) {
            this.avgScore = avgScore;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIsAudit() {
            return isAudit;
        }

        public void setIsAudit(int isAudit) {
            this.isAudit = isAudit;
        }

        public int getIsCriticism() {
            return isCriticism;
        }

        public void setIsCriticism(int isCriticism) {
            this.isCriticism = isCriticism;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public void setTaskTitle(String taskTitle) {
            this.taskTitle = taskTitle;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public int getUserTaskId() {
            return userTaskId;
        }

        public void setUserTaskId(int userTaskId) {
            this.userTaskId = userTaskId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getFlashStatus() {
            return flashStatus;
        }

        public void setFlashStatus(String flashStatus) {
            this.flashStatus = flashStatus;
        }

        public List<String> getUserTaskContentPic() {
            return userTaskContentPic;
        }

        public void setUserTaskContentPic(List<String> userTaskContentPic) {
            this.userTaskContentPic = userTaskContentPic;
        }

        public List<?> getUsertaskDocList() {
            return usertaskDocList;
        }

        public void setUsertaskDocList(List<?> usertaskDocList) {
            this.usertaskDocList = usertaskDocList;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The wire order is int, string, string, float, string, int, int, string, long, int,
            // string, string, string list. The Parcel constructor must read these same types in
            // this sequence, because the parcel stores no field names.
            dest.writeInt(this.auditCount);
            dest.writeString(this.auther);
            dest.writeString(this.autherLink);
            dest.writeFloat(this.avgScore);
            dest.writeString(this.content);
            dest.writeInt(this.isAudit);
            dest.writeInt(this.isCriticism);
            dest.writeString(this.taskTitle);
            dest.writeLong(this.updateDate);
            dest.writeInt(this.userTaskId);
            dest.writeString(this.username);
            dest.writeString(this.flashStatus);
            dest.writeStringList(this.userTaskContentPic);
        }

        /**
         * Android finds this field by the name CREATOR when rebuilding a CListBean from a Parcel,
         * so it must keep that name and stay public static.
         */
        public static final Creator<CListBean> CREATOR = new Creator<CListBean>() {
            @Override
            public CListBean createFromParcel(Parcel source) {
                return new CListBean(source);
            }

            @Override
            public CListBean[] newArray(int size) {
                // Allocates only an array of nulls of the given size.
                return new CListBean[size];
            }
        };
    }
}
