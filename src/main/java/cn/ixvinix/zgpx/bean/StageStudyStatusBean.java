/*
 * Holds a stage study status result as a tree of mutable Parcelable beans, so the whole tree can
 * be passed between Android components through a Parcel. The root carries a CBean with per-stage
 * data and a tool list, an OthermapperBean with totals, a flag and an examine summary, and a
 * status string. Each of the thirteen classes writes its fields in a fixed order in writeToParcel
 * and reads them back in that same order in its protected Parcel constructor, which its CREATOR
 * calls; nested beans are handled by recursing into their own writeToParcel. Because the format is
 * purely positional, any field added, removed, reordered or retyped must be changed in both
 * methods of that class together. Apart from accessors and toString, only PersonDataListBean's
 * no-arg constructor sets starting values, filling its strings with "0".
 */
package cn.ixvinix.zgpx.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixvinix.zgpx.bean.teacher_reviews.ExInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the tree. It owns no logic beyond holding the three parts and moving them through a
 * Parcel; everything it holds is reached through the plain getters and setters below.
 */
public class StageStudyStatusBean implements Parcelable {
    /**
     * Stage data and tool list; stays null on a bean made with the no-arg constructor until setC
     * is called, and comes back null from a Parcel if null was written.
     */
    private CBean c;
    private OthermapperBean othermapper;
    private String status;

    /**
     * Builds the text by calling CBean.toString and OthermapperBean.toString. OthermapperBean does
     * not override toString, so that part prints the default class name and hash form, while c
     * prints its nested lists.
     */
    @Override
    public String toString() {
        return "StageStudyStatusBean{" +
                "c=" + c +
                ", othermapper=" + othermapper +
                ", status='" + status + '\'' +
                '}';
    }

    /**
     * Returns the stored reference itself, so changes made through it are visible in this bean.
     */
    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public OthermapperBean getOthermapper() {
        return othermapper;
    }

    public void setOthermapper(OthermapperBean othermapper) {
        this.othermapper = othermapper;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns 0 because no field in this tree holds a file descriptor; every class in the file
     * does the same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes c, othermapper, status in that order; the Parcel constructor below must read them in
     * exactly this order or every later value is taken from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the class name before the contents, and a null c is written as a
        // null marker that readParcelable turns back into null.
        dest.writeParcelable(this.c, flags);
        dest.writeParcelable(this.othermapper, flags);
        dest.writeString(this.status);
    }

    /**
     * Leaves all three fields null; used when the bean is built by hand rather than read from a
     * Parcel.
     */
    public StageStudyStatusBean() {
    }

    /**
     * Called only through CREATOR. Each nested bean is rebuilt with the class loader of its own
     * class, so the class name written by writeParcelable can be resolved back to that class.
     */
    protected StageStudyStatusBean(Parcel in) {
        this.c = in.readParcelable(CBean.class.getClassLoader());
        this.othermapper = in.readParcelable(OthermapperBean.class.getClassLoader());
        // readString returns null when a null status was written, so status can be null after
        // unparceling.
        this.status = in.readString();
    }

    /**
     * Parcel looks this field up by reflection when reading a StageStudyStatusBean, so it has to
     * stay public, static, final and named CREATOR.
     */
    public static final Parcelable.Creator<StageStudyStatusBean> CREATOR = new Parcelable.Creator<StageStudyStatusBean>() {
        @Override
        public StageStudyStatusBean createFromParcel(Parcel source) {
            return new StageStudyStatusBean(source);
        }

        @Override
        public StageStudyStatusBean[] newArray(int size) {
            // Returns an array of the requested length with every slot null; Parcel fills it
            // afterwards.
            return new StageStudyStatusBean[size];
        }
    };

    /**
     * Groups the per-stage data list with a separate list of tools. The tool element type is
     * declared inside StagePersonDataBean, so both levels share one tool class.
     */
    public static class CBean implements Parcelable {
        /**
         * A list at this level, independent of the per-stage stageToolsList fields inside each
         * StagePersonDataBean; nothing links or copies one into the other.
         */
        private List<StagePersonDataBean.StageToolsListBean> stageToolsList;
        private List<StagePersonDataBean> stagePersonData;

        /**
         * Prints the lists in a different order from their declaration; this order has no bearing
         * on the Parcel layout, which only writeToParcel and the Parcel constructor decide.
         */
        @Override
        public String toString() {
            return "CBean{" +
                    "stagePersonData=" + stagePersonData +
                    ", stageToolsList=" + stageToolsList +
                    '}';
        }

        public List<StagePersonDataBean> getStagePersonData() {
            return stagePersonData;
        }

        public void setStagePersonData(List<StagePersonDataBean> stagePersonData) {
            this.stagePersonData = stagePersonData;
        }

        public List<StagePersonDataBean.StageToolsListBean> getStageToolsList() {
            return stageToolsList;
        }

        public void setStageToolsList(List<StagePersonDataBean.StageToolsListBean> stageToolsList) {
            this.stageToolsList = stageToolsList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The two lists use different encodings, and each read call below must match its write
         * call.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeList passes each element to writeValue, which tags it with a type and, for a
            // Parcelable, its class name; readList below relies on those tags to rebuild the
            // elements.
            dest.writeList(this.stagePersonData);
            // writeTypedList writes only each element's fields, with no class name, so the reader
            // must supply the element CREATOR itself; a null list is written as a count of -1.
            dest.writeTypedList(this.stageToolsList);
        }

        public CBean() {
        }

        /**
         * Fills stagePersonData before stageToolsList because that is the order writeToParcel
         * wrote them.
         */
        protected CBean(Parcel in) {
            // readList only adds into the ArrayList created here, so stagePersonData is never null
            // after unparceling, even when a null list was written.
            this.stagePersonData = new ArrayList<StagePersonDataBean>();
            in.readList(this.stagePersonData, StagePersonDataBean.class.getClassLoader());
            // Unlike the line above, createTypedArrayList returns null when a null list was
            // written, so stageToolsList can be null after unparceling.
            this.stageToolsList = in.createTypedArrayList(StagePersonDataBean.StageToolsListBean.CREATOR);
        }

        /**
         * Required by Parcel for reading CBean values written with writeParcelable; must keep this
         * exact name and modifiers.
         */
        public static final Parcelable.Creator<CBean> CREATOR = new Parcelable.Creator<CBean>() {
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
         * Data for one stage: the stage itself, its examination settings, a list of per-person
         * statistics and the tools attached to the stage. CBean keeps a list of these.
         */
        public static class StagePersonDataBean implements Parcelable {

            /**
             * Tools for this stage only, parceled as the last of the four values.
             */
            private List<StageToolsListBean> stageToolsList;
            private StageBean stage;
            private StageExamineBean stageExamine;
            private List<PersonDataListBean> personDataList;

            /**
             * Calls toString on StageBean, StageExamineBean and each PersonDataListBean, none of
             * which override it, so those parts print as class name and hash; only
             * StageToolsListBean elements print their fields.
             */
            @Override
            public String toString() {
                return "StagePersonDataBean{" +
                        "stage=" + stage +
                        ", stageExamine=" + stageExamine +
                        ", personDataList=" + personDataList +
                        ", stageToolsList=" + stageToolsList +
                        '}';
            }

            /**
             * Returns the live list; adding to it changes this bean.
             */
            public List<StageToolsListBean> getStageToolsList() {
                return stageToolsList;
            }

            public void setStageToolsList(List<StageToolsListBean> stageToolsList) {
                this.stageToolsList = stageToolsList;
            }

            public StageBean getStage() {
                return stage;
            }

            public void setStage(StageBean stage) {
                this.stage = stage;
            }

            public StageExamineBean getStageExamine() {
                return stageExamine;
            }

            public void setStageExamine(StageExamineBean stageExamine) {
                this.stageExamine = stageExamine;
            }

            public List<PersonDataListBean> getPersonDataList() {
                return personDataList;
            }

            public void setPersonDataList(List<PersonDataListBean> personDataList) {
                this.personDataList = personDataList;
            }

            /**
             * No file descriptors are held here, so the value is 0.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Written in the order stage, stageExamine, personDataList, stageToolsList. The
                // constructor below reads the same four in the same order.
                dest.writeParcelable(this.stage, flags);
                dest.writeParcelable(this.stageExamine, flags);
                // Both lists use writeTypedList, so a null list is written as -1 and comes back as
                // null from createTypedArrayList in the constructor.
                dest.writeTypedList(this.personDataList);
                dest.writeTypedList(this.stageToolsList);
            }

            /**
             * All four fields start as null.
             */
            public StagePersonDataBean() {
            }

            /**
             * Reads mirror writeToParcel: two nested parcelables, then two typed lists.
             */
            protected StagePersonDataBean(Parcel in) {
                // readParcelable uses the StageBean class loader to resolve the class name that
                // writeParcelable stored.
                this.stage = in.readParcelable(StageBean.class.getClassLoader());
                this.stageExamine = in.readParcelable(StageExamineBean.class.getClassLoader());
                // Elements are rebuilt through PersonDataListBean.CREATOR, which calls the Parcel
                // constructor, not the no-arg one, so the "0" defaults are not applied to them.
                this.personDataList = in.createTypedArrayList(PersonDataListBean.CREATOR);
                this.stageToolsList = in.createTypedArrayList(StageToolsListBean.CREATOR);
            }

            /**
             * Used by CBean's readList to rebuild the list elements that writeValue tagged with
             * this class name.
             */
            public static final Parcelable.Creator<StagePersonDataBean> CREATOR = new Parcelable.Creator<StagePersonDataBean>() {
                @Override
                public StagePersonDataBean createFromParcel(Parcel source) {
                    return new StagePersonDataBean(source);
                }

                @Override
                public StagePersonDataBean[] newArray(int size) {
                    return new StagePersonDataBean[size];
                }
            };

            /**
             * Statistics for one person in a stage. Most values are kept as strings; only actNum3
             * and total are ints, plus a list of ExInfoBean entries.
             */
            public static class PersonDataListBean implements Parcelable {
              /**
               * Shared by every instance and read only by the no-arg constructor. It is not final,
               * so assigning it a new value would change the defaults of every instance built
               * afterwards.
               */
              private static String zero="0";
                private String bpl;
                private String btj;
                private String bx;
                private String code;
                private String cypl;
                private String cyxz;
                private String cyzt;
                private String dateTime;
                private String fb;
                private String hf;
                private String jxfs;
                private String pl;
                private String statistics_name;
                private String tj;
                private String wtj;
                private String wx;
                private String xs;
                private String xx;
                private String xzbcy;
                private String xzbpl;
                private String xzfb;
                private String ypy;
                private String yx;
                private String yxhf;
                private String zcj;
                private String zt;
                private String ztfb;
                private String zxs;
                /**
                 * Both ints start at 0 in the no-arg constructor, since Java sets int fields to 0
                 * and that constructor does not touch them.
                 */
                private int actNum3;
                private int total;
                /**
                 * Element type comes from the teacher_reviews package; it is parceled with
                 * writeList, so each element must be a type that writeValue can encode.
                 */
                private List<ExInfoBean> statistics_list;

                /**
                 * Plain getter. On a bean made with the no-arg constructor it returns "0"; after
                 * unparceling it returns whatever was written, which may be null.
                 */
                public String getBpl() {
                    return bpl;
                }

                public void setBpl(String bpl) {
                    this.bpl = bpl;
                }

                public String getBtj() {
                    return btj;
                }

                public void setBtj(String btj) {
                    this.btj = btj;
                }

                public String getBx() {
                    return bx;
                }

                public void setBx(String bx) {
                    this.bx = bx;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getCypl() {
                    return cypl;
                }

                public void setCypl(String cypl) {
                    this.cypl = cypl;
                }

                public String getCyxz() {
                    return cyxz;
                }

                public void setCyxz(String cyxz) {
                    this.cyxz = cyxz;
                }

                public String getCyzt() {
                    return cyzt;
                }

                public void setCyzt(String cyzt) {
                    this.cyzt = cyzt;
                }

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }

                public String getFb() {
                    return fb;
                }

                public void setFb(String fb) {
                    this.fb = fb;
                }

                public String getHf() {
                    return hf;
                }

                public void setHf(String hf) {
                    this.hf = hf;
                }

                public String getJxfs() {
                    return jxfs;
                }

                public void setJxfs(String jxfs) {
                    this.jxfs = jxfs;
                }

                public String getPl() {
                    return pl;
                }

                public void setPl(String pl) {
                    this.pl = pl;
                }

                public String getStatistics_name() {
                    return statistics_name;
                }

                public void setStatistics_name(String statistics_name) {
                    this.statistics_name = statistics_name;
                }

                public String getTj() {
                    return tj;
                }

                public void setTj(String tj) {
                    this.tj = tj;
                }

                public String getWtj() {
                    return wtj;
                }

                public void setWtj(String wtj) {
                    this.wtj = wtj;
                }

                public String getWx() {
                    return wx;
                }

                public void setWx(String wx) {
                    this.wx = wx;
                }

                public String getXs() {
                    return xs;
                }

                public void setXs(String xs) {
                    this.xs = xs;
                }

                public String getXx() {
                    return xx;
                }

                public void setXx(String xx) {
                    this.xx = xx;
                }

                public String getXzbcy() {
                    return xzbcy;
                }

                public void setXzbcy(String xzbcy) {
                    this.xzbcy = xzbcy;
                }

                public String getXzbpl() {
                    return xzbpl;
                }

                public void setXzbpl(String xzbpl) {
                    this.xzbpl = xzbpl;
                }

                public String getXzfb() {
                    return xzfb;
                }

                public void setXzfb(String xzfb) {
                    this.xzfb = xzfb;
                }

                public String getYpy() {
                    return ypy;
                }

                public void setYpy(String ypy) {
                    this.ypy = ypy;
                }

                public String getYx() {
                    return yx;
                }

                public void setYx(String yx) {
                    this.yx = yx;
                }

                public String getYxhf() {
                    return yxhf;
                }

                public void setYxhf(String yxhf) {
                    this.yxhf = yxhf;
                }

                public String getZcj() {
                    return zcj;
                }

                public void setZcj(String zcj) {
                    this.zcj = zcj;
                }

                public String getZt() {
                    return zt;
                }

                public void setZt(String zt) {
                    this.zt = zt;
                }

                public String getZtfb() {
                    return ztfb;
                }

                public void setZtfb(String ztfb) {
                    this.ztfb = ztfb;
                }

                public String getZxs() {
                    return zxs;
                }

                public void setZxs(String zxs) {
                    this.zxs = zxs;
                }

                public int getActNum3() {
                    return actNum3;
                }

                public void setActNum3(int actNum3) {
                    this.actNum3 = actNum3;
                }

                public int getTotal() {
                    return total;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                public List<ExInfoBean> getStatistics_list() {
                    return statistics_list;
                }

                public void setStatistics_list(List<ExInfoBean> statistics_list) {
                    this.statistics_list = statistics_list;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes the 28 strings in declaration order, then actNum3 and total, then the
                 * list. The Parcel constructor reads them back in exactly this sequence, so the
                 * two must be edited together.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // writeString accepts null, and readString returns null for it, so a null
                    // field survives the round trip as null rather than turning into "0".
                    dest.writeString(this.bpl);
                    dest.writeString(this.btj);
                    dest.writeString(this.bx);
                    dest.writeString(this.code);
                    dest.writeString(this.cypl);
                    dest.writeString(this.cyxz);
                    dest.writeString(this.cyzt);
                    dest.writeString(this.dateTime);
                    dest.writeString(this.fb);
                    dest.writeString(this.hf);
                    dest.writeString(this.jxfs);
                    dest.writeString(this.pl);
                    dest.writeString(this.statistics_name);
                    dest.writeString(this.tj);
                    dest.writeString(this.wtj);
                    dest.writeString(this.wx);
                    dest.writeString(this.xs);
                    dest.writeString(this.xx);
                    dest.writeString(this.xzbcy);
                    dest.writeString(this.xzbpl);
                    dest.writeString(this.xzfb);
                    dest.writeString(this.ypy);
                    dest.writeString(this.yx);
                    dest.writeString(this.yxhf);
                    dest.writeString(this.zcj);
                    dest.writeString(this.zt);
                    dest.writeString(this.ztfb);
                    dest.writeString(this.zxs);
                    // The ints follow all the strings; moving one before the strings would shift
                    // every later read.
                    dest.writeInt(this.actNum3);
                    dest.writeInt(this.total);
                    // writeList hands each element to writeValue, which throws a RuntimeException
                    // for an element type it cannot marshal.
                    dest.writeList(this.statistics_list);
                }

                /**
                 * Sets every one of the 28 string fields to the value of zero, so a hand-built
                 * bean reports "0" rather than null for any value never set. The two ints stay at
                 * Java's default 0.
                 */
                public PersonDataListBean() {
                    bpl=zero;
                    btj=zero;
                    bx=zero;
                    code=zero;
                    cypl=zero;//参与评论
                    cyxz=zero;//参与下载
                    cyzt=zero;
                    dateTime=zero;
                    fb=zero;
                    hf=zero;
                    jxfs=zero;
                    pl=zero;
                    statistics_name=zero;
                    tj=zero;
                    wtj=zero;
                    wx=zero;
                    xs=zero;
                    xx=zero;
                    xzbcy=zero;//个人参与
                    xzbpl=zero;//个人评论
                    xzfb=zero;//发布
                    ypy=zero;
                    yx=zero;
                    yxhf=zero;
                    zcj=zero;//个人成绩
                    zt=zero;//主题参与
                    ztfb=zero;//主题发布
                    zxs=zero;
                    // Starts with an empty list so getStatistics_list returns a list, not null,
                    // for a newly built bean, until setStatistics_list stores something else.
                    statistics_list=new ArrayList<>();
                }

                /**
                 * Does not call the no-arg constructor, so no "0" defaults are applied; each field
                 * takes exactly the value read from the Parcel.
                 */
                protected PersonDataListBean(Parcel in) {
                    this.bpl = in.readString();
                    this.btj = in.readString();
                    this.bx = in.readString();
                    this.code = in.readString();
                    this.cypl = in.readString();
                    this.cyxz = in.readString();
                    this.cyzt = in.readString();
                    this.dateTime = in.readString();
                    this.fb = in.readString();
                    this.hf = in.readString();
                    this.jxfs = in.readString();
                    this.pl = in.readString();
                    this.statistics_name = in.readString();
                    this.tj = in.readString();
                    this.wtj = in.readString();
                    this.wx = in.readString();
                    this.xs = in.readString();
                    this.xx = in.readString();
                    this.xzbcy = in.readString();
                    this.xzbpl = in.readString();
                    this.xzfb = in.readString();
                    this.ypy = in.readString();
                    this.yx = in.readString();
                    this.yxhf = in.readString();
                    this.zcj = in.readString();
                    this.zt = in.readString();
                    this.ztfb = in.readString();
                    this.zxs = in.readString();
                    // Read as ints after all 28 strings, matching writeToParcel.
                    this.actNum3 = in.readInt();
                    this.total = in.readInt();
                    // readList only adds into this new list, so statistics_list is non-null after
                    // unparceling, even if null was written.
                    this.statistics_list = new ArrayList<ExInfoBean>();
                    // The ExInfoBean class loader lets readValue resolve the class names stored
                    // for each element.
                    in.readList(this.statistics_list, ExInfoBean.class.getClassLoader());
                }

                /**
                 * Creator here is Parcelable.Creator, inherited as a member type because the class
                 * implements Parcelable. It is used by createTypedArrayList in
                 * StagePersonDataBean.
                 */
                public static final Creator<PersonDataListBean> CREATOR = new Creator<PersonDataListBean>() {
                    @Override
                    public PersonDataListBean createFromParcel(Parcel source) {
                        return new PersonDataListBean(source);
                    }

                    @Override
                    public PersonDataListBean[] newArray(int size) {
                        return new PersonDataListBean[size];
                    }
                };
            }

            /**
             * Examination settings for a stage: identifiers, a rule string, pass and total scores,
             * a status, and a list of scoring items. The same field set appears again in
             * ExamineTotalBean.
             */
            public static class StageExamineBean implements Parcelable {
                private String dbname;
                private String examineRule;
                private int id;
                private int isSingle;
                private String name;
                private int passScore;
                /**
                 * A long, so it is parceled with writeLong and readLong; changing its type means
                 * changing both calls.
                 */
                private long splitKey;
                private int stageId;
                private int status;
                private int totalScore;
                /**
                 * The top level of the item tree: ItemListBean holds ChildsBeanX, which holds
                 * ChildsBean, which can hold more ChildsBean.
                 */
                private List<ItemListBean> itemList;

                public String getDbname() {
                    return dbname;
                }

                public void setDbname(String dbname) {
                    this.dbname = dbname;
                }

                public String getExamineRule() {
                    return examineRule;
                }

                public void setExamineRule(String examineRule) {
                    this.examineRule = examineRule;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getIsSingle() {
                    return isSingle;
                }

                public void setIsSingle(int isSingle) {
                    this.isSingle = isSingle;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getPassScore() {
                    return passScore;
                }

                public void setPassScore(int passScore) {
                    this.passScore = passScore;
                }

                public long getSplitKey() {
                    return splitKey;
                }

                public void setSplitKey(long splitKey) {
                    this.splitKey = splitKey;
                }

                public int getStageId() {
                    return stageId;
                }

                public void setStageId(int stageId) {
                    this.stageId = stageId;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getTotalScore() {
                    return totalScore;
                }

                public void setTotalScore(int totalScore) {
                    this.totalScore = totalScore;
                }

                public List<ItemListBean> getItemList() {
                    return itemList;
                }

                public void setItemList(List<ItemListBean> itemList) {
                    this.itemList = itemList;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes ten scalar fields then the item list; the Parcel constructor reads them
                 * in the same order.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.dbname);
                    dest.writeString(this.examineRule);
                    dest.writeInt(this.id);
                    dest.writeInt(this.isSingle);
                    dest.writeString(this.name);
                    dest.writeInt(this.passScore);
                    // Eight bytes are written for the long, so reading it with readInt would leave
                    // later fields misaligned.
                    dest.writeLong(this.splitKey);
                    dest.writeInt(this.stageId);
                    dest.writeInt(this.status);
                    dest.writeInt(this.totalScore);
                    // Typed list of ItemListBean, read back with ItemListBean.CREATOR; null is
                    // written as -1.
                    dest.writeTypedList(this.itemList);
                }

                /**
                 * All fields start at Java defaults: null strings and list, 0 numbers.
                 */
                public StageExamineBean() {
                }

                /**
                 * Called only through CREATOR; follows writeToParcel field by field.
                 */
                protected StageExamineBean(Parcel in) {
                    this.dbname = in.readString();
                    this.examineRule = in.readString();
                    this.id = in.readInt();
                    this.isSingle = in.readInt();
                    this.name = in.readString();
                    this.passScore = in.readInt();
                    this.splitKey = in.readLong();
                    this.stageId = in.readInt();
                    this.status = in.readInt();
                    this.totalScore = in.readInt();
                    // Returns null when a null list was written, so itemList can be null after
                    // unparceling.
                    this.itemList = in.createTypedArrayList(ItemListBean.CREATOR);
                }

                /**
                 * Used by readParcelable in StagePersonDataBean to rebuild stageExamine.
                 */
                public static final Parcelable.Creator<StageExamineBean> CREATOR = new Parcelable.Creator<StageExamineBean>() {
                    @Override
                    public StageExamineBean createFromParcel(Parcel source) {
                        return new StageExamineBean(source);
                    }

                    @Override
                    public StageExamineBean[] newArray(int size) {
                        return new StageExamineBean[size];
                    }
                };

                /**
                 * One scoring item with a name, limits, pass and total scores and a list of child
                 * items. Nothing in the bean checks lowLimit against upperLimit or the scores
                 * against each other; it stores whatever is set.
                 */
                public static class ItemListBean implements Parcelable {
                    private String computeStrategy;
                    private String dbname;
                    private int examine;
                    private int id;
                    private String itemName;
                    private int lowLimit;
                    private int parentId;
                    private int passScore;
                    private String ptcode;
                    private long splitKey;
                    private int totalScore;
                    /**
                     * An int at this level; the same-named field in ChildsBeanX is a double, so
                     * the levels are not interchangeable.
                     */
                    private int unit;
                    private int upperLimit;
                    private int used;
                    /**
                     * Second level of the item tree, parceled as a typed list of ChildsBeanX.
                     */
                    private List<ChildsBeanX> childs;

                    public String getComputeStrategy() {
                        return computeStrategy;
                    }

                    public void setComputeStrategy(String computeStrategy) {
                        this.computeStrategy = computeStrategy;
                    }

                    public String getDbname() {
                        return dbname;
                    }

                    public void setDbname(String dbname) {
                        this.dbname = dbname;
                    }

                    public int getExamine() {
                        return examine;
                    }

                    public void setExamine(int examine) {
                        this.examine = examine;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public String getItemName() {
                        return itemName;
                    }

                    public void setItemName(String itemName) {
                        this.itemName = itemName;
                    }

                    public int getLowLimit() {
                        return lowLimit;
                    }

                    public void setLowLimit(int lowLimit) {
                        this.lowLimit = lowLimit;
                    }

                    public int getParentId() {
                        return parentId;
                    }

                    public void setParentId(int parentId) {
                        this.parentId = parentId;
                    }

                    public int getPassScore() {
                        return passScore;
                    }

                    public void setPassScore(int passScore) {
                        this.passScore = passScore;
                    }

                    public String getPtcode() {
                        return ptcode;
                    }

                    public void setPtcode(String ptcode) {
                        this.ptcode = ptcode;
                    }

                    public long getSplitKey() {
                        return splitKey;
                    }

                    public void setSplitKey(long splitKey) {
                        this.splitKey = splitKey;
                    }

                    public int getTotalScore() {
                        return totalScore;
                    }

                    public void setTotalScore(int totalScore) {
                        this.totalScore = totalScore;
                    }

                    public int getUnit() {
                        return unit;
                    }

                    public void setUnit(int unit) {
                        this.unit = unit;
                    }

                    public int getUpperLimit() {
                        return upperLimit;
                    }

                    public void setUpperLimit(int upperLimit) {
                        this.upperLimit = upperLimit;
                    }

                    public int getUsed() {
                        return used;
                    }

                    public void setUsed(int used) {
                        this.used = used;
                    }

                    public List<ChildsBeanX> getChilds() {
                        return childs;
                    }

                    public void setChilds(List<ChildsBeanX> childs) {
                        this.childs = childs;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Writes thirteen scalar fields in declaration order, then the child list; the
                     * Parcel constructor mirrors this sequence.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.computeStrategy);
                        dest.writeString(this.dbname);
                        dest.writeInt(this.examine);
                        dest.writeInt(this.id);
                        dest.writeString(this.itemName);
                        dest.writeInt(this.lowLimit);
                        dest.writeInt(this.parentId);
                        dest.writeInt(this.passScore);
                        dest.writeString(this.ptcode);
                        dest.writeLong(this.splitKey);
                        dest.writeInt(this.totalScore);
                        dest.writeInt(this.unit);
                        dest.writeInt(this.upperLimit);
                        dest.writeInt(this.used);
                        // Typed list, so the reader must use ChildsBeanX.CREATOR; a null list is
                        // written as -1.
                        dest.writeTypedList(this.childs);
                    }

                    /**
                     * All fields start at Java defaults.
                     */
                    public ItemListBean() {
                    }

                    /**
                     * Reads the values in the same order writeToParcel wrote them.
                     */
                    protected ItemListBean(Parcel in) {
                        this.computeStrategy = in.readString();
                        this.dbname = in.readString();
                        this.examine = in.readInt();
                        this.id = in.readInt();
                        this.itemName = in.readString();
                        this.lowLimit = in.readInt();
                        this.parentId = in.readInt();
                        this.passScore = in.readInt();
                        this.ptcode = in.readString();
                        this.splitKey = in.readLong();
                        this.totalScore = in.readInt();
                        this.unit = in.readInt();
                        this.upperLimit = in.readInt();
                        this.used = in.readInt();
                        // createTypedArrayList returns null for a list written as null, so childs
                        // may be null after unparceling.
                        this.childs = in.createTypedArrayList(ChildsBeanX.CREATOR);
                    }

                    /**
                     * Used by StageExamineBean and ExamineTotalBean when rebuilding their item
                     * lists.
                     */
                    public static final Parcelable.Creator<ItemListBean> CREATOR = new Parcelable.Creator<ItemListBean>() {
                        @Override
                        public ItemListBean createFromParcel(Parcel source) {
                            return new ItemListBean(source);
                        }

                        @Override
                        public ItemListBean[] newArray(int size) {
                            return new ItemListBean[size];
                        }
                    };

                    /**
                     * Second-level item with the same field names as ItemListBean, except that
                     * unit is a double and childs holds ChildsBean and is parceled with writeList
                     * rather than writeTypedList.
                     */
                    public static class ChildsBeanX implements Parcelable {
                        private String computeStrategy;
                        private String dbname;
                        private int examine;
                        private int id;
                        private String itemName;
                        private int lowLimit;
                        private int parentId;
                        private int passScore;
                        private String ptcode;
                        private long splitKey;
                        private int totalScore;
                        /**
                         * A double, parceled with writeDouble and readDouble; the other two item
                         * levels store unit as an int.
                         */
                        private double unit;
                        private int upperLimit;
                        private int used;
                        private List<ChildsBean> childs;

                        public String getComputeStrategy() {
                            return computeStrategy;
                        }

                        public void setComputeStrategy(String computeStrategy) {
                            this.computeStrategy = computeStrategy;
                        }

                        public String getDbname() {
                            return dbname;
                        }

                        public void setDbname(String dbname) {
                            this.dbname = dbname;
                        }

                        public int getExamine() {
                            return examine;
                        }

                        public void setExamine(int examine) {
                            this.examine = examine;
                        }

                        public int getId() {
                            return id;
                        }

                        public void setId(int id) {
                            this.id = id;
                        }

                        public String getItemName() {
                            return itemName;
                        }

                        public void setItemName(String itemName) {
                            this.itemName = itemName;
                        }

                        public int getLowLimit() {
                            return lowLimit;
                        }

                        public void setLowLimit(int lowLimit) {
                            this.lowLimit = lowLimit;
                        }

                        public int getParentId() {
                            return parentId;
                        }

                        public void setParentId(int parentId) {
                            this.parentId = parentId;
                        }

                        public int getPassScore() {
                            return passScore;
                        }

                        public void setPassScore(int passScore) {
                            this.passScore = passScore;
                        }

                        public String getPtcode() {
                            return ptcode;
                        }

                        public void setPtcode(String ptcode) {
                            this.ptcode = ptcode;
                        }

                        public long getSplitKey() {
                            return splitKey;
                        }

                        public void setSplitKey(long splitKey) {
                            this.splitKey = splitKey;
                        }

                        public int getTotalScore() {
                            return totalScore;
                        }

                        public void setTotalScore(int totalScore) {
                            this.totalScore = totalScore;
                        }

                        /**
                         * Returns the double as stored; callers expecting an int, as at the other
                         * item levels, must convert it themselves.
                         */
                        public double getUnit() {
                            return unit;
                        }

                        public void setUnit(double unit) {
                            this.unit = unit;
                        }

                        public int getUpperLimit() {
                            return upperLimit;
                        }

                        public void setUpperLimit(int upperLimit) {
                            this.upperLimit = upperLimit;
                        }

                        public int getUsed() {
                            return used;
                        }

                        public void setUsed(int used) {
                            this.used = used;
                        }

                        public List<ChildsBean> getChilds() {
                            return childs;
                        }

                        public void setChilds(List<ChildsBean> childs) {
                            this.childs = childs;
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        /**
                         * Same sequence as ItemListBean except for the double unit and the tagged
                         * child list; the Parcel constructor below follows it exactly.
                         */
                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeString(this.computeStrategy);
                            dest.writeString(this.dbname);
                            dest.writeInt(this.examine);
                            dest.writeInt(this.id);
                            dest.writeString(this.itemName);
                            dest.writeInt(this.lowLimit);
                            dest.writeInt(this.parentId);
                            dest.writeInt(this.passScore);
                            dest.writeString(this.ptcode);
                            dest.writeLong(this.splitKey);
                            dest.writeInt(this.totalScore);
                            // writeDouble writes eight bytes where ItemListBean writes four for
                            // unit, so the two layouts differ even though the field names are the
                            // same.
                            dest.writeDouble(this.unit);
                            dest.writeInt(this.upperLimit);
                            dest.writeInt(this.used);
                            // writeList tags each child with its class name, so readList can
                            // rebuild it without an explicit CREATOR.
                            dest.writeList(this.childs);
                        }

                        /**
                         * All fields start at Java defaults.
                         */
                        public ChildsBeanX() {
                        }

                        /**
                         * Reads fields in write order; unit is read with readDouble to match
                         * writeDouble.
                         */
                        protected ChildsBeanX(Parcel in) {
                            this.computeStrategy = in.readString();
                            this.dbname = in.readString();
                            this.examine = in.readInt();
                            this.id = in.readInt();
                            this.itemName = in.readString();
                            this.lowLimit = in.readInt();
                            this.parentId = in.readInt();
                            this.passScore = in.readInt();
                            this.ptcode = in.readString();
                            this.splitKey = in.readLong();
                            this.totalScore = in.readInt();
                            this.unit = in.readDouble();
                            this.upperLimit = in.readInt();
                            this.used = in.readInt();
                            // readList fills this new list, so childs is non-null after
                            // unparceling even when null was written.
                            this.childs = new ArrayList<ChildsBean>();
                            in.readList(this.childs, ChildsBean.class.getClassLoader());
                        }

                        /**
                         * Used by ItemListBean's createTypedArrayList for its childs list.
                         */
                        public static final Parcelable.Creator<ChildsBeanX> CREATOR = new Parcelable.Creator<ChildsBeanX>() {
                            @Override
                            public ChildsBeanX createFromParcel(Parcel source) {
                                return new ChildsBeanX(source);
                            }

                            @Override
                            public ChildsBeanX[] newArray(int size) {
                                return new ChildsBeanX[size];
                            }
                        };

                        /**
                         * Leaf-capable item whose childs list holds more ChildsBean, so the tree
                         * can nest to any depth. Parceling recurses through writeList, writeValue
                         * and writeToParcel on every child, so the links must form a tree; a list
                         * that contains one of its own ancestors would make writeToParcel recurse
                         * without end.
                         */
                        public static class ChildsBean implements Parcelable {
                            private String computeStrategy;
                            private String dbname;
                            private int examine;
                            private int id;
                            private String itemName;
                            private int lowLimit;
                            private int parentId;
                            private int passScore;
                            private String ptcode;
                            private long splitKey;
                            private int totalScore;
                            /**
                             * An int here, written with writeInt, unlike the double in
                             * ChildsBeanX.
                             */
                            private int unit;
                            private int upperLimit;
                            private int used;
                            /**
                             * Same type as the enclosing class; an empty or null list ends the
                             * recursion at this node.
                             */
                            private List<ChildsBean> childs;

                            public String getComputeStrategy() {
                                return computeStrategy;
                            }

                            public void setComputeStrategy(String computeStrategy) {
                                this.computeStrategy = computeStrategy;
                            }

                            public String getDbname() {
                                return dbname;
                            }

                            public void setDbname(String dbname) {
                                this.dbname = dbname;
                            }

                            public int getExamine() {
                                return examine;
                            }

                            public void setExamine(int examine) {
                                this.examine = examine;
                            }

                            public int getId() {
                                return id;
                            }

                            public void setId(int id) {
                                this.id = id;
                            }

                            public String getItemName() {
                                return itemName;
                            }

                            public void setItemName(String itemName) {
                                this.itemName = itemName;
                            }

                            public int getLowLimit() {
                                return lowLimit;
                            }

                            public void setLowLimit(int lowLimit) {
                                this.lowLimit = lowLimit;
                            }

                            public int getParentId() {
                                return parentId;
                            }

                            public void setParentId(int parentId) {
                                this.parentId = parentId;
                            }

                            public int getPassScore() {
                                return passScore;
                            }

                            public void setPassScore(int passScore) {
                                this.passScore = passScore;
                            }

                            public String getPtcode() {
                                return ptcode;
                            }

                            public void setPtcode(String ptcode) {
                                this.ptcode = ptcode;
                            }

                            public long getSplitKey() {
                                return splitKey;
                            }

                            public void setSplitKey(long splitKey) {
                                this.splitKey = splitKey;
                            }

                            public int getTotalScore() {
                                return totalScore;
                            }

                            public void setTotalScore(int totalScore) {
                                this.totalScore = totalScore;
                            }

                            public int getUnit() {
                                return unit;
                            }

                            public void setUnit(int unit) {
                                this.unit = unit;
                            }

                            public int getUpperLimit() {
                                return upperLimit;
                            }

                            public void setUpperLimit(int upperLimit) {
                                this.upperLimit = upperLimit;
                            }

                            public int getUsed() {
                                return used;
                            }

                            public void setUsed(int used) {
                                this.used = used;
                            }

                            public List<ChildsBean> getChilds() {
                                return childs;
                            }

                            public void setChilds(List<ChildsBean> childs) {
                                this.childs = childs;
                            }

                            @Override
                            public int describeContents() {
                                return 0;
                            }

                            /**
                             * Same order as ItemListBean's writeToParcel, with the child list
                             * written by writeList; the Parcel constructor reads in the same
                             * order.
                             */
                            @Override
                            public void writeToParcel(Parcel dest, int flags) {
                                dest.writeString(this.computeStrategy);
                                dest.writeString(this.dbname);
                                dest.writeInt(this.examine);
                                dest.writeInt(this.id);
                                dest.writeString(this.itemName);
                                dest.writeInt(this.lowLimit);
                                dest.writeInt(this.parentId);
                                dest.writeInt(this.passScore);
                                dest.writeString(this.ptcode);
                                dest.writeLong(this.splitKey);
                                dest.writeInt(this.totalScore);
                                dest.writeInt(this.unit);
                                dest.writeInt(this.upperLimit);
                                dest.writeInt(this.used);
                                // Each child goes through writeValue, which for a Parcelable
                                // writes its class name and then calls its writeToParcel, nesting
                                // one level deeper.
                                dest.writeList(this.childs);
                            }

                            public ChildsBean() {
                            }

                            /**
                             * Reads fields in write order, then rebuilds the children, which
                             * recursively reads each nested level.
                             */
                            protected ChildsBean(Parcel in) {
                                this.computeStrategy = in.readString();
                                this.dbname = in.readString();
                                this.examine = in.readInt();
                                this.id = in.readInt();
                                this.itemName = in.readString();
                                this.lowLimit = in.readInt();
                                this.parentId = in.readInt();
                                this.passScore = in.readInt();
                                this.ptcode = in.readString();
                                this.splitKey = in.readLong();
                                this.totalScore = in.readInt();
                                this.unit = in.readInt();
                                this.upperLimit = in.readInt();
                                this.used = in.readInt();
                                // A fresh list is made at every level, so each node's childs is
                                // non-null after unparceling.
                                this.childs = new ArrayList<ChildsBean>();
                                // The ChildsBean class loader resolves the class name stored with
                                // each child, and its CREATOR rebuilds it.
                                in.readList(this.childs, ChildsBean.class.getClassLoader());
                            }

                            /**
                             * Used by readList, through readValue, to rebuild children at every
                             * level of the tree.
                             */
                            public static final Parcelable.Creator<ChildsBean> CREATOR = new Parcelable.Creator<ChildsBean>() {
                                @Override
                                public ChildsBean createFromParcel(Parcel source) {
                                    return new ChildsBean(source);
                                }

                                @Override
                                public ChildsBean[] newArray(int size) {
                                    return new ChildsBean[size];
                                }
                            };
                        }
                    }
                }
            }

            /**
             * The stage record: identifiers, ordering, start time, status, title, type, a score
             * and an ExtInfoBean with its own start time and score.
             */
            public static class StageBean implements Parcelable {


                /**
                 * Declared first but written and read last; the Parcel layout follows
                 * writeToParcel, not declaration order.
                 */
                private int score;
                private ExtInfoBean extInfo;
                private String guideName;
                private int id;
                private int sort;
                private long splitKey;
                /**
                 * Stored separately from ExtInfoBean.StartTime; nothing here keeps the two in
                 * step.
                 */
                private long startTime;
                private int status;
                private String title;
                private int type;

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public ExtInfoBean getExtInfo() {
                    return extInfo;
                }

                public void setExtInfo(ExtInfoBean extInfo) {
                    this.extInfo = extInfo;
                }

                public String getGuideName() {
                    return guideName;
                }

                public void setGuideName(String guideName) {
                    this.guideName = guideName;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public long getSplitKey() {
                    return splitKey;
                }

                public void setSplitKey(long splitKey) {
                    this.splitKey = splitKey;
                }

                public long getStartTime() {
                    return startTime;
                }

                public void setStartTime(long startTime) {
                    this.startTime = startTime;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes extInfo first and score last, ten values in all; the Parcel constructor
                 * must keep this same order.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // writeParcelable stores ExtInfoBean's class name and contents, or a null
                    // marker when extInfo is null.
                    dest.writeParcelable(this.extInfo, flags);
                    dest.writeString(this.guideName);
                    dest.writeInt(this.id);
                    dest.writeInt(this.sort);
                    dest.writeLong(this.splitKey);
                    dest.writeLong(this.startTime);
                    dest.writeInt(this.status);
                    dest.writeString(this.title);
                    dest.writeInt(this.type);
                    // Score is written last here, so a new field should go after it in both this
                    // method and the constructor.
                    dest.writeInt(this.score);
                }

                /**
                 * All fields start at Java defaults, with extInfo null.
                 */
                public StageBean() {
                }

                /**
                 * Reads extInfo first, resolving its class through the ExtInfoBean class loader.
                 */
                protected StageBean(Parcel in) {
                    this.extInfo = in.readParcelable(ExtInfoBean.class.getClassLoader());
                    this.guideName = in.readString();
                    this.id = in.readInt();
                    this.sort = in.readInt();
                    this.splitKey = in.readLong();
                    this.startTime = in.readLong();
                    this.status = in.readInt();
                    this.title = in.readString();
                    this.type = in.readInt();
                    // Last value in the layout, read to match the final writeInt in writeToParcel.
                    this.score = in.readInt();
                }

                /**
                 * Used by readParcelable in StagePersonDataBean to rebuild stage.
                 */
                public static final Parcelable.Creator<StageBean> CREATOR = new Parcelable.Creator<StageBean>() {
                    @Override
                    public StageBean createFromParcel(Parcel source) {
                        return new StageBean(source);
                    }

                    @Override
                    public StageBean[] newArray(int size) {
                        return new StageBean[size];
                    }
                };

                /**
                 * Extra stage data: a start time, a lock value kept as a string and a double
                 * score. It holds no reference back to StageBean.
                 */
                public static class ExtInfoBean implements Parcelable {
                    /**
                     * Starts with a capital letter, so the setter below can assign it without
                     * this; the parameter name differs only in case.
                     */
                    private long StartTime;
                    private String isLock;
                    /**
                     * A double, separate from StageBean's int score; the two are not derived from
                     * each other.
                     */
                    private double score;

                    public long getStartTime() {
                        return StartTime;
                    }

                    public void setStartTime(long startTime) {
                        StartTime = startTime;
                    }

                    public String getIsLock() {
                        return isLock;
                    }

                    public void setIsLock(String isLock) {
                        this.isLock = isLock;
                    }

                    public double getScore() {
                        return score;
                    }

                    public void setScore(double score) {
                        this.score = score;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Three values in order: long, string, double; the Parcel constructor reads
                     * the same three.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeLong(this.StartTime);
                        dest.writeString(this.isLock);
                        dest.writeDouble(this.score);
                    }

                    /**
                     * All three fields start at Java defaults.
                     */
                    public ExtInfoBean() {
                    }

                    /**
                     * Reads the long, string and double in the order they were written.
                     */
                    protected ExtInfoBean(Parcel in) {
                        this.StartTime = in.readLong();
                        this.isLock = in.readString();
                        this.score = in.readDouble();
                    }

                    /**
                     * Used by readParcelable in StageBean to rebuild extInfo.
                     */
                    public static final Parcelable.Creator<ExtInfoBean> CREATOR = new Parcelable.Creator<ExtInfoBean>() {
                        @Override
                        public ExtInfoBean createFromParcel(Parcel source) {
                            return new ExtInfoBean(source);
                        }

                        @Override
                        public ExtInfoBean[] newArray(int size) {
                            return new ExtInfoBean[size];
                        }
                    };
                }
            }

            /**
             * A tool attached to a stage, identified by id, toolsId and stageId, with a sort
             * value, status, creation time and an ExInfoBean of extra data. Used both per stage
             * and in CBean's own tool list.
             */
            public static class StageToolsListBean implements Parcelable {
                private long createTime;
                private String dbname;
                private int id;
                private String name;
                private String ptcode;
                private int sort;
                private long splitKey;
                private int stageId;
                private int status;
                private int toolsId;
                /**
                 * Parceled with writeValue and readValue rather than writeParcelable, so the value
                 * carries a type tag and may be null.
                 */
                private ExInfoBean extInfo;

                /**
                 * Quotes the string fields and calls ExInfoBean.toString for extInfo; this is the
                 * only class in the tree that prints its own fields.
                 */
                @Override
                public String toString() {
                    return "StageToolsListBean{" +
                            "createTime=" + createTime +
                            ", dbname='" + dbname + '\'' +
                            ", id=" + id +
                            ", name='" + name + '\'' +
                            ", ptcode='" + ptcode + '\'' +
                            ", sort=" + sort +
                            ", splitKey=" + splitKey +
                            ", stageId=" + stageId +
                            ", status=" + status +
                            ", toolsId=" + toolsId +
                            ", extInfo=" + extInfo +
                            '}';
                }

                public ExInfoBean getExtInfo() {
                    return extInfo;
                }

                public void setExtInfo(ExInfoBean extInfo) {
                    this.extInfo = extInfo;
                }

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

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPtcode() {
                    return ptcode;
                }

                public void setPtcode(String ptcode) {
                    this.ptcode = ptcode;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public long getSplitKey() {
                    return splitKey;
                }

                public void setSplitKey(long splitKey) {
                    this.splitKey = splitKey;
                }

                public int getStageId() {
                    return stageId;
                }

                public void setStageId(int stageId) {
                    this.stageId = stageId;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getToolsId() {
                    return toolsId;
                }

                public void setToolsId(int toolsId) {
                    this.toolsId = toolsId;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Ten typed values followed by extInfo; the Parcel constructor must read them in
                 * the same order.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeLong(this.createTime);
                    dest.writeString(this.dbname);
                    dest.writeInt(this.id);
                    dest.writeString(this.name);
                    dest.writeString(this.ptcode);
                    dest.writeInt(this.sort);
                    dest.writeLong(this.splitKey);
                    dest.writeInt(this.stageId);
                    dest.writeInt(this.status);
                    dest.writeInt(this.toolsId);
                    // writeValue writes a type tag before the value, so a null extInfo is encoded
                    // as null; a type writeValue cannot marshal raises a RuntimeException here.
                    dest.writeValue(this.extInfo);
                }

                /**
                 * All fields start at Java defaults, with extInfo null.
                 */
                public StageToolsListBean() {
                }

                /**
                 * Follows writeToParcel; createTypedArrayList in CBean and StagePersonDataBean
                 * reaches this through CREATOR.
                 */
                protected StageToolsListBean(Parcel in) {
                    this.createTime = in.readLong();
                    this.dbname = in.readString();
                    this.id = in.readInt();
                    this.name = in.readString();
                    this.ptcode = in.readString();
                    this.sort = in.readInt();
                    this.splitKey = in.readLong();
                    this.stageId = in.readInt();
                    this.status = in.readInt();
                    this.toolsId = in.readInt();
                    // readValue returns an Object, cast here; it is null when null was written,
                    // and the ExInfoBean class loader lets the stored class name be resolved.
                    this.extInfo = (ExInfoBean) in.readValue(ExInfoBean.class.getClassLoader());
                }

                /**
                 * Supplied explicitly to createTypedArrayList, since writeTypedList stores no
                 * class name.
                 */
                public static final Parcelable.Creator<StageToolsListBean> CREATOR = new Parcelable.Creator<StageToolsListBean>() {
                    @Override
                    public StageToolsListBean createFromParcel(Parcel source) {
                        return new StageToolsListBean(source);
                    }

                    @Override
                    public StageToolsListBean[] newArray(int size) {
                        return new StageToolsListBean[size];
                    }
                };
            }
        }
    }

    /**
     * Status values for the whole result: a flag, an action count, a date string, a frequency, a
     * double total and an ExamineTotalBean summary.
     */
    public static class OthermapperBean implements Parcelable {

        private boolean isOpenStage;//阶段任务页面是否打开


        /**
         * Spelled with a lowercase n, unlike PersonDataListBean.actNum3; the two are separate
         * fields on separate classes.
         */
        private int actnum3;
        private String dateTime;
        private ExamineTotalBean examine_total;
        private int frequency;
        /**
         * A double here, while PersonDataListBean.total is an int.
         */
        private double total;

        /**
         * The getter keeps the field's name and the setter drops the is prefix; both read and
         * write the same field.
         */
        public boolean isOpenStage() {
            return isOpenStage;
        }

        public void setOpenStage(boolean openStage) {
            isOpenStage = openStage;
        }

        public int getActnum3() {
            return actnum3;
        }

        public void setActnum3(int actnum3) {
            this.actnum3 = actnum3;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public ExamineTotalBean getExamine_total() {
            return examine_total;
        }

        public void setExamine_total(ExamineTotalBean examine_total) {
            this.examine_total = examine_total;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes five values in a different order from the declarations, with the flag last; the
         * Parcel constructor reads in this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.actnum3);
            dest.writeString(this.dateTime);
            // writeParcelable stores the summary's class name, or a null marker when examine_total
            // is null.
            dest.writeParcelable(this.examine_total, flags);
            dest.writeInt(this.frequency);
            dest.writeDouble(this.total);
            // The boolean is stored as a single byte, 1 for true and 0 for false.
            dest.writeByte(this.isOpenStage ? (byte) 1 : (byte) 0);
        }

        /**
         * All fields start at Java defaults, with isOpenStage false.
         */
        public OthermapperBean() {
        }

        /**
         * Reads mirror writeToParcel in the same six positions.
         */
        protected OthermapperBean(Parcel in) {
            this.actnum3 = in.readInt();
            this.dateTime = in.readString();
            this.examine_total = in.readParcelable(ExamineTotalBean.class.getClassLoader());
            this.frequency = in.readInt();
            this.total = in.readDouble();
            // Any nonzero byte reads back as true, so only 0 means false.
            this.isOpenStage = in.readByte() != 0;
        }

        /**
         * Used by readParcelable in the root bean to rebuild othermapper.
         */
        public static final Parcelable.Creator<OthermapperBean> CREATOR = new Parcelable.Creator<OthermapperBean>() {
            @Override
            public OthermapperBean createFromParcel(Parcel source) {
                return new OthermapperBean(source);
            }

            @Override
            public OthermapperBean[] newArray(int size) {
                return new OthermapperBean[size];
            }
        };

        /**
         * Examination summary with the same fields as StageExamineBean, reusing ItemListBean for
         * its items. The item list is parceled with writeList here, not writeTypedList, so the two
         * classes' Parcel layouts differ even though their fields match.
         */
        public static class ExamineTotalBean implements Parcelable {

            private String dbname;
            private String examineRule;
            private int id;
            private int isSingle;
            private String name;
            private int passScore;
            private long splitKey;
            private int stageId;
            private int status;
            private int totalScore;
            /**
             * Elements are the same ItemListBean class used in StageExamineBean, so the item tree
             * below them is parceled the same way.
             */
            private List<CBean.StagePersonDataBean.StageExamineBean.ItemListBean> itemList;

            public String getDbname() {
                return dbname;
            }

            public void setDbname(String dbname) {
                this.dbname = dbname;
            }

            public String getExamineRule() {
                return examineRule;
            }

            public void setExamineRule(String examineRule) {
                this.examineRule = examineRule;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsSingle() {
                return isSingle;
            }

            public void setIsSingle(int isSingle) {
                this.isSingle = isSingle;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPassScore() {
                return passScore;
            }

            public void setPassScore(int passScore) {
                this.passScore = passScore;
            }

            public long getSplitKey() {
                return splitKey;
            }

            public void setSplitKey(long splitKey) {
                this.splitKey = splitKey;
            }

            public int getStageId() {
                return stageId;
            }

            public void setStageId(int stageId) {
                this.stageId = stageId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(int totalScore) {
                this.totalScore = totalScore;
            }

            public List<CBean.StagePersonDataBean.StageExamineBean.ItemListBean> getItemList() {
                return itemList;
            }

            public void setItemList(List<CBean.StagePersonDataBean.StageExamineBean.ItemListBean> itemList) {
                this.itemList = itemList;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Ten scalar fields in declaration order, then the item list; the Parcel constructor
             * reads the same sequence.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.dbname);
                dest.writeString(this.examineRule);
                dest.writeInt(this.id);
                dest.writeInt(this.isSingle);
                dest.writeString(this.name);
                dest.writeInt(this.passScore);
                dest.writeLong(this.splitKey);
                dest.writeInt(this.stageId);
                dest.writeInt(this.status);
                dest.writeInt(this.totalScore);
                // writeList tags each ItemListBean with its class name, which readList below
                // depends on.
                dest.writeList(this.itemList);
            }

            /**
             * All fields start at Java defaults.
             */
            public ExamineTotalBean() {
            }

            /**
             * Reads fields in the order writeToParcel wrote them.
             */
            protected ExamineTotalBean(Parcel in) {
                this.dbname = in.readString();
                this.examineRule = in.readString();
                this.id = in.readInt();
                this.isSingle = in.readInt();
                this.name = in.readString();
                this.passScore = in.readInt();
                this.splitKey = in.readLong();
                this.stageId = in.readInt();
                this.status = in.readInt();
                this.totalScore = in.readInt();
                // readList fills this new list, so itemList is non-null after unparceling even
                // when null was written, unlike in StageExamineBean.
                this.itemList = new ArrayList<CBean.StagePersonDataBean.StageExamineBean.ItemListBean>();
                // The ItemListBean class loader resolves each element's stored class name, and
                // that class's CREATOR rebuilds it.
                in.readList(this.itemList, CBean.StagePersonDataBean.StageExamineBean.ItemListBean.class.getClassLoader());
            }

            /**
             * Used by readParcelable in OthermapperBean to rebuild examine_total.
             */
            public static final Parcelable.Creator<ExamineTotalBean> CREATOR = new Parcelable.Creator<ExamineTotalBean>() {
                @Override
                public ExamineTotalBean createFromParcel(Parcel source) {
                    return new ExamineTotalBean(source);
                }

                @Override
                public ExamineTotalBean[] newArray(int size) {
                    return new ExamineTotalBean[size];
                }
            };
        }
    }
}
