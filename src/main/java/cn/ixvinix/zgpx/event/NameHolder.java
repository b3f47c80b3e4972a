/*
 * Immutable holder for one name string, set once in the constructor.
 */
package cn.ixvinix.zgpx.event;

public class NameHolder {
    private final String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
