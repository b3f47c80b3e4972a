/*
 * Shows article categories fetched from the server and returns the chosen name and id to the
 * caller with result code 1. onCreate binds the views, sets the listeners and then starts the
 * request. When the response status is SUCCESS and the list is not empty, the list is bound to the
 * adapter and the first category is stored as the default selection. Both tapping a row and
 * tapping the back layout finish with a result. Back returns the default first category, or null
 * extras if the list never loaded.
 */
package cn.ixvinix.zgpx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.CategoryAdapter;
import cn.ixvinix.zgpx.bean.ArticleSpecies;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 选择所需的文章分类
 */
public class ArticleCategoryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The activity itself, used for preference reads and for the adapter.
     */
    private Context context6;
    private ListView categoryList;
    private LinearLayout backLayout;
    private String selectedName;
    private String selectedId;
    /**
     * Set only from a successful response and null until then.
     */
    private List<ArticleSpecies.CBean> categories;
    private CategoryAdapter adapter;
    private ArticleSpecies species;
    /**
     * One intent shared by the row-tap exit and the back exit.
     */
    private Intent resultIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_article_category);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//状态栏透明化
        resultIntent = new Intent();
        context6 = this;
        initViews();
        setListeners();
        loadCategories();
    }

    private void setListeners() {
        backLayout.setOnClickListener(this);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.print("====position--" + position);
                LogUtil.print("====position--" + categories.get(position).getName());
                // Marks the tapped row and passes the list again so the adapter redraws the
                // highlight before the activity finishes.
                adapter.setSelectedPosition(position);
                adapter.setCategories(categories);
                selectedName = categories.get(position).getName();
                // Concatenating with an empty string turns the id into a String extra.
                selectedId = categories.get(position).getId()+"";
                resultIntent.putExtra("name",selectedName);
                resultIntent.putExtra("id",selectedId);
                // Result code 1 is used for both the tap exit and the back exit, so the caller
                // cannot tell them apart.
                setResult(1,resultIntent);
                finish();
            }
        });
    }

    private void loadCategories() {
        String url = UrlConfig.categoryListUrl;
        String projectId = SpUtils.getString(ArticleCategoryActivity.this, "nowProjectId");
        String ptCode = SpUtils.getString(context6, "ptcode");
        String homeworkUserId = SpUtils.getString(context6, "homeworkuserid");
        // GET request with connect and read timeouts of 1000 ms each.
        OkHttpUtils.get().url(url)
                .addParams("projectId", projectId)
                .addParams("ptcode",ptCode)
                .addParams("userId",homeworkUserId)
                .build().connTimeOut(1000).readTimeOut(1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only printed; the list stays empty and the selection stays
                        // null.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        parseResponse(response, i);
                    }

                    public void parseResponse(String response, int i) {
                        LogUtil.print(response);
                        Gson gson = new Gson();
                        species = gson.fromJson(response, new TypeToken<ArticleSpecies>() {
                        }.getType());
                        // The status is compared with the literal "SUCCESS"; any other status
                        // leaves the list unbound.
                        if (species.getStatus().equals("SUCCESS")) {
                            categories = species.getC();
                            // For an empty list no adapter is set and the selection stays null.
                            if (categories.size()>0){
                                LogUtil.print("list.size----" + categories.size());
                                adapter = new CategoryAdapter(context6, categories);
                                // Default selection for the back button: with categories [A, B],
                                // back without a tap returns A's name and id.
                                selectedName = categories.get(0).getName();
                                selectedId = categories.get(0).getId()+"";
                                categoryList.setAdapter(adapter);
                                adapter.setCategories(categories);
                            }
                        }
                    }
                });
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.personal_control);
        categoryList = (ListView) findViewById(R.id.lv_article_category);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back returns the current selection, either the default or the last tapped row.
            case R.id.personal_control:
                resultIntent.putExtra("name",selectedName);
                resultIntent.putExtra("id",selectedId);
                setResult(1,resultIntent);
                finish();
                break;
        }
    }
}
