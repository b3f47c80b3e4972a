/*
 * Contains no members; any meaning comes from its type alone.
 */
package cn.ixvinix.zgpx.event;

public class ReservedBean {
}
