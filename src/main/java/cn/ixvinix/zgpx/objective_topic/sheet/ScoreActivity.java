/*
 * Shows the score summary and per-question answer card for one submitted paper. onCreate reads the
 * paper id, title and redo flag from the launching intent. It then either asks the presenter to
 * fetch the sheet (type 2) or takes a sheet passed in the intent, and both paths end in showSheet.
 * showSheet fills the header texts, wires the error-review and redo buttons, and fills the grid
 * whose cells open a single question's review. A bus subscription finishes the screen whenever a
 * SubmitSheet is posted, and onDestroy disposes it.
 */
package cn.ixvinix.zgpx.objective_topic.sheet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.SheetAdapter;
import cn.ixvinix.zgpx.bean.object_topic.SubmitSheet;
import cn.ixvinix.zgpx.objective_topic.AnswerObjectActivity;
import cn.ixvinix.zgpx.objective_topic.error.ErrorActivity;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.ToastUtils;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class ScoreActivity extends BaseActivity implements ScoreView {
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_full_score)
    TextView full_score;
    @Bind(R.id.tv_score)
    TextView tv_score;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.gridView)
    GridView mGridview;
    @Bind(R.id.tv_errors)
    TextView tv_errors;
    @Bind(R.id.tv_redo)
    TextView tv_redo;
    private String title;
    private int paperId;
    private SheetPresenter presenter;
    private SubmitSheet submitSheet;
    private SheetAdapter adapter;
    /**
     * Any value other than 0 or 1 leaves the redo button's listener untouched.
     */
    private int redo;
    /**
     * Kept from onSubscribe so the bus subscription can be disposed in onDestroy.
     */
    private io.reactivex.disposables.Disposable busDisposable;

    @OnClick({R.id.personal_control})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_control:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_layout);
        ButterKnife.bind(this);
        // The presenter is created after binding because its constructor asks this view for its
        // context and builds the remote model from it.
        presenter = new SheetPresenterImpl(this);
        Intent intent = getIntent();
        // Missing extras default to 0 for the numbers and null for the title.
        paperId = intent.getIntExtra("paperId", 0);
        title = intent.getStringExtra("title");
        redo = intent.getIntExtra("redo", 0);

        int i = intent.getIntExtra("type", 0);
        if (i == 2) {
            requestSheet();
        } else {
            // Any type other than 2 requires a Bundle extra "submit" holding the SubmitSheet under
            // key "a".
            submitSheet = (SubmitSheet) getIntent().getBundleExtra("submit").getSerializable("a");
            showSheet(submitSheet);
        }

        // close this screen once a new sheet has been submitted
        RxBus.getInstance().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                busDisposable = d;

            }

            @Override
            public void onNext(Object o) {
                // Other event types on the bus are ignored.
                if (o instanceof SubmitSheet) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    private void requestSheet() {
        // The result comes back through the presenter, which calls showSheet on the main thread.
        presenter.loadSheet(paperId);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showSheet(final SubmitSheet sheet) {
        // A null sheet leaves every view as laid out; a non-null sheet must carry the othermapper
        // that all three header texts read.
        if (sheet != null) {
            tv_title.setText(title);
            full_score.setText("总分" + sheet.getOthermapper().getTotalScore() + "分");
            tv_score.setText(sheet.getOthermapper().getUserScore() + "");
            tv_time.setText(CommonUtils.formatDate(sheet.getOthermapper().getStartTime(), "yyyy/MM/dd"));

            //错题集
            List<SubmitSheet.CBean> errors = new ArrayList<>();
            // Collects the questions whose isIsCorrect is false; for example five questions with
            // two wrong give a list of two, which enables the error-review button.
            if (sheet.getC() != null && sheet.getC().size() > 0) {
                for (int i = 0; i < sheet.getC().size(); i++) {
                    if (!sheet.getC().get(i).isIsCorrect()) {
                        errors.add(sheet.getC().get(i));
                    }
                }
            }
            // Only the count matters here, since ErrorActivity is started with type 1 and the
            // paper id, not with the collected list.
            if (errors.size() > 0) {
                tv_errors.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(context, ErrorActivity.class);
                        intent.putExtra("paperId", paperId);
                        intent.putExtra("title", title);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                });
            } else {
                tv_errors.setBackgroundColor(Color.parseColor("#bcbcbc"));
                tv_errors.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.showShortToast(context,"没有错题可查看");
                    }
                });
            }
            // A redo of 0 greys the button out so that it only shows a toast, while 1 reopens the
            // answer screen for the same paper and passes the flag on.
            if (redo == 0) {
                tv_redo.setBackgroundColor(Color.parseColor("#bcbcbc"));
                tv_redo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.showShortToast(context,"不可重新作答");
                    }
                });
            } else if (redo == 1) {
                tv_redo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(context, AnswerObjectActivity.class);
                        intent.putExtra("paperId", paperId);
                        intent.putExtra("title", title);
                        intent.putExtra("redo", redo);
                        startActivity(intent);
                    }
                });
            }

            //答题卡
            if (sheet.getC() != null && sheet.getC().size() > 0) {
                // The adapter is kept in a field so the item click handler can look up the tapped
                // question.
                adapter = new SheetAdapter(context, sheet.getC());
                mGridview.setAdapter(adapter);
                mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        intent.setClass(context, ErrorActivity.class);
                        intent.putExtra("paperId", paperId);
                        intent.putExtra("title", title);
                        // The tapped question goes in the "error" extra with type 2, whereas the
                        // error button sends type 1 and no question.
                        intent.putExtra("error", adapter.getSheetItem(position));
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void showError(String error, Throwable t) {

    }

    @Override
    public Context getContext() {
        // Returns the context field inherited by this class, which declares none of its own.
        return context;
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops bus events from calling finish on a destroyed
        // activity.
        if (busDisposable != null) {
            busDisposable.dispose();
        }
        super.onDestroy();
    }
}
