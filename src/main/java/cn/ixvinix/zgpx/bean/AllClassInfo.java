/*
 * Holds a server reply whose c object sorts class entries into five role lists, alongside a status
 * string such as SUCCESS. Callers read getC() and then the list for the role they need, and every
 * list element is a ClassInfo. The two toString methods nest, so printing the outer object also
 * prints each list.
 */
package cn.ixvinix.zgpx.bean;

import java.util.List;

public class AllClassInfo {

    /**
     * c : {"expert":[],"manager":[],"student":[],"teacher":[],"proManager":[]}
     * status : SUCCESS
     */

    private CBean c;
    private String status;

    /**
     * Prints c through CBean.toString, which in turn prints each ClassInfo list.
     */
    @Override
    public String toString() {
        return "AllClassInfo{" +
                "c=" + c +
                ", status='" + status + '\'' +
                '}';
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

    /**
     * Groups the reply's ClassInfo entries under the role keys expert, manager, student, teacher
     * and proManager. A list may arrive empty, as in the sample, and a role key missing from the
     * reply leaves that list null, so check before iterating.
     */
    public static class CBean {
        private List<ClassInfo> expert;
        private List<ClassInfo> manager;
        private List<ClassInfo> student;
        private List<ClassInfo> teacher;
        private List<ClassInfo> proManager;

        @Override
        public String toString() {
            return "CBean{" +
                    "expert=" + expert +
                    ", manager=" + manager +
                    ", student=" + student +
                    ", teacher=" + teacher +
                    ", proManager=" + proManager +
                    '}';
        }

        public List<ClassInfo> getProManager() {
            return proManager;
        }

        public void setProManager(List<ClassInfo> proManager) {
            this.proManager = proManager;
        }

        public List<ClassInfo> getExpert() {
            return expert;
        }

        public void setExpert(List<ClassInfo> expert) {
            this.expert = expert;
        }

        public List<ClassInfo> getManager() {
            return manager;
        }

        public void setManager(List<ClassInfo> manager) {
            this.manager = manager;
        }

        public List<ClassInfo> getStudent() {
            return student;
        }

        public void setStudent(List<ClassInfo> student) {
            this.student = student;
        }

        public List<ClassInfo> getTeacher() {
            return teacher;
        }

        public void setTeacher(List<ClassInfo> teacher) {
            this.teacher = teacher;
        }

    }
}
