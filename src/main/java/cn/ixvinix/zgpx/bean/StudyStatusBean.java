/*
 * Holds a result made of three parts: a CBean with two lists, an OthermapperBean of score and
 * count fields, and a status string. The whole tree passes between Android components as a
 * Parcelable. StudyStatusBean.writeToParcel writes c and othermapper with writeParcelable and then
 * status, and the Parcel constructor reads them back in that order through each nested class's
 * CREATOR. CBean's list items, CListBean and PdListBean, are only Serializable, so they travel
 * inside the parcel by Java serialization rather than field by field. Each toString includes the
 * nested values, so printing the root prints the whole tree.
 */
package cn.ixvinix.zgpx.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class StudyStatusBean implements Parcelable{

    /**
     * c and othermapper may be null; writeParcelable records a null marker for them and
     * readParcelable returns null, so nulls survive a round trip.
     */
    private CBean c;
    private OthermapperBean othermapper;
    private String status;

    /**
     * Uses the commons-lang3 ToStringBuilder in its default style, which prints the class name and
     * identity hash followed by the three fields in brackets; the nested beans appear through
     * their own toString.
     */
    public String toString() {
        return new ToStringBuilder(this)
                .append("c", this.c)
                .append("othermapper", this.othermapper)
                .append("status", this.status)
                .toString();
    }

    /**
     * Getters return the stored references, so a caller that changes a returned nested bean
     * changes this one too.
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
     * Parcelable holder for two lists. Both are written and read with writeList and readList,
     * which handle each element generically; because the element classes are Serializable, each
     * element is stored by Java serialization.
     */
    public static class CBean implements Parcelable {
        /**
         * Built by concatenation, unlike the ToStringBuilder used by the outer class; each list
         * prints through List.toString, which calls the elements' own toString.
         */
        public String toString() {
            return "CBean{" + "pdList=" + this.pdList + ", cList=" + this.cList + '}';
        }

        private List<PdListBean> pdList;
        private List<CListBean> cList;

        /**
         * The accessor names keep the field's lower-case c, giving getcList and setcList rather
         * than getCList.
         */
        public List<CListBean> getcList() {
            return cList;
        }

        public void setcList(List<CListBean> cList) {
            this.cList = cList;
        }

        public List<PdListBean> getPdList() {
            return pdList;
        }

        public void setPdList(List<PdListBean> pdList) {
            this.pdList = pdList;
        }

        @Override public int describeContents() {
            return 0;
        }

        /**
         * pdList must be written before cList because the Parcel constructor reads them back in
         * that order; swapping only one side would put PdListBean items into cList.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(this.pdList);
            dest.writeList(this.cList);
        }

        public CBean() {
        }
        /**
         * Starts from fresh empty ArrayLists because readList appends into an existing list; as a
         * result both lists are non-null after unparceling even if they were null when written.
         * The class loaders let the serialized elements' classes be resolved.
         */
        protected CBean(Parcel in) {
            this.pdList = new ArrayList<>();
            this.cList = new ArrayList<>();
            in.readList(this.pdList, PdListBean.class.getClassLoader());
            in.readList(this.cList, CListBean.class.getClassLoader());
        }
        /**
         * Used by readParcelable in StudyStatusBean's Parcel constructor to rebuild c.
         */
        public static final Parcelable.Creator<CBean> CREATOR = new Parcelable.Creator<CBean>() {
            @Override public CBean createFromParcel(Parcel source) {
                return new CBean(source);
            }
            @Override public CBean[] newArray(int size) {
                return new CBean[size];
            }
        };

        /**
         * One row made of ptcode, name, three k fields and three v fields, all Strings. Being
         * Serializable is what lets CBean's writeList store it.
         */
        public static class CListBean implements Serializable {
            public String toString() {
                // Prints all eight fields in declaration order, each quoted; a null field prints
                // as null.
                return "CListBean{" + "ptcode='" + this.ptcode + '\'' + ", name='" + this.name + '\'' + ", k1='" + this.k1 + '\'' + ", k2='" + this.k2 + '\'' + ", k3='" + this.k3 + '\'' + ", v1='" + this.v1 + '\'' + ", v2='" + this.v2 + '\'' + ", v3='" + this.v3 + '\'' + '}';
            }

            private String ptcode;
            private String name;
            private String k1;
            private String k2;
            private String k3;
            private String v1;
            private String v2;
            private String v3;

            public String getPtcode() {
                return ptcode;
            }

            public void setPtcode(String ptcode) {
                this.ptcode = ptcode;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getK1() {
                return k1;
            }

            public void setK1(String k1) {
                this.k1 = k1;
            }

            public String getK2() {
                return k2;
            }

            public void setK2(String k2) {
                this.k2 = k2;
            }

            public String getK3() {
                return k3;
            }

            public void setK3(String k3) {
                this.k3 = k3;
            }

            public String getV1() {
                return v1;
            }

            public void setV1(String v1) {
                this.v1 = v1;
            }

            public String getV2() {
                return v2;
            }

            public void setV2(String v2) {
                this.v2 = v2;
            }

            public String getV3() {
                return v3;
            }

            public void setV3(String v3) {
                this.v3 = v3;
            }
        }
        /**
         * One row whose fields are all Strings except the int biaozhun and the wildcard
         * statistics_list; being Serializable, the whole row goes through Java serialization when
         * CBean is parcelled.
         */
        public static class PdListBean implements Serializable {
            /**
             * Lists the fields alphabetically rather than in declaration order, with
             * statistics_list appended last; a new field shows up here only if it is added by
             * hand.
             */
            public String toString() {
                return new ToStringBuilder(this)
                        .append("biaozhun", this.biaozhun)
                        .append("bpl", this.bpl)
                        .append("btj", this.btj)
                        .append("bx", this.bx)
                        .append("code", this.code)
                        .append("cypl", this.cypl)
                        .append("cyxz", this.cyxz)
                        .append("cyzt", this.cyzt)
                        .append("dateTime", this.dateTime)
                        .append("fb", this.fb)
                        .append("hf", this.hf)
                        .append("jxfs", this.jxfs)
                        .append("pl", this.pl)
                        .append("statistics_name", this.statistics_name)
                        .append("tj", this.tj)
                        .append("wtj", this.wtj)
                        .append("wx", this.wx)
                        .append("xs", this.xs)
                        .append("xx", this.xx)
                        .append("xzbcy", this.xzbcy)
                        .append("xzbpl", this.xzbpl)
                        .append("xzfb", this.xzfb)
                        .append("ypy", this.ypy)
                        .append("yx", this.yx)
                        .append("yxhf", this.yxhf)
                        .append("zcj", this.zcj)
                        .append("zt", this.zt)
                        .append("ztfb", this.ztfb)
                        .append("zxs", this.zxs)
                        .append("statistics_list", this.statistics_list)
                        .toString();
            }

            private String bx;
            private String bpl;
            /**
             * The only int here, so an unset value is 0 rather than null.
             */
            private int biaozhun;
            private String zt;
            private String cyzt;
            private String zxs;
            private String hf;
            private String zcj;
            private String tj;
            private String xzbpl;
            private String ypy;
            private String dateTime;
            private String cypl;
            private String yxhf;
            private String ztfb;
            private String pl;
            private String xzbcy;
            private String statistics_name;
            private String xzfb;
            private String code;
            private String xs;
            private String fb;
            private String btj;
            private String xx;
            private String wtj;
            private String wx;
            private String jxfs;
            private String yx;
            private String cyxz;
            /**
             * The element type is unknown; serializing a PdListBean succeeds only if this list and
             * each of its elements are Serializable, otherwise writing the enclosing CBean to a
             * parcel fails with an exception.
             */
            private List<?> statistics_list;

            public String getBx() {
                return bx;
            }

            public void setBx(String bx) {
                this.bx = bx;
            }

            public String getBpl() {
                return bpl;
            }

            public void setBpl(String bpl) {
                this.bpl = bpl;
            }

            public int getBiaozhun() {
                return biaozhun;
            }

            public void setBiaozhun(int biaozhun) {
                this.biaozhun = biaozhun;
            }

            public String getZt() {
                return zt;
            }

            public void setZt(String zt) {
                this.zt = zt;
            }

            public String getCyzt() {
                return cyzt;
            }

            public void setCyzt(String cyzt) {
                this.cyzt = cyzt;
            }

            public String getZxs() {
                return zxs;
            }

            public void setZxs(String zxs) {
                this.zxs = zxs;
            }

            public String getHf() {
                return hf;
            }

            public void setHf(String hf) {
                this.hf = hf;
            }

            public String getZcj() {
                return zcj;
            }

            public void setZcj(String zcj) {
                this.zcj = zcj;
            }

            public String getTj() {
                return tj;
            }

            public void setTj(String tj) {
                this.tj = tj;
            }

            public String getXzbpl() {
                return xzbpl;
            }

            public void setXzbpl(String xzbpl) {
                this.xzbpl = xzbpl;
            }

            public String getYpy() {
                return ypy;
            }

            public void setYpy(String ypy) {
                this.ypy = ypy;
            }

            public String getDateTime() {
                return dateTime;
            }

            public void setDateTime(String dateTime) {
                this.dateTime = dateTime;
            }

            public String getCypl() {
                return cypl;
            }

            public void setCypl(String cypl) {
                this.cypl = cypl;
            }

            public String getYxhf() {
                return yxhf;
            }

            public void setYxhf(String yxhf) {
                this.yxhf = yxhf;
            }

            public String getZtfb() {
                return ztfb;
            }

            public void setZtfb(String ztfb) {
                this.ztfb = ztfb;
            }

            public String getPl() {
                return pl;
            }

            public void setPl(String pl) {
                this.pl = pl;
            }

            public String getXzbcy() {
                return xzbcy;
            }

            public void setXzbcy(String xzbcy) {
                this.xzbcy = xzbcy;
            }

            public String getStatistics_name() {
                return statistics_name;
            }

            public void setStatistics_name(String statistics_name) {
                this.statistics_name = statistics_name;
            }

            public String getXzfb() {
                return xzfb;
            }

            public void setXzfb(String xzfb) {
                this.xzfb = xzfb;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getXs() {
                return xs;
            }

            public void setXs(String xs) {
                this.xs = xs;
            }

            public String getFb() {
                return fb;
            }

            public void setFb(String fb) {
                this.fb = fb;
            }

            public String getBtj() {
                return btj;
            }

            public void setBtj(String btj) {
                this.btj = btj;
            }

            public String getXx() {
                return xx;
            }

            public void setXx(String xx) {
                this.xx = xx;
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

            public String getJxfs() {
                return jxfs;
            }

            public void setJxfs(String jxfs) {
                this.jxfs = jxfs;
            }

            public String getYx() {
                return yx;
            }

            public void setYx(String yx) {
                this.yx = yx;
            }

            public String getCyxz() {
                return cyxz;
            }

            public void setCyxz(String cyxz) {
                this.cyxz = cyxz;
            }

            public List<?> getStatistics_list() {
                return statistics_list;
            }

            public void setStatistics_list(List<?> statistics_list) {
                this.statistics_list = statistics_list;
            }
        }
    }

        /**
         * Parcelable group of scalar values: the dateTime and khyw Strings, the double total and
         * four ints (examineTotalScore, frequency, actNum3, examinePassScore). It is written field
         * by field rather than serialized.
         */
        public static class OthermapperBean implements Parcelable {
            private String dateTime;
            private int examineTotalScore;
            private int frequency;
            private String khyw;
            private double total;
            private int actNum3;
            private int examinePassScore;

            /**
             * Concatenates all seven fields in declaration order; only the two Strings are quoted.
             */
            public String toString() {
                return "OthermapperBean{" + "dateTime='" + this.dateTime + '\'' + ", examineTotalScore=" + this.examineTotalScore + ", frequency=" + this.frequency + ", khyw='" + this.khyw + '\'' + ", total=" + this.total + ", actNum3=" + this.actNum3 + ", examinePassScore=" + this.examinePassScore + '}';
            }

            public int getExaminePassScore() {
                return examinePassScore;
            }

            public void setExaminePassScore(int examinePassScore) {
                this.examinePassScore = examinePassScore;
            }

            public int getActNum3() {
                return actNum3;
            }

            public void setActNum3(int actNum3) {
                this.actNum3 = actNum3;
            }

            public String getDateTime() {
                return dateTime;
            }

            public void setDateTime(String dateTime) {
                this.dateTime = dateTime;
            }

            public int getExamineTotalScore() {
                return examineTotalScore;
            }

            public void setExamineTotalScore(int examineTotalScore) {
                this.examineTotalScore = examineTotalScore;
            }

            public int getFrequency() {
                return frequency;
            }

            public void setFrequency(int frequency) {
                this.frequency = frequency;
            }

            public String getKhyw() {
                return khyw;
            }

            public void setKhyw(String khyw) {
                this.khyw = khyw;
            }

            public double getTotal() {
                return total;
            }

            public void setTotal(double total) {
                this.total = total;
            }

            @Override public int describeContents() {
                return 0;
            }

            /**
             * Write order is dateTime, examineTotalScore, frequency, khyw, total, actNum3,
             * examinePassScore. The Parcel constructor must read the same types in the same order,
             * because a Parcel carries no field names and a mismatch reads values as the wrong
             * type.
             */
            @Override public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.dateTime);
                dest.writeInt(this.examineTotalScore);
                dest.writeInt(this.frequency);
                dest.writeString(this.khyw);
                dest.writeDouble(this.total);
                dest.writeInt(this.actNum3);
                dest.writeInt(this.examinePassScore);
            }

            public OthermapperBean() {
            }
            /**
             * Mirrors writeToParcel read for read; adding a field means adding a write and a read
             * at the same position in both methods.
             */
            protected OthermapperBean(Parcel in) {
                this.dateTime = in.readString();
                this.examineTotalScore = in.readInt();
                this.frequency = in.readInt();
                this.khyw = in.readString();
                this.total = in.readDouble();
                this.actNum3 = in.readInt();
                this.examinePassScore = in.readInt();
            }
            /**
             * Found by StudyStatusBean's readParcelable call to rebuild othermapper.
             */
            public static final Parcelable.Creator<OthermapperBean> CREATOR = new Parcelable.Creator<OthermapperBean>() {
                @Override public OthermapperBean createFromParcel(Parcel source) {
                    return new OthermapperBean(source);
                }
                @Override public OthermapperBean[] newArray(int size) {
                    return new OthermapperBean[size];
                }
            };
        }

        /**
         * Returns 0 because no file descriptors are written; the nested Parcelables also return 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeParcelable records each nested object's class name before its fields, or a null
         * marker when the field is null; flags are passed through to the nested writers.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.c, flags);
            dest.writeParcelable(this.othermapper, flags);
            dest.writeString(this.status);
        }

        public StudyStatusBean() {
        }
        /**
         * Reads c, othermapper and status in write order; each readParcelable gets the nested
         * class's loader so it can find that class and its CREATOR. A field that was null when
         * written comes back null here, unlike CBean's lists.
         */
        protected StudyStatusBean(Parcel in) {
            this.c = in.readParcelable(CBean.class.getClassLoader());
            this.othermapper = in.readParcelable(OthermapperBean.class.getClassLoader());
            this.status = in.readString();
        }
        /**
         * Entry point for rebuilding a StudyStatusBean from a Parcel; newArray only allocates an
         * empty array of the given size.
         */
        public static final Creator<StudyStatusBean> CREATOR = new Creator<StudyStatusBean>() {
            @Override
            public StudyStatusBean createFromParcel(Parcel source) {
                return new StudyStatusBean(source);
            }
            @Override
            public StudyStatusBean[] newArray(int size) {
                return new StudyStatusBean[size];
            }
        };
    }
