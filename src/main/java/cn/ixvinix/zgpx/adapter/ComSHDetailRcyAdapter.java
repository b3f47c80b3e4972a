/*
 * Drives a RecyclerView for a topic's detail page made of three row kinds: a web page header, a
 * block of attached documents and reply rows. Each item's data type picks the row kind,
 * createHolder inflates its layout and bindHolder casts the item's payload to the holder's model.
 * Tapping a reply row opens the second-level reply screen with titleId and stageId. Its delete
 * button asks for confirmation, sends a request and, on success, posts a ReloadListener on RxBus
 * for a subscriber to refresh. Links tapped in the header WebView open in a separate screen while
 * the WebView reloads the stored page URL.
 */
package cn.ixvinix.zgpx.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.activity.CommuSecondReplyActivity2;
import cn.ixvinix.zgpx.bean.CommunicateBean;
import cn.ixvinix.zgpx.bean.RcyItem.RcyItemDoc;
import cn.ixvinix.zgpx.bean.RcyItem.RecycleViewItemData;
import cn.ixvinix.zgpx.bean.RcyItem.StaticHtml;
import cn.ixvinix.zgpx.download.DocumentListRenderer;
import cn.ixvinix.zgpx.recycler.holder.BaseViewHolder2;
import cn.ixvinix.zgpx.recycler.listener.OnItemClickListener;
import cn.ixvinix.zgpx.objective_topic.LinkViewsActivity;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.view.PsSimpleDraweeView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ComSHDetailRcyAdapter extends RecyclerView.Adapter implements OnItemClickListener {
    /**
     * Replaced by the parent's context in createHolder when null. It is used to inflate rows,
     * start screens, show dialogs and read saved settings.
     */
    private Context context;
    private List<RecycleViewItemData> items;
    private String topic;

    /**
     * Sent both in the reply screen intent and in the delete request, so it must match the topic
     * whose replies are listed.
     */
    private int titleId;
    /**
     * Read each time a document row binds, so after changing it the row must be rebound, for
     * example by notifying the adapter, to show or hide the no-content image.
     */
    private boolean noContent=false;
    /**
     * Set in the constructor only when the context is an Activity, or later through setActivity.
     * The delete dialog reads the screen width from its window manager.
     */
    private Activity activity;
    /**
     * Renders the document beans into a document row's container. It is built once per adapter,
     * with its download receiver registered on the constructor's context.
     */
    private DocumentListRenderer<CommunicateBean.CBean.DocsBean> docLoader;
    private int stageId;


    /**
     * Every holder from createHolder extends BaseViewHolder2, so the cast holds for rows this
     * adapter creates.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder2) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * The activity is resolved before the renderer is built because the renderer receives it in
     * its constructor.
     */
    public ComSHDetailRcyAdapter(Context context, String topic, int titleId, List<RecycleViewItemData> items) {
        this.titleId=titleId;
        this.context = context;
        this.topic = topic;
        this.items = items;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        docLoader=new DocumentListRenderer<>(activity);
        docLoader.registerDownloadReceiver(context);
    }

    public void setStageId(int stageId  ){
        this.stageId = stageId;
    }
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setNoContent(boolean noContent) {
        this.noContent = noContent;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView. The caller must call a
     * notify method afterwards so that counts and rows match.
     */
    public void setItems(List<RecycleViewItemData> items) {
        this.items = items;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    /**
     * Only data types 1 and 2 get their own view types; 0 and any other value fall back to the
     * title row. For example, a dataType of 5 returns 0 and is bound as a StaticHtml.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getDataType()==0?0:
        1==items.get(position).getDataType()?1:
        2==items.get(position).getDataType()?2:0;

    }

    /**
     * viewType 0 gives a TitleViewHolder, 1 a DocViewHolder and 2 an ItemViewHolder. The holder
     * stays null for any other value, which getItemViewType never returns.
     */
    public BaseViewHolder2 createHolder(ViewGroup parent,int viewType){
        BaseViewHolder2 holder=null;
        if (context==null)
        {
            context=parent.getContext();
        }
        if (viewType==0){
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_statichtml_title, parent,false);
            holder = new TitleViewHolder(itemView);
        }else if (viewType==1){
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_statichtml_doc, parent, false);
            holder=new DocViewHolder(itemView);
        }else if (viewType==2){
            View itemView = View.inflate(context, R.layout.item_statichtml_rcy_content, null);
            holder = new ItemViewHolder(itemView);
        }
        return holder;
    }

    /**
     * Dispatches on the holder's class and casts the item's payload to that row's model. The
     * payload must match the item's dataType or the cast throws ClassCastException.
     */
    public void bindHolder(BaseViewHolder2 holder,int position) {
        if (holder instanceof TitleViewHolder){
            StaticHtml t = (StaticHtml) items.get(position).getT();
              ((TitleViewHolder) holder).fillHtml(t);
        }else if (holder instanceof DocViewHolder){
            RcyItemDoc t = (RcyItemDoc) items.get(position).getT();
            ((DocViewHolder) holder).fillDocs(t);
        }else if (holder instanceof ItemViewHolder){
            CommunicateBean.CBean.ContentBean t = (CommunicateBean.CBean.ContentBean) items.get(position).getT();
            ((ItemViewHolder) holder).fillContent(t);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only reply rows respond. Title and document rows also register this adapter as their
     * listener but fall through without action. The reply's id comes from the ContentBean at the
     * tapped position.
     */
    @Override
    public void onItemClick(View view, int position) {
        view.getId();
        if (items.get(position).getDataType()==2){
            CommunicateBean.CBean.ContentBean t = (CommunicateBean.CBean.ContentBean) items.get(position).getT();
            // 点击回复跳转
            Intent intent = new Intent(context, CommuSecondReplyActivity2.class);
            // replayId, titleId and stageId are all sent as strings. stageId stays "0"
            // unless setStageId was called.
            intent .putExtra("replayId",t.getReplayId()+"");
            intent .putExtra("titleId",titleId + "");
            intent .putExtra("stageId",stageId + "");
            context.startActivity(intent);
        }
    }

    /**
     * Holds one reply row. The constructor binds the views, registers the adapter as its item
     * click listener and then attaches click handling through addOnItemViewClickListener, so taps
     * reach onItemClick.
     */
    public class ItemViewHolder  extends BaseViewHolder2{
        @Bind(R.id.tv_namen2)
        TextView tv_name;
        @Bind(R.id.tv_content2)
        TextView tv_content;
        @Bind(R.id.img2)
        PsSimpleDraweeView pdv_head;
        @Bind(R.id.tv_time3)
        TextView tv_time;
        @Bind(R.id.tv_time2)
        TextView tv_reply_count;
        @Bind(R.id.tv_delete)
        TextView tv_delete;
        @Bind(R.id.tv_role2)
        TextView tv_type2;
        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
            setOnRecyclerItemClickListener(ComSHDetailRcyAdapter.this);

            addOnItemViewClickListener();
        }

        /**
         * Fills the row from one ContentBean and replaces the delete handler on every bind, so a
         * recycled holder deletes the reply it currently shows.
         */
        public void fillContent(final CommunicateBean.CBean.ContentBean content){
            String name = content.getRelayName();
            tv_name.setText(name);
            tv_content.setText(content.getRelayContent());
            String relayUserLink = content.getRelayUserLink();

            pdv_head.setURI(relayUserLink);
            long relaytime = content.getRelaytime();
            // relaytime is read as epoch milliseconds and printed to the minute in the device's
            // default time zone.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String time = format.format(new Date(relaytime));
            tv_time.setText(time);
            tv_type2.setText(content.getRoleType());
            // The reply-count view gets a fixed label here, not a number from the bean.
            tv_reply_count.setText("  回复");

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 删除评论
                    final String replyId = content.getReplayId() + "";
                    // Outside taps do not close the dialog, so only the cancel or confirm button
                    // dismisses it.
                    final Dialog dialog=new Dialog(context,R.style.AlertDialogStyle);
                    dialog.setCanceledOnTouchOutside(false);
                    View view1 = View.inflate(context, R.layout.dialog_delete_pic, null);
                    Button btn_cancel= (Button) view1.findViewById(R.id.btn_cancel);
                    Button btn_ensure= (Button) view1.findViewById(R.id.btn_ensure);
                    TextView tv= (TextView) view1.findViewById(R.id.tv_mes);
                    tv.setText("确定要删除此评论？");
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    btn_ensure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // deleteReply only starts an asynchronous request, so the dialog
                            // closes straight away. The list refresh, if any, comes later through
                            // RxBus.
                            deleteReply(replyId );

                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(view1);
                    dialog.show();
                    //调整dialog 宽度
                    Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
                    android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
                    // The width is applied after show() and the height keeps its default. For
                    // example, a 1080-pixel-wide display gives (int)(1080 * 0.7) = 756 pixels.
                    p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
                    dialog.getWindow().setAttributes(p);
                }
            });
        }


    }

    /**
     * Holds the documents row. Construction mirrors ItemViewHolder, but onItemClick ignores this
     * row type.
     */
    public class DocViewHolder extends BaseViewHolder2{
        @Bind(R.id.ll_docs_container)
        LinearLayout doc_container;
        @Bind(R.id.ll_pic_container)
        LinearLayout pic_container;
        @Bind(R.id.iv_nocontent)
        ImageView iv_nocontent;
        public DocViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
            setOnRecyclerItemClickListener(ComSHDetailRcyAdapter.this);

            addOnItemViewClickListener();
        }
        /**
         * The no-content image follows the adapter-wide noContent flag even when doc is null. With
         * a null doc or an empty bean list, nothing is rendered into the container.
         */
        public void fillDocs(RcyItemDoc doc)  {
            if (noContent){
                iv_nocontent.setVisibility(View.VISIBLE);
            }else{
                iv_nocontent.setVisibility(View.GONE);
            }
            if (doc!=null){

                List<File> files=new ArrayList<>();
                List<CommunicateBean.CBean.DocsBean> docsBeans=new ArrayList<>();
                List<CommunicateBean.CBean.DocsBean> beanList = doc.getBeanList();
                if (beanList != null && beanList.size()>0){
                    for (CommunicateBean.CBean.DocsBean docsBean : beanList) {
                        // Each bean's filetype field is filled from getFileType before renderItems
                        // runs, so the renderer finds it set.
                        docsBean.filetype=docsBean.getFileType();
                    }
                }

                    if (beanList!=null&&beanList.size()>0)
                    {
                        // renderItems declares NoSuchFieldException and IllegalAccessException.
                        // Both are only printed, and binding continues.
                        try { docLoader.renderItems(doc_container,beanList);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        }
                    }

            }
        }

    }

    /**
     * Holds the header row, whose WebView shows the topic's static page.
     */
    public class TitleViewHolder  extends BaseViewHolder2{
        @Bind(R.id.webView)
        WebView mWebView;
        public TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
            setOnRecyclerItemClickListener(ComSHDetailRcyAdapter.this);

            addOnItemViewClickListener();
        }
        /**
         * getStaticHtml is loaded as a URL, not as markup. It is also stored in the adapter-wide
         * webUrl, so with more than one title row the last one bound decides which page
         * LinkWebViewClient restores.
         */
        public void fillHtml(StaticHtml html){
            LogUtil.e("-----"+html.getStaticHtml());
            webUrl=html.getStaticHtml();
            mWebView.loadUrl(html.getStaticHtml());
            mWebView.getSettings().setJavaScriptEnabled(true);
            //设置这个 ui 自适应
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            //适应文字可放大可缩小
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // A new LinkWebViewClient is set on each bind. It reads webUrl from the adapter at the
            // moment a link is tapped.
            mWebView.setWebViewClient(new LinkWebViewClient());
        }
    }
    /**
     * Written only by fillHtml and read only by LinkWebViewClient when it restores the page after
     * a tapped link.
     */
    private String webUrl;

    //跳转到指定的WebView
    private class LinkWebViewClient extends WebViewClient {
        /**
         * Posts the finished page's URL as a plain String on RxBus, so String subscribers receive
         * it on every page load, including the reload after a link tap.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            RxBus.getInstance().post(url);
        }

        /**
         * Returning true stops the WebView from following the link itself. The link goes to
         * LinkViewsActivity under the "link" extra, and the WebView reloads webUrl so it stays on
         * the topic page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(context, LinkViewsActivity.class);
            intent.putExtra("link", url);
            context.startActivity(intent);
            view.loadUrl(webUrl);
            return true;

        }
    }

    /**
     * Sends a GET with projectId and ptcode read from saved preferences under "nowProjectId" and
     * "ptcode", plus the reply id and the adapter's titleId. Connect and read timeouts are each 15
     * seconds (15 * 1000 ms).
     */
    private void deleteReply(final String replyId) {
        String url = UrlConfig.delRelayContentUrl;
        String projectId = SpUtils.getString(context, "nowProjectId");
        String ptCode = SpUtils.getString(context, "ptcode");
        OkHttpUtils.get().url(url).addParams("projectId", projectId).addParams("ptcode", ptCode)
                .addParams("replayId",replyId).addParams("titleId", titleId+"")
                .build().connTimeOut(15 * 1000).readTimeOut(15 * 1000).execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(response);
                try {
                    JSONObject object=new JSONObject(response);
                    // The status is compared with equals, so only the exact string SUCCESS counts.
                    // A response without a status key throws JSONException, which is only printed,
                    // and no failure toast appears.
                    if (object.get("status").equals("SUCCESS")){
                        RxBus bus = RxBus.getInstance();
                        // The reload event is posted only while RxBus has observers, so with no
                        // subscriber a successful delete leaves the list unchanged on screen.
                        if (bus.hasObservers()) {
                            bus.post(new ReloadListener());
                        }
                    } else{
                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures are only printed to the stack trace, and no toast is shown.
                e.printStackTrace();
            }
        });

    }

    //重新加载评论
    public class ReloadListener {

    }

}
