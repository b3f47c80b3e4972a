/*
 * Holds a status string and a nested CBean. Both, along with CBean's two nested list item types,
 * are Parcelable, so the whole tree can be written into an Android Parcel and rebuilt from it.
 * Each writeToParcel writes its fields in a fixed order, and the matching protected Parcel
 * constructor reads them back in that same order. Each static CREATOR calls that constructor. The
 * outer object writes c with writeParcelable, CBean writes its lists with writeStringList and
 * writeList, and the item beans write only primitives and strings.
 */
package cn.ixvinix.zgpx.bean.homework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业详情bean
 */
public class HomeWorkDetailUsertask implements Parcelable {

    /**
     * status is declared before c but written after it. Only the order inside writeToParcel and
     * the Parcel constructor matters, not the declaration order.
     */
    private String status;
    private CBean c;

    @Override
    public String toString() {
        return "HomeWorkDetailUsertask{" +
                "c=" + c +
                ", status='" + status + '\'' +
                '}';
    }

    /**
     * Returns the same CBean instance, so changes made through it alter what writeToParcel later
     * writes.
     */
    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content this flag
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records c's class name before its fields, and that name is how the
        // constructor finds CBean.CREATOR. A null c is written as a null class name and comes back
        // as null.
        dest.writeParcelable(this.c, flags);
        dest.writeString(this.status);
    }

    public HomeWorkDetailUsertask() {
    }

    /**
     * Reads c first and status second to mirror writeToParcel. If the order were swapped, status
     * would receive CBean's class name and every later read would be misaligned.
     */
    protected HomeWorkDetailUsertask(Parcel in) {
        // The class loader of CBean is passed so the class named in the parcel can be resolved
        // when the object is rebuilt.
        this.c = in.readParcelable(CBean.class.getClassLoader());
        this.status = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR when rebuilding the object, so it must keep
     * that name and stay public static.
     */
    public static final Parcelable.Creator<HomeWorkDetailUsertask> CREATOR = new Parcelable
            .Creator<HomeWorkDetailUsertask>() {
        @Override
        public HomeWorkDetailUsertask createFromParcel(Parcel source) {
            return new HomeWorkDetailUsertask(source);
        }

        @Override
        public HomeWorkDetailUsertask[] newArray(int size) {
            // Only allocates an array of nulls of the given size; the Parcel code that asked for
            // it fills it.
            return new HomeWorkDetailUsertask[size];
        }
    };

    /**
     * Carries the detail content: three strings, a list of picture strings and two lists of nested
     * beans, all read and replaced through plain accessors.
     */
    public static class CBean implements Parcelable {
        private String flashStatus;
        private String content;
        private String gradeSign;
        /**
         * The getters and setters hand out and store the three lists by reference, so edits made
         * through a returned list change this bean.
         */
        private List<String> communicateContentPic;
        private List<UserDocListBean> userDocList;
        private List<UserVidsBean> userVids;

        @Override
        public String toString() {
            return "CBean{" +
                    "content='" + content + '\'' +
                    ", flashStatus='" + flashStatus + '\'' +
                    ", gradeSign='" + gradeSign + '\'' +
                    ", communicateContentPic=" + communicateContentPic +
                    ", userDocList=" + userDocList +
                    ", userVids=" + userVids +
                    '}';
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFlashStatus() {
            return flashStatus;
        }

        public void setFlashStatus(String flashStatus) {
            this.flashStatus = flashStatus;
        }

        public String getGradeSign() {
            return gradeSign;
        }

        public void setGradeSign(String gradeSign) {
            this.gradeSign = gradeSign;
        }

        public List<String> getCommunicateContentPic() {
            return communicateContentPic;
        }

        public void setCommunicateContentPic(List<String> communicateContentPic) {
            this.communicateContentPic = communicateContentPic;
        }

        public List<UserDocListBean> getUserDocList() {
            return userDocList;
        }

        public void setUserDocList(List<UserDocListBean> userDocList) {
            this.userDocList = userDocList;
        }

        public List<UserVidsBean> getUserVids() {
            return userVids;
        }

        public void setUserVids(List<UserVidsBean> userVids) {
            this.userVids = userVids;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This field order is the wire format: three strings, then the string list, then the
            // two bean lists. The Parcel constructor must read exactly this sequence, because a
            // Parcel stores no field names.
            dest.writeString(this.flashStatus);
            dest.writeString(this.content);
            dest.writeString(this.gradeSign);
            dest.writeStringList(this.communicateContentPic);
            // writeList writes the size and then each element through writeValue. For a Parcelable
            // element, writeValue stores the element's class name followed by that element's own
            // writeToParcel output. A null list is written as a size of -1.
            dest.writeList(this.userDocList);
            dest.writeList(this.userVids);
        }

        /**
         * The no-argument constructor leaves every field null. An empty CBean therefore parcels
         * three null strings and null lists, and the two bean lists come back empty rather than
         * null.
         */
        public CBean() {
        }

        protected CBean(Parcel in) {
            this.flashStatus = in.readString();
            this.content = in.readString();
            this.gradeSign = in.readString();
            // createStringArrayList returns null when a null list was written, so
            // communicateContentPic keeps null across a round trip.
            this.communicateContentPic = in.createStringArrayList();
            // Both bean lists are created fresh before readList adds to them, so after unparceling
            // they are never null. For example, a userDocList that was null before writing becomes
            // an empty ArrayList, because readList adds nothing for a size of -1.
            this.userDocList = new ArrayList<UserDocListBean>();
            // The loader of UserDocListBean lets each element's stored class name be resolved;
            // userVids below does the same with the loader of UserVidsBean.
            in.readList(this.userDocList, UserDocListBean.class.getClassLoader());
            this.userVids = new ArrayList<UserVidsBean>();
            in.readList(this.userVids, UserVidsBean.class.getClassLoader());
        }

        public static final Creator<CBean> CREATOR = new Creator<CBean>() {
            @Override
            public CBean createFromParcel(Parcel source) {
                return new CBean(source);
            }

            @Override
            public CBean[] newArray(int size) {
                return new CBean[size];
            }
        };

        /**
         * Holds one video record with ids, strings and three long fields. It has plain accessors
         * and a flat Parcelable form made only of primitives and strings.
         */
        public static class UserVidsBean implements Parcelable {

            private long createTime;
            private String dbname;
            private int id;
            private int objectId;
            private int projectId;
            private String ptcode;
            private String sign;
            private long splitKey;
            private String title;
            private String type;
            private long updateTime;
            private int userId;
            private String vid;
            private String videoImage;
            private int videoStatus;

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getDbname() {
                return dbname;
            }

            public void setDbname(String dbname) {
                this.dbname = dbname;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getObjectId() {
                return objectId;
            }

            public void setObjectId(int objectId) {
                this.objectId = objectId;
            }

            public int getProjectId() {
                return projectId;
            }

            public void setProjectId(int projectId) {
                this.projectId = projectId;
            }

            public String getPtcode() {
                return ptcode;
            }

            public void setPtcode(String ptcode) {
                this.ptcode = ptcode;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public long getSplitKey() {
                return splitKey;
            }

            public void setSplitKey(long splitKey) {
                this.splitKey = splitKey;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getVid() {
                return vid;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public String getVideoImage() {
                return videoImage;
            }

            public void setVideoImage(String videoImage) {
                this.videoImage = videoImage;
            }

            public int getVideoStatus() {
                return videoStatus;
            }

            public void setVideoStatus(int videoStatus) {
                this.videoStatus = videoStatus;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes fifteen values in declaration order. Each read in the Parcel constructor
                // must use the same type at the same position: writeLong takes eight bytes and
                // writeInt four, so one mismatched type shifts every later read.
                dest.writeLong(this.createTime);
                dest.writeString(this.dbname);
                dest.writeInt(this.id);
                dest.writeInt(this.objectId);
                dest.writeInt(this.projectId);
                dest.writeString(this.ptcode);
                dest.writeString(this.sign);
                dest.writeLong(this.splitKey);
                dest.writeString(this.title);
                dest.writeString(this.type);
                dest.writeLong(this.updateTime);
                dest.writeInt(this.userId);
                dest.writeString(this.vid);
                dest.writeString(this.videoImage);
                dest.writeInt(this.videoStatus);
            }

            public UserVidsBean() {
            }

            protected UserVidsBean(Parcel in) {
                // Mirrors writeToParcel field by field. Adding a field means adding it at the same
                // position in both methods.
                this.createTime = in.readLong();
                this.dbname = in.readString();
                this.id = in.readInt();
                this.objectId = in.readInt();
                this.projectId = in.readInt();
                this.ptcode = in.readString();
                this.sign = in.readString();
                this.splitKey = in.readLong();
                this.title = in.readString();
                this.type = in.readString();
                this.updateTime = in.readLong();
                this.userId = in.readInt();
                this.vid = in.readString();
                this.videoImage = in.readString();
                this.videoStatus = in.readInt();
            }

            /**
             * When CBean's readList meets an element whose stored class is UserVidsBean, this
             * field is found by the name CREATOR and builds the element.
             */
            public static final Creator<UserVidsBean> CREATOR = new Creator<UserVidsBean>() {
                @Override
                public UserVidsBean createFromParcel(Parcel source) {
                    return new UserVidsBean(source);
                }

                @Override
                public UserVidsBean[] newArray(int size) {
                    return new UserVidsBean[size];
                }
            };
        }

        /**
         * Holds one document record: an int available flag, a long createDate, strings for name,
         * type and url, and ids. Its toString lists every field.
         */
        public static class UserDocListBean implements Parcelable {

            /**
             * Stored as an int, not a boolean, so any int value that is set is kept and parceled
             * unchanged.
             */
            private int available;
            private long createDate;
            private String dbname;
            private String filetype;
            private int id;
            private String name;
            private long splitKey;
            private String url;
            private int usertaskId;

            @Override
            public String toString() {
                return "UserDocListBean{" +
                        "available=" + available +
                        ", createDate=" + createDate +
                        ", dbname='" + dbname + '\'' +
                        ", filetype='" + filetype + '\'' +
                        ", id=" + id +
                        ", name='" + name + '\'' +
                        ", splitKey=" + splitKey +
                        ", url='" + url + '\'' +
                        ", usertaskId=" + usertaskId +
                        '}';
            }

            public int getAvailable() {
                return available;
            }

            public void setAvailable(int available) {
                this.available = available;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public String getDbname() {
                return dbname;
            }

            public void setDbname(String dbname) {
                this.dbname = dbname;
            }

            public String getFiletype() {
                return filetype;
            }

            public void setFiletype(String filetype) {
                this.filetype = filetype;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getSplitKey() {
                return splitKey;
            }

            public void setSplitKey(long splitKey) {
                this.splitKey = splitKey;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getUsertaskId() {
                return usertaskId;
            }

            public void setUsertaskId(int usertaskId) {
                this.usertaskId = usertaskId;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes nine values in declaration order: int, long, two strings, int, string,
                // long, string, int. The Parcel constructor reads the same nine types in the same
                // sequence.
                dest.writeInt(this.available);
                dest.writeLong(this.createDate);
                dest.writeString(this.dbname);
                dest.writeString(this.filetype);
                dest.writeInt(this.id);
                dest.writeString(this.name);
                dest.writeLong(this.splitKey);
                dest.writeString(this.url);
                dest.writeInt(this.usertaskId);
            }

            public UserDocListBean() {
            }

            /**
             * Rebuilds the fields in the order writeToParcel wrote them. An out-of-order read
             * would, for example, put part of the createDate bytes into available and misalign
             * everything after it.
             */
            protected UserDocListBean(Parcel in) {
                this.available = in.readInt();
                this.createDate = in.readLong();
                this.dbname = in.readString();
                this.filetype = in.readString();
                this.id = in.readInt();
                this.name = in.readString();
                this.splitKey = in.readLong();
                this.url = in.readString();
                this.usertaskId = in.readInt();
            }

            /**
             * Looked up by name when CBean's readList meets a UserDocListBean element, so it must
             * stay public, static and named CREATOR.
             */
            public static final Creator<UserDocListBean> CREATOR = new Creator<UserDocListBean>() {
                @Override
                public UserDocListBean createFromParcel(Parcel source) {
                    return new UserDocListBean(source);
                }

                @Override
                public UserDocListBean[] newArray(int size) {
                    return new UserDocListBean[size];
                }
            };
        }
    }
}
