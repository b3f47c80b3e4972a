/*
 * Callbacks the presenter uses to drive the homework screen; the refresh flag says whether a
 * result replaces the list or adds a page.
 */
package cn.ixvinix.zgpx.homework;

import android.content.Context;

import cn.ixvinix.zgpx.bean.homework.HomeWork;

public abstract interface HomeWorkView
{
  public abstract void showLoading();

  public abstract void hideLoading();

  public abstract Context getContext();

  public abstract void showError(String message, Throwable throwable, boolean refresh);

  public abstract void showHomeWork(HomeWork work, boolean refresh);
}
