/*
 * Shows a slidable list of twenty fixed sample rows beside a text box whose text can be posted as
 * a comment. lazyLoad binds the views, fills the list and attaches its adapter, then adds a
 * watcher that copies the typed text into content. Tapping the release button sends that text,
 * together with a project id, user id and work id read from preferences, in a GET request.
 * SubmitCallback shows a toast chosen by the reply's status.
 */
package cn.ixvinix.zgpx.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvinix.zgpx.BaseFragment;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.view.FocusableItem;
import cn.ixvinix.zgpx.view.ListViewCompat;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MutualFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, FocusableItem.OnSlideListener {
    private ListViewCompat listView;
    private List<MutualItem> items = new ArrayList<>();
    private EditText editText;
    private TextView releaseButton;
    private View rootView;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mutual_two, container, false);
        return rootView;
    }

    /**
     * bindViews must come first, because loadItems sets the adapter on the listView it looks up.
     */
    @Override
    public void lazyLoad() {
        bindViews();
        loadItems();
        addTextWatcher();
    }

    /**
     * Appends twenty sample rows to items on each call. Indices divisible by 3 (0, 3, … 18) get
     * the first sample, which gives 7 rows of that kind and 13 of the other.
     */
    private void loadItems() {
        for (int i = 0; i < 20; i++) {
            MutualItem item = new MutualItem();
            if (i % 3 == 0) {
                item.iconRes = R.drawable.default_qq_avatar;
                item.title = "腾讯新闻";
                item.message = "青岛爆炸满月：大量鱼虾死亡";
                item.time = "晚上18:18";
            } else {
                item.iconRes = R.drawable.wechat_icon;
                item.title = "微信团队";
                item.message = "欢迎你使用微信";
                item.time = "12月18日";
            }
            items.add(item);
        }

        // The adapter reads the items field directly, so later changes to that list show once the
        // adapter is refreshed.
        listView.setAdapter(new ItemAdapter(getActivity()));
        listView.setOnItemClickListener(this);
    }

    private void bindViews() {
        editText = (EditText) rootView.findViewById(R.id.et_me);
        releaseButton = (TextView) rootView.findViewById(R.id.tv_release);
        listView = (ListViewCompat) rootView.findViewById(R.id.list);
        releaseButton.setOnClickListener(this);
    }

    private void addTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps content equal to the box's whole current text after every change.
                content = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Stays null until the first edit, and submitComment sends whatever it holds at tap time.
     */
    String content;

    private void submitComment() {
        // All three ids come from preferences that were written elsewhere.
        String projectId = SpUtils.getString(getActivity(), "nowProjectId");
        String userId = SpUtils.getString(getActivity(), "homeworkuserid");
        // meaid, the work last peer-reviewed, is sent as text, e.g. 12 becomes "12".
        int meaid = SpUtils.getInt(getActivity(), "meaid");

        OkHttpUtils.get()
                .url(cn.ixvinix.zgpx.UrlConfig.addCommentTaskUrl)
                .addParams("usertaskid", meaid + "")
                .addParams("ptcode", "35001")
                .addParams("projectId", projectId)
                .addParams("content", content)
                .addParams("userid", userId)
                .build()
                .execute(new SubmitCallback());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onSlide(View view, int status) {

    }

    @Override
    public void onClick(View view) {
        // Only the release button is handled; row clicks routed here from the adapter fall through
        // and do nothing.
        switch (view.getId()) {
            case R.id.tv_release:
                submitComment();
                break;
        }
    }

    /**
     * Holds one row's display data, plus the slide view most recently bound to it.
     */
    public class MutualItem {
        public int iconRes;
        public String title;
        public String message;
        public String time;
        public FocusableItem slideLayout;
    }

    private class ItemAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;

        /**
         * The inflater is created once from the given context and reused for every new row.
         */
        public ItemAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            // Uses the position as the id, since the rows carry no id of their own.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row arrives as the FocusableItem built below, so the cast matches what
            // this method returns.
            FocusableItem slideView = (FocusableItem) convertView;

            ViewHolder viewHolder;
            if (slideView == null) {
                View itemView = inflater.inflate(R.layout.list_item, null);

                // Each new row wraps the inflated list_item in a FocusableItem, which reports
                // slides back to the fragment.
                slideView = new FocusableItem(getActivity());
                slideView.setContentView(itemView);

                // The holder looks up the child views through the wrapper, so they are found only
                // once per new row.
                viewHolder = new ViewHolder(slideView);
                slideView.setOnSlideListener(MutualFragment.this);
                slideView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) slideView.getTag();
            }
            MutualItem item = items.get(position);
            // The item records whichever view currently shows it, and reset() runs on every bind
            // so a recycled view starts from its reset state instead of carrying over the previous
            // row's.
            item.slideLayout = slideView;
            item.slideLayout.reset();

            viewHolder.icon.setImageResource(item.iconRes);
            viewHolder.title.setText(item.title);
            viewHolder.message.setText(item.message);
            viewHolder.time.setText(item.time);

            // The row's holder area sends its clicks to the fragment's onClick.
            viewHolder.holder.setOnClickListener(MutualFragment.this);

            return slideView;
        }

    }

    /**
     * Caches one row's child views so that rebinding a recycled row needs no lookups.
     */
    private static class ViewHolder {
        public TextView title;
        public TextView message;
        public TextView time;
        public ImageView icon;
        public ViewGroup holder;

        ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.icon);
            title = (TextView) view.findViewById(R.id.title);
            message = (TextView) view.findViewById(R.id.msg);
            time = (TextView) view.findViewById(R.id.time);
            holder = (ViewGroup) view.findViewById(R.id.holder);
        }
    }

    /**
     * Handles the reply to submitComment's request.
     */
    public class SubmitCallback extends StringCallback {

        @Override
        public void onResponse(String response, int id) {
            handleResponse(response, id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        /**
         * Logs the raw reply, then shows a success toast only when status equals "SUCCESS"; any
         * other status shows the already-submitted-or-error toast. A reply without a status key
         * throws JSONException, which is only printed, so no toast appears.
         */
        public void handleResponse(String response, int id) {
            LogUtil.log("\n" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                new com.google.gson.Gson();
                String status = jsonObject.getString("status");
                if (status.equals("SUCCESS")) {
                    ToastUtils.showShortToast(getActivity(), "提交成功！");

                } else {
                    LogUtil.log("-----------------------------3");
                    ToastUtils.showShortToast(getActivity(), "已提交或数据错误！");

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
