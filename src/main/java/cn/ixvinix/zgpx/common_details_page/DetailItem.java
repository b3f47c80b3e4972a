package cn.ixvinix.zgpx.common_details_page;

/**
 * Only getters are declared and nothing here assigns the fields, so a plain instance reports count
 * 0 and null strings.
 */
public class DetailItem {

    private String name;

    private String description;

    private int count;

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
