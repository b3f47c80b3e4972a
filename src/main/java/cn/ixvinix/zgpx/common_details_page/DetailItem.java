/*
 * Read-only holder of a name, description, count, URL and status for one detail entry; only
 * getters are declared, with no constructor or setters.
 */
package cn.ixvinix.zgpx.common_details_page;

public class DetailItem {

    private String name;

    private String description;

    private int count;

    private String url;

    private int status;

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }
}
