/*
 * Passes requests from HomeWorkView to a HomeWorkModelImpl it creates itself, registering itself
 * as that model's callback. Each result or error calls hideLoading and then hands the result and
 * the unchanged refresh flag back to the view.
 */
package cn.ixvinix.zgpx.homework;

import android.content.Context;

import cn.ixvinix.zgpx.bean.homework.HomeWork;

public class HomeWorkPresenterImpl
  implements HomeWorkModel.HomeWorkCallback, HomeWorkPresenter
{
  private HomeWorkModel model;
  private HomeWorkView view;
  private Context context;

  public HomeWorkPresenterImpl(HomeWorkView view)
  {
    this.view = view;
    // The view's context must be ready when this runs, since the model reads stored ids through
    // it.
    this.context = view.getContext();
    this.model = new HomeWorkModelImpl(this.context);
  }

  public void loadHomeWork(int page, boolean refresh, int stageId)
  {
    if (this.view != null)
      this.view.showLoading();
    this.model.requestHomeWork(page, refresh, stageId, this);
  }

  public void onSuccess(HomeWork work, boolean refresh)
  {
    if (this.view != null)
    {
      this.view.hideLoading();
      this.view.showHomeWork(work, refresh);
    }
  }

  public void onError(String message, Throwable throwable, boolean refresh)
  {
    if (this.view != null)
    {
      this.view.hideLoading();
      this.view.showError(message, throwable, refresh);
    }
  }
}
