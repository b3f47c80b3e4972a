/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package cn.ixvinix.zgpx.bean;

public class MyNetInfo {
}
