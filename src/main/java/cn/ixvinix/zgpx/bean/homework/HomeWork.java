/*
 * Models the homework list response: a status and a body c holding a flag, the marking mode and
 * the user's task entries. Each entry is Parcelable. writeToParcel writes its twelve fields in a
 * fixed order, and the Parcel constructor, which CREATOR calls, reads them back in that same
 * order. Only an entry itself can be written to a Parcel, not the outer classes.
 */
package cn.ixvinix.zgpx.bean.homework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 学员的作业列表（UserTask/userTaskList.json）。
 */
public class HomeWork {

    private String status;
    private CBean c;

    public String getStatus() {
        return status;
    }

    public CBean getC() {
        return c;
    }

    /**
     * markMode is "mark", "grade" or "audit".
     */
    public static class CBean {
        private boolean flag;
        private String markMode;
        private List<UserTaskListBean> userTaskList;

        public boolean isFlag() {
            return flag;
        }

        public String getMarkMode() {
            return markMode;
        }

        public List<UserTaskListBean> getUserTaskList() {
            return userTaskList;
        }

        /**
         * One homework of the user. status 1 means submitted; esiduals at or below 0 means the
         * deadline has passed; correct 1 means it has been marked. It goes to the detail screen
         * in a Bundle, hence Parcelable.
         */
        public static class UserTaskListBean implements Parcelable {
            private int id;
            private int taskId;
            /**
             * A long, unlike the int ids, so it is written with writeLong and read with readLong.
             * Changing its type means changing both calls.
             */
            private long splitKey;
            private String title;
            private String auther;
            private String autherLink;
            private String roleType;
            private String grade;
            private String remark;
            private int status;
            /**
             * Compared against 0: for example, 3 is still open, while 0 or -2 counts as past the
             * deadline.
             */
            private int esiduals;
            private int correct;

            public int getId() {
                return id;
            }

            public int getTaskId() {
                return taskId;
            }

            public long getSplitKey() {
                return splitKey;
            }

            public String getTitle() {
                return title;
            }

            public String getAuther() {
                return auther;
            }

            public String getAutherLink() {
                return autherLink;
            }

            public String getRoleType() {
                return roleType;
            }

            public String getGrade() {
                return grade;
            }

            public String getRemark() {
                return remark;
            }

            public int getStatus() {
                return status;
            }

            public int getEsiduals() {
                return esiduals;
            }

            public int getCorrect() {
                return correct;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor, so no special contents flag
                // is needed.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write order is the layout of the Parcel and must match the constructor's
                // read order field for field. For example, swapping the id and taskId writes would
                // make the reader put taskId into id. A new field must be added at the same
                // position in both places.
                dest.writeInt(this.id);
                dest.writeInt(this.taskId);
                dest.writeLong(this.splitKey);
                dest.writeString(this.title);
                dest.writeString(this.auther);
                dest.writeString(this.autherLink);
                dest.writeString(this.roleType);
                dest.writeString(this.grade);
                dest.writeString(this.remark);
                dest.writeInt(this.status);
                dest.writeInt(this.esiduals);
                dest.writeInt(this.correct);
            }

            /**
             * Declared explicitly because adding the Parcel constructor removes the implicit
             * default constructor. It leaves every field at its default.
             */
            public UserTaskListBean() {
            }

            /**
             * Reads the fields in exactly the order writeToParcel wrote them. It is protected, so
             * outside code rebuilds entries through CREATOR.
             */
            protected UserTaskListBean(Parcel in) {
                this.id = in.readInt();
                this.taskId = in.readInt();
                this.splitKey = in.readLong();
                this.title = in.readString();
                this.auther = in.readString();
                this.autherLink = in.readString();
                this.roleType = in.readString();
                this.grade = in.readString();
                this.remark = in.readString();
                this.status = in.readInt();
                this.esiduals = in.readInt();
                this.correct = in.readInt();
            }

            /**
             * Android looks up this public static field by the name CREATOR to rebuild entries.
             * newArray makes arrays of the size asked for.
             */
            public static final Parcelable.Creator<UserTaskListBean> CREATOR = new Parcelable
                    .Creator<UserTaskListBean>() {
                @Override
                public UserTaskListBean createFromParcel(Parcel source) {
                    return new UserTaskListBean(source);
                }

                @Override
                public UserTaskListBean[] newArray(int size) {
                    return new UserTaskListBean[size];
                }
            };
        }
    }
}
