/*
 * Entry point the view calls to request a homework page.
 */
package cn.ixvinix.zgpx.homework;

public abstract interface HomeWorkPresenter
{
  public abstract void loadHomeWork(int page, boolean refresh, int stageId);
}
