/*
 * Contract for fetching one homework page for a stage; HomeWorkCallback returns the result or the
 * error along with the caller's refresh flag.
 */
package cn.ixvinix.zgpx.homework;

import cn.ixvinix.zgpx.bean.homework.HomeWork;

public abstract interface HomeWorkModel
{
  public abstract void requestHomeWork(int page, boolean refresh, int stageId, HomeWorkCallback callback);

  public static abstract interface HomeWorkCallback
  {
    public abstract void onSuccess(HomeWork work, boolean refresh);

    public abstract void onError(String message, Throwable throwable, boolean refresh);
  }
}
