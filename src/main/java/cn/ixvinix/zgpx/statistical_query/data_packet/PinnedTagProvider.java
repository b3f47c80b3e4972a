/*
 * Contract for types that supply a string tag through getPinnedTag.
 */
package cn.ixvinix.zgpx.statistical_query.data_packet;

public interface PinnedTagProvider {

    String getPinnedTag();

}
