/*
 * Fetches one page of homework. requestHomeWork reads the project, user and ptcode values stored
 * through SpUtils, builds an ApiService and sends them with the page, a fixed page size of 15 and
 * the stage id, all as strings. The call runs on a new thread, and its result is delivered on the
 * Android main thread. There the callback gets either the HomeWork result or the error message and
 * throwable, together with the refresh flag passed in.
 */
package cn.ixvinix.zgpx.homework;

import android.content.Context;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.homework.HomeWork;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;

public class HomeWorkModelImpl
  implements HomeWorkModel
{
  private Context context;

  public HomeWorkModelImpl(Context context)
  {
    this.context = context;
  }

  public void requestHomeWork(int page, final boolean refresh, int stageId, final HomeWorkModel.HomeWorkCallback callback)
  {
    String projectId = SpUtils.getString(this.context, "nowProjectId");
    String userId = SpUtils.getString(this.context, "homeworkuserid");
    String ptcode = SpUtils.getString(this.context, "ptcode");
    // A new client is created on every call.
    ApiService apiService = (ApiService)RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
    HashMap params = new HashMap();
    params.put("projectId", projectId);
    params.put("userId", userId);
    params.put("ptcode", ptcode);
    // Numbers are sent as text: page 2 and stageId 0 become "2" and "0".
    params.put("curPage", page + "");
    params.put("pageSize", "15");
    params.put("stageId", stageId + "");
    apiService.getHomeWorkList("v339", params).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer()
    {
      public void onSubscribe(Disposable disposable)
      {
      }

      public void onNext(Object obj)
      {
        handleResult((HomeWork) obj);
      }

      public void onError(Throwable throwable)
      {
        throwable.printStackTrace();
        callback.onError(throwable.getMessage(), throwable, refresh);
      }

      public void onComplete()
      {
      }

      public void handleResult(HomeWork work)
      {
        LogUtil.e("---zz--" + work.toString());
        callback.onSuccess(work, refresh);
      }
    });
  }
}
