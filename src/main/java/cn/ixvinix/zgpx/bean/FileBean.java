/*
 * Describes a file by type, URL and name, which are final and set only through a constructor,
 * together with a delete id and a user id. There are no setters, so an instance never changes
 * after it is constructed.
 */
package cn.ixvinix.zgpx.bean;

public class FileBean {
    private final String filetype;
    private final String url;
    private final String name;


    private int delFileId;
    private int userId;

    @Override
    public String toString() {
        // Lists all five fields, with the three text fields in quotes. A null text field prints as
        // null inside those quotes.
        return "FileBean{" +
                "filetype='" + filetype + '\'' +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", delFileId=" + delFileId +
                ", userId=" + userId +
                '}';
    }

    /**
     * Leaves delFileId and userId at 0, so a reader cannot tell an unset id from a real id of 0.
     */
    public FileBean(String filetype, String url, String name) {
        this.filetype = filetype;
        this.url = url;
        this.name = name;
    }

    public FileBean(String filetype, String url, String name, int delFileId, int userId) {
        this.filetype = filetype;
        this.url = url;
        this.name = name;

        this.delFileId = delFileId;
        this.userId = userId;
    }

    public int getDelFileId() {
        return delFileId;
    }

    public int getUserId() {
        return userId;
    }

    public String getFiletype() {
        return filetype;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
