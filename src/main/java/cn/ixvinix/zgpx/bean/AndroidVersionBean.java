/*
 * Carries the reply that describes the latest Android release: status at the top, then
 * c.mobileVersions with the release notes, display name, package address and version. The nested
 * classes mirror the reply's nesting one to one. Each toString uses ToStringBuilder, so logging
 * the outer bean prints the whole chain in ClassName@hash[field=value] form.
 */
package cn.ixvinix.zgpx.bean;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class AndroidVersionBean {

    /**
     * c : {"mobileVersions":{"content":"更新内容","verName":"1.0.0","mobileUrl":"...","version":"100"}}
     * status : SUCCESS
     */

    private CBean c;
    private String status;

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("c", c)
                .append("status", status).toString();
    }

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

    public static class CBean {
        /**
         * mobileVersions : {"content":"更新内容","verName":"1.0.0","mobileUrl":"...","version":"100"}
         */

        private MobileVersionsBean mobileVersions;

        @Override
        public String toString() {
            return new ToStringBuilder(this).append("mobileVersions", mobileVersions).toString();
        }

        public MobileVersionsBean getMobileVersions() {
            return mobileVersions;
        }

        public void setMobileVersions(MobileVersionsBean mobileVersions) {
            this.mobileVersions = mobileVersions;
        }

        /**
         * One release record in which every field is text, including version, which the sample
         * sends as "100" beside the display name "1.0.0".
         */
        public static class MobileVersionsBean {
            /**
             * content : 更新内容
             * verName : 1.0.0
             * mobileUrl : 安装包下载地址
             * version : 100
             */

            private String content;
            /**
             * Address of the installable package, as the sample reply describes it.
             */
            private String mobileUrl;
            private String verName;
            /**
             * Held as a String, so comparing it with an installed version needs an integer parse
             * first: compared as text, "100" sorts before "99" because '1' is less than '9'.
             */
            private String version;

            @Override
            public String toString() {
                return new ToStringBuilder(this).append("mobileUrl", mobileUrl).append("version", version).append("content", content)
                        .append("verName", verName).toString();
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getVerName() {
                return verName;
            }

            public void setVerName(String verName) {
                this.verName = verName;
            }

            public String getMobileUrl() {
                return mobileUrl;
            }

            public void setMobileUrl(String mobileUrl) {
                this.mobileUrl = mobileUrl;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }
    }
}
