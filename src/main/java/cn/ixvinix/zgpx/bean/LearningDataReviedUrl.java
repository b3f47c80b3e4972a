/*
 * Holds a course name and a video id together with a play flag, as a Serializable bean with
 * getter/setter pairs.
 */
package cn.ixvinix.zgpx.bean;

import java.io.Serializable;

public class LearningDataReviedUrl implements Serializable {
    /**
     * Defaults to false until setPlay is called.
     */
    private boolean play;
    private String coursename;
    private String vid;

    @Override
    public String toString() {
        // Prints only coursename and vid. The play flag does not appear in the output.
        return "LearningDataReviedUrl{" +
                "coursename='" + coursename + '\'' +
                ", vid='" + vid + '\'' +
                '}';
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
