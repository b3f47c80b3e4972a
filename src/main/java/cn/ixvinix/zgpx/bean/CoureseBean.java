/*
 * Stores a flat record of twenty-nine String values, among them code, dateTime and
 * statistics_name, together with one statistics_list whose element type is unspecified. Every
 * member is a plain field with a getter and setter pair. No method parses, validates or combines
 * the values, so a field such as dateTime keeps whatever text it was given.
 */
package cn.ixvinix.zgpx.bean;

import java.util.List;

public class CoureseBean {

    /**
     * Every scalar here is a String, so a caller that wants a number from any of them must parse
     * it and handle text that does not parse, for example the NumberFormatException thrown by
     * Integer.parseInt.
     */
    private String biaozhun;
    private String bpl;
    private String btj;
    private String bx;
    private String code;
    private String cypl;
    private String cyxz;
    private String cyzt;
    /**
     * Kept as raw text with no format imposed, so comparing or sorting two records by it works
     * only as string comparison.
     */
    private String dateTime;
    private String fb;
    private String hf;
    private String jxfs;
    private String pl;
    /**
     * The underscore carries through to getStatistics_name and setStatistics_name, so
     * property-name based access must use statistics_name as written.
     */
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
     * The wildcard type lets any list be stored, but code reading it sees its elements only as
     * Object and cannot add to it, except null, without a cast; it is null until set.
     */
    private List<?> statistics_list;

    public String getBiaozhun() {
        return biaozhun;
    }

    public void setBiaozhun(String biaozhun) {
        this.biaozhun = biaozhun;
    }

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

    /**
     * Returns the stored reference itself, so changes made through it affect this bean.
     */
    public List<?> getStatistics_list() {
        return statistics_list;
    }

    public void setStatistics_list(List<?> statistics_list) {
        this.statistics_list = statistics_list;
    }
}
