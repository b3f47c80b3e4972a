/*
 * Shows one article (type 1) or one communicate post (type 2) as a single RecyclerView list, plays
 * its videos inline, and handles paged comments, new comments and deletion. checkNetworkAndLoad
 * registers a connectivity receiver, builds the list with a leading item for url, and subscribes
 * to EventBus. A ResultCode event then asks the presenter for the content. The presenter answers
 * through the show… and on…Error callbacks, which append files, a placeholder and comment pages to
 * the adapter. pageIndex, loadedCount, replying and footerAdded are shared by the loading,
 * submitting and deleting paths. They must move together so that new comments land just below the
 * last loaded one.
 */
package cn.ixvinix.zgpx.common_details_page;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import butterknife.Bind;

import cn.ixvinix.zgpx.Article.EditArticleActivity;
import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.Communicate.CommuncateActivity;
import cn.ixvinix.zgpx.Communicate.EditCommunicateActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.ViewListener;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.activity.CommuSecondReplyActivity2;
import cn.ixvinix.zgpx.activity.CommuSecondReplyActivity3;
import cn.ixvinix.zgpx.adapter.MultipleItemQuickAdapter;
import cn.ixvinix.zgpx.bean.ArticleCommentListBean;
import cn.ixvinix.zgpx.bean.ArticleContentBean;
import cn.ixvinix.zgpx.bean.CommunicateBean;
import cn.ixvinix.zgpx.bean.CommunicateCommentListBean;
import cn.ixvinix.zgpx.bean.FileBean;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.MyNetInfo;
import cn.ixvinix.zgpx.bean.ResultCode;
import cn.ixvinix.zgpx.customView.dialog.ActionSheetDialog;
import cn.ixvinix.zgpx.customView.dialog.DialogClickListener;
import cn.ixvinix.zgpx.event.NameHolder;
import cn.ixvinix.zgpx.recycler.CustomLinearLayoutManager;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.tools.InputPopupWindow;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.view.PoorPriorityRecycleView;
import cn.ixvinix.zgpx.view.VideoPlayerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DetailActivity extends BaseActivity implements DetailContract.DetailView, ViewListener {

	@Inject
	DetailPresenter presenter;
	private MultipleItemQuickAdapter adapter;
	String url;
	String titleId;
	/**
	 * Selects the flow in every switch: 1 uses titleId and the article presenter calls, 2 uses
	 * communicateId and the communicate calls. Any other value makes those switches do nothing.
	 */
	int type;
	String stageId;
	String itemTypeName;    //当前item是 文章或交流
	@Bind(R.id.recyclerView)
	PoorPriorityRecycleView recyclerView;

	@Bind(R.id.tv_title_content)
	TextView titleView;

	public final String tag = getClass().getSimpleName();
	@Bind(R.id.toolbar)
	Toolbar toolbar;
	MenuItem deleteMenuItem;

	private CustomLinearLayoutManager layoutManager;
	/**
	 * Set from the loaded content; editing is offered only when this is 1 and editable is "1".
	 */
	private int editFlag;
	/**
	 * Set from the loaded content; 0 hides commentContainer and 1 shows it. It is also passed on
	 * to the second-level reply screens.
	 */
	private int commentFlag;
	private ActionSheetDialog actionSheet;
	private String title;
	String editable;
	@Bind(R.id.iv_error)
	ImageView errorImage;

	@Bind(R.id.layout_error)
	LinearLayout errorLayout;

	@Bind(R.id.layout_comment)
	LinearLayout commentContainer;

	String communicateId;
	/**
	 * Server total shown in replyCountView; the delete callbacks decrement it locally instead of
	 * reloading.
	 */
	private int replyTotalCount;
	@Bind(R.id.tv_comment)
	TextView replyCountView;
	private View emptyView;

	private ConnectivityManager connectivityManager;
	private NetworkInfo mobileNetInfo;
	private NetworkInfo wifiNetInfo;
	@Bind(R.id.tv_footer)
	TextView footerText;

	@Bind(R.id.input_container)
	LinearLayout inputContainer;
	InputPopupWindow inputPanel;

	/**
	 * Next comment page to request; every request sends pageIndex++. After the first request it is
	 * 2, which is how the comment callbacks recognise an empty first page. Each error or empty
	 * response decrements it, so the same page is asked for again.
	 */
	private int pageIndex = 1;
	private int pageSize = 15;
	/**
	 * True while emptyView sits in the adapter footer, so it is removed only once when the first
	 * comment is inserted.
	 */
	private boolean footerAdded = false;
	private boolean pendingFlag = false;
	SurfaceView surfaceView;

	/**
	 * Refreshes the cached mobile and Wi-Fi NetworkInfo on every connectivity broadcast. The video
	 * code reads these fields later, so they are only current after the first broadcast.
	 */
	BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			//获取手机的连接服务管理器，这里是连接管理器类
			connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Wi-Fi is checked first, so a device with both links reports "wifi"; with neither it
			// reports an empty status.
			if(players!=null&&players.size()>0){
				for (VideoPlayerView videoPlayer : players) {
					if (videoPlayer != null) {
						if (wifiNetInfo.isConnected()) {
							videoPlayer.setNetStatus("wifi");
						} else if (mobileNetInfo != null && mobileNetInfo.isConnected()) {
							videoPlayer.setNetStatus("mobnet");
						} else {
							videoPlayer.setNetStatus("");
						}
					}
				}
				// Posted only when at least one player exists, so listeners hear about network
				// changes only while video is on screen.
				RxBus.getInstance().post(new MyNetInfo());
			}

		}
	};

	private void setupList() {
		recyclerView = recyclerView;
		// Starts the list with one item holding url (arguments 4, 4). Every later item is appended
		// after it, so comment positions are counted from the end of the list rather than from the
		// top.
		layoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		List<MultipleItem> items = new ArrayList<>();
		items.add(new MultipleItem(4, 4, url));

		adapter = new MultipleItemQuickAdapter(context, items, this);
		adapter.bindToRecyclerView(recyclerView);
		// Fired by the adapter when the list scrolls to its end; the request uses false as its
		// last argument, unlike the first request from the show… callbacks.
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				switch (type) {
					case 1:
						Log.e("DetailPresenter", "REFRESH");
						presenter.loadArticleComments(titleId, stageId, String.valueOf(pageIndex++), String.valueOf(pageSize), false);
						break;
					case 2:
						Log.e("DetailPresenter", "REFRESH");
						presenter.loadCommunicateComments(communicateId, String.valueOf(pageIndex++), String.valueOf(pageSize), stageId,false);
						break;
				}
			}
		}, recyclerView);
		// Keeps load-more off while the items do not fill the screen, so a short list does not
		// trigger extra page requests by itself.
		adapter.disableLoadMoreIfNotFullPage();

		// Only comment rows (view type 7) react to a tap. They open the second-level reply screen,
		// carrying the comment id as "replayId" plus the ids and commentFlag that screen needs;
		// articles and communicate posts use different target screens and extras.
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
				MultipleItem item = (MultipleItem) adapter.getItem(position);
				int itemViewType = adapter.getItemViewType(position);

				switch (type) {
					case 1://文章详情
						switch (itemViewType) {
							case 7:
								CommentBean bean = (CommentBean) item.getBean();
								Intent intent = new Intent(view.getContext(), CommuSecondReplyActivity3.class);
								intent.putExtra("replayId", String.valueOf(bean.getId()));
								intent.putExtra("title", title);
								intent.putExtra("titleId", titleId);
								intent.putExtra("commentFlag", commentFlag);
								startActivity(intent);

								break;
						}
						break;
					case 2://交流详情
						switch (itemViewType) {
							case 7:
								CommentBean bean = (CommentBean) item.getBean();
								Intent intent = new Intent(view.getContext(), CommuSecondReplyActivity2.class);
								intent.putExtra("replayId", String.valueOf(bean.getId()));
								intent.putExtra("titleId", communicateId);
								intent.putExtra("stageId", stageId);
								intent.putExtra("commentFlag", commentFlag);
								startActivity(intent);
								break;
						}
						break;

				}
			}
		});
		// Returning true consumes the long press, so it never falls through to the normal click
		// handler.
		adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
				Log.d(tag, "onItemLongClick: ");

				return true;
			}
		});

		// Child clicks come in two kinds. The delete button on a comment row (type 7) asks for
		// confirmation. A tap on a view-type-6 row starts its video.
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
				int itemViewType = adapter.getItemViewType(position);
				final MultipleItem item = (MultipleItem) adapter.getItem(position);
				switch (itemViewType) {
					case 7:
						switch (view.getId()) {
							// position is captured when the dialog is built and later handed back
							// to onCommentDeleted or onReplyDeleted. If the list shifts before the
							// confirm button is pressed, that position points at a different row.
							case R.id.tv_delete:
								LogUtil.info("删除！");
								// The only option is index 0, "确定" (confirm). It deletes the
								// comment through the presenter, which reports back with
								// onCommentDeleted or onReplyDeleted for this position.
								actionSheet = new ActionSheetDialog(null, "确定要删除此评论？", "取消", new String[]{"确定"},
										null, DetailActivity.this, ActionSheetDialog.DialogStyle.Alert, new DialogClickListener() {
									@Override
									public void onItemClick(Object dialogActivityOrDialogFragment, int clickIndex) {
										CommentBean commentBean;
										switch (clickIndex) {
											case 0:
												commentBean = (CommentBean) item.getBean();
												if (type == 1)
													presenter.deleteComment(position, titleId, String.valueOf(commentBean.getId()),true);
												else if (type == 2) {
													presenter.deleteReply(position, String.valueOf(commentBean.getId()), communicateId,true);
												}
												break;
										}
									}

								});
								actionSheet.show();
								break;
						}
						break;
					// Only one player is embedded at a time, so any previous one is detached from
					// its container first. Its hidden item view is shown again and every tracking
					// field is reset. playingPosition -1 means nothing is playing.
					case 6:
						LogUtil.debug("-----");
						// Because player is set to null here, setupVideoPlayer below builds a
						// fresh VideoPlayerView for each newly tapped video.
						if (playingItemView != null&&player!=null&&playerContainer!=null) {
									playerContainer.removeView(player);
									playingItemView.setVisibility(View.VISIBLE);
									playingItemView = null;
									player = null;
									playerContainer = null;
									playingPosition =-1;
						}
						DetailItem bean = (DetailItem) item.getBean();
						LogUtil.debug("-----"+bean.toString());
						if(bean.getUrl()!=null){
								// A status of 5 blocks playback with a toast and leaves the tapped
								// view untouched.
								if((bean.getStatus()==5)){
									ToastUtils.showShortToast(context,"视频审核中");
									return;
								}
								// The tapped view is hidden only when some network is up;
								// otherwise it stays visible beside the player's error message.
								if (wifiNetInfo.isConnected()||(mobileNetInfo != null && mobileNetInfo.isConnected())) {
									view.setVisibility(View.GONE);
								}
								// The player is inserted into the row's layout_video frame. The
								// tapped view, the frame and the position are recorded so the next
								// tap can undo this.
								FrameLayout viewByPosition = (FrameLayout) adapter.getViewByPosition(position, R.id.layout_video);
								setupVideoPlayer(viewByPosition, bean.getUrl());
							   playingItemView = view;
							if(wifiNetInfo.isConnected()){
								player.setNetStatus("wifi");
							}else if(mobileNetInfo != null && mobileNetInfo.isConnected()){
								player.setNetStatus("mobnet");
							}else{
								player.setNetStatus("");
							}
									playerContainer = viewByPosition;
								playingPosition = position;
								LogUtil.debug("player position:"+position);
								// setupVideoPlayer always creates the player here, because it was
								// null beforehand, so these calls on player cannot see a stale
								// instance.
								player.showLoading();
							}
						break;
				}
			}
		});

	}

	void injectDependencies() {
		DetailComponent.builder()
				.setModule(new ViewProvider(this))
				.setAppComponent(((BaseApplication) getApplication()).getAppComponent())
				.build()
				.inject(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (adapter != null) {
			adapter.handleConfigurationChanged(newConfig);
		}
	}

	/**
	 * Registers networkReceiver for CONNECTIVITY_CHANGE on every call, including retries from the
	 * error layout. onDestroy unregisters it once.
	 */
	void checkNetworkAndLoad() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver, intentFilter);
		if (NetworkUtil.isNetworkAvailable(context)) {
			// A url naming the not-found image skips the list and shows the not-found background
			// instead. In that case adapter stays null.
			if(!TextUtils.isEmpty(url)&&url.contains("mobile404.png")){
				errorLayout.setVisibility(View.VISIBLE);
				errorLayout.setBackgroundResource(R.drawable.not_found);
			}else{
				//加载列表
				setupList();
			}

			// The empty-comments footer and the EventBus subscription exist only on the online
			// path. loadingWebViewFinish therefore only runs once this branch has been taken.
			emptyView = View.inflate(this, R.layout.item_no_comment, null);
			EventBus.getDefault().register(this);
		} else {
			errorLayout.setVisibility(View.VISIBLE);
			errorImage.setVisibility(View.VISIBLE);
			// Tapping the error layout retries only when the network is back; otherwise the tap
			// does nothing and the layout stays.
			errorLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (NetworkUtil.isNetworkAvailable(context)) {
						errorLayout.setVisibility(View.GONE);
						checkNetworkAndLoad();
					}
				}
			});
		}

	}

	/**
	 * Every ResultCode event reaching this subscriber ends in one of three ways. A 404 code or the
	 * matched url shows the not-found background. Any other event starts the content load and
	 * creates the input popup.
	 */
	@Subscribe
	public void loadingWebViewFinish(ResultCode entity) {
		if (entity.getCode() == 404) {
			errorLayout.setVisibility(View.VISIBLE);
			errorLayout.setBackgroundResource(R.drawable.not_found);
		} else if (!TextUtils.isEmpty(entity.getUrl()) && entity.getUrl().contains("jiaz1.html ")) {
			errorLayout.setVisibility(View.VISIBLE);
			errorLayout.setBackgroundResource(R.drawable.not_found);
		} else {
			switch (type) {
				case 1:
					presenter.loadArticle(titleId, stageId,true);
					break;
				case 2:
					presenter.loadCommunicate(communicateId, String.valueOf(pageIndex), String.valueOf(pageSize), stageId,true);
					break;
			}

			// inputPanel only exists after this point, so setupInputView and the submit callbacks
			// depend on a successful load event having arrived.
			setupInput();
		}


	}

	/**
	 * The send listener rejects empty text and text that CommonUtils flags as invalid XML, showing
	 * a toast for each. Only other text reaches sendComment.
	 */
	private void setupInput() {
		inputPanel = InputPopupWindow
				.create(context)
				.setOnSendListener(new InputPopupWindow.OnSendListener() {
					@Override
					public void onSend(String text) {
						if (TextUtils.isEmpty(text))
							Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
						else if (CommonUtils.containsInvalidXmlChars(text)) {
							Toast.makeText(context, "暂不支持表情输入", Toast.LENGTH_SHORT).show();
						} else {
							DetailActivity.this.sendComment(text);
						}
					}
				});
	}

	/**
	 * Type 1 posts through submitCommunicate with titleId, and type 2 through submitReply with
	 * communicateId. Success comes back through onCommunicateSubmitted or onReplySubmitted.
	 */
	private void sendComment(String text) {
		LogUtil.info(text);
		switch (type) {
			case 1:
				presenter.submitCommunicate(text, titleId,true);
				break;
			case 2:
				presenter.submitReply(text, communicateId, stageId,true);
				break;

		}

	}

	/**
	 * Turns on hardware acceleration for the window, then shows the popup anchored to
	 * inputContainer. Nothing is shown if the load event has not yet created inputPanel.
	 */
	void setupInputView(View view) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		if (inputPanel != null) {
			inputPanel.show(inputContainer);
		}
	}

	/**
	 * Uses itemTypeName as the toolbar title and enables the up arrow; the action bar null check
	 * covers themes without one.
	 */
	void initToolbar(Toolbar toolbar) {
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(itemTypeName);
		}

	}

	void goBack() {
		onBackPressed();
	}

	void onMoreClicked() {
		showActionMenu();
	}

	/**
	 * Two dialogs are built. The confirm dialog is prepared but not shown. The action sheet
	 * offering edit and delete is shown at the end, and picking delete opens the confirm dialog.
	 */
	private void showActionMenu() {
		final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setCanceledOnTouchOutside(false);
		View view = View.inflate(context, R.layout.dialog_delete_pic, null);
		Button cancleBtn = (Button) view.findViewById(R.id.btn_cancel);
		Button ensureBtn = (Button) view.findViewById(R.id.btn_ensure);
		TextView message = (TextView) view.findViewById(R.id.tv_mes);
		message.setText("确定要删除此" + itemTypeName + "？");
		cancleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ensureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (type) {
					case 1:
						//调用删除接口
						presenter.deleteArticle(titleId,true);
						break;
					case 2:
						//调用删除接口
						presenter.deleteCommunicate(communicateId,true);
						break;
				}
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		// Sizes the confirm dialog to 70% of the display width; for example, a 1080-pixel-wide
		// display gives a 756-pixel dialog.
		Display defaultDisplay = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		attributes.width = (int) (defaultDisplay.getWidth() * 0.7);
		dialog.getWindow().setAttributes(attributes);
		// Editing needs both the server editFlag of 1 and editable equal to "1". Otherwise the
		// edit option only shows a toast, while delete still works.
		if (editFlag == 1 && editable.equals("1")) {
			actionSheet = new ActionSheetDialog(null, null, "取消", new String[]{"编辑", "删除"},
					null, this, ActionSheetDialog.DialogStyle.ActionSheet, new DialogClickListener() {
				@Override
				public void onItemClick(Object dialogActivityOrDialogFragment, int clickIndex) {
					switch (clickIndex) {
						case 0:
							if (type == 1) {
								Intent intent = new Intent(context, EditArticleActivity.class);
								intent.putExtra("titleId", titleId);
								intent.putExtra("type", "文章");
								startActivity(intent);
								// This screen finishes after opening the editor, so returning from
								// the editor does not come back to stale content.
								DetailActivity.this.finish();
							} else {
								Intent intent = new Intent(context, EditCommunicateActivity.class);
								intent.putExtra("titleId", communicateId);
								intent.putExtra("type", "交流");
								startActivity(intent);
								DetailActivity.this.finish();
							}
							break;
						case 1:
							dialog.show();
							break;
					}
				}
			});

		} else {
			actionSheet = new ActionSheetDialog(null, null, "取消", new String[]{"编辑", "删除"},
					null, this, ActionSheetDialog.DialogStyle.ActionSheet, new DialogClickListener() {
				@Override
				public void onItemClick(Object dialogActivityOrDialogFragment, int clickIndex) {
					switch (clickIndex) {
						case 0:
							ToastUtils.showShortToast(context, "手机端不可编辑");
							break;
						case 1:
							dialog.show();
							break;
					}
				}
			});
		}
		actionSheet.show();

	}

	@Override
	public void setPresenter(DetailContract.Presenter detailPresenter) {

	}

	@Override
	public void onArticleError(Throwable ex) {
		// Also reached from showArticle's catch block, so malformed content gives the same toast
		// as a failed request.
		ToastUtils.showLongToast(context, "获取内容失败！");
		if (ex != null)
			LogUtil.error(ex.getMessage(), ex);
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	/**
	 * Video state shared by the click handler and the player callbacks: player is the one embedded
	 * player, playerContainer is its frame, playingItemView is the view hidden for it and
	 * playingPosition is its row (-1 for none).
	 */
	VideoPlayerView pendingPlayer = null;
	VideoPlayerView player = null;

	ViewGroup playerContainer = null;
	View playingItemView = null;
	/**
	 * Number of comment rows currently in the adapter. Together with the item count it gives the
	 * slot just below the last comment, where a new comment is inserted.
	 */
	private int loadedCount;
	int playingPosition = -1;
	View placeholderView = null;
	boolean playing = false;

	/**
	 * Flags and comment visibility are refreshed on every call. Videos, docs, the placeholder and
	 * the first comment request are added only once, guarded by firstLoad. Any exception from the
	 * bean is reported as a failed load.
	 */
	@Override
	public void showArticle(final ArticleContentBean data) {
		try {
			ArticleContentBean.CBean c = data.getC();
			if (c != null) {
				ArticleContentBean.CBean.ContentBean content = c.getContent();
				editFlag = c.getEditFlag();
				commentFlag = data.getC().getCommentFlag();
				// Values other than 0 and 1 leave the comment container's visibility as it was.
				switch (commentFlag) {
					case 0:
						commentContainer.setVisibility(View.GONE);
						break;
					case 1:
						commentContainer.setVisibility(View.VISIBLE);
						break;
				}
				if (firstLoad) {
					firstLoad = false;

					if (content != null) {
						int delStatus = content.getDelStatus();
						title = content.getTitle();
						// A delStatus of 1 shows the delete menu item; any other value hides it.
						if (delStatus == 1) {
							deleteMenuItem.setVisible(true);
						} else {
							deleteMenuItem.setVisible(false);
						}
					}
					List<ArticleContentBean.CBean.VideosBean> videos = c.getVideos();
					if (videos != null && videos.size() > 0) {
						for (ArticleContentBean.CBean.VideosBean item : videos) {
							// Each video becomes its own list item, while all documents below are
							// collapsed into one item holding the whole FileBean list.
							MultipleItem<ArticleContentBean.CBean.VideosBean> videoItem = new MultipleItem<>(10, 4, item);
							adapter.addData(videoItem);//添加视频
						}
					}
					List<ArticleContentBean.CBean.DocsBean> docs = c.getDocs();
					if (docs != null && docs.size() > 0) {
						List<FileBean> fileBean = new ArrayList<>();
						for (ArticleContentBean.CBean.DocsBean docsBean : docs) {
							FileBean f = new FileBean(docsBean.getFiletype(), docsBean.getUrl(), docsBean.getName());
							fileBean.add(f);
						}
						MultipleItem<List<FileBean>> files = new MultipleItem<>(5, 4, fileBean);
						adapter.addData(files);
					}
					// The placeholder item sits between the content and the comments. It is added
					// before the first comment page, so comments always follow it.
					adapter.addData(new MultipleItem(8, 4));//占位View
					// First comment request: it sends page "1" and leaves pageIndex at 2.
					presenter.loadArticleComments(titleId, stageId, String.valueOf(pageIndex++), String.valueOf(pageSize),true);
				}
			}
		} catch (Exception e) {
			onArticleError(e);
		}
	}


	/**
	 * Creates the player only when none exists. It gives it full width with a 10dp top margin and
	 * adds it to the container only when Wi-Fi or mobile data is connected. On mobile data without
	 * the allowMobnet preference, the network-status layout is shown first. Offline, the player
	 * only carries an error message and is never attached or tracked in players.
	 */
	private void setupVideoPlayer(ViewGroup container, String url) {
		if (player == null) {
			player = new VideoPlayerView(context, url, "", "YOUR_USER_ID", "YOUR_API_KEY", true, 0);
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Converts 10dp to pixels for the current density; at a density of 3.0 that is 30 pixels.
		layoutParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), 0, 0);
		player.setLayoutParams(layoutParams);
		if (wifiNetInfo.isConnected()) {
			player.setNetStatus("wifi");
			container.addView(player);
			players.add(player);
		} else if (mobileNetInfo != null && mobileNetInfo.isConnected()) {
			player.setNetStatus("mobnet");
			if (!SpUtils.getBoolean(context, "allowMobnet",false)) {
				player.showNetStatusLayout();
			}
			container.addView(player);
			players.add(player);
		} else {
			player.setNetStatus("");
			player.showErrorMessage("网络异常，请检查网络");
		}
		player.setOnPreparedListener(new VideoPlayerView.PreparedListener() {
			@Override
			public void onPrepared2() {
				// Once the video is prepared, the screen may rotate again unless full screen mode
				// has locked it to landscape.
				if(!fullScreen)
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				LogUtil.debug("onPrepared");
			}
		});
		player.setOnCompletionListener(new VideoPlayerView.CompletionListener() {
			@Override
			public void onCompleted() {
				LogUtil.debug("onCompletion");
			}
		});
		player.setOnQuitListener(new VideoPlayerView.QuitListener() {
			@Override
			public void onQuit() {
				LogUtil.debug("onQuit");
			}
		});

		player.setChangePlayStatusListener(new VideoPlayerView.PlayStatusListener() {
			@Override
			public void onPlayStatusChanged(boolean play) {
				// playing mirrors the player's state, and each switch to playing re-opens rotation
				// outside full screen.
				playing = play;
				if (play) {
					if(!fullScreen)
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}
			}
		});

	}

	@Override
	public void onCommunicateCommentsError(Throwable ex) {
		// Rolls back the page number that the failed request consumed, so load-more retries the
		// same page.
		pageIndex--;
		adapter.loadMoreFail();
		ToastUtils.showLongToast(context, "获取内容失败！");
		if (ex != null)
			LogUtil.error(ex.getMessage(), ex);
	}

	@Override
	public void showCommunicate(final CommunicateBean data) {
		// Unlike showArticle, this has no firstLoad guard, so each call appends the files and
		// placeholder again and requests the next comment page.
		CommunicateBean.CBean c = data.getC();
		if (c != null) {
			editFlag = c.getEditFlag();
			commentFlag = c.getCommentFlag();
			switch (commentFlag) {
				case 0:
					commentContainer.setVisibility(View.GONE);
					break;
				case 1:
					commentContainer.setVisibility(View.VISIBLE);
					break;
			}
			CommunicateBean.CBean.TitleBean title = c.getTitle();
			if (title != null) {
				int delStatus = title.getDelStatus();
				if (delStatus == 1) {
					deleteMenuItem.setVisible(true);
				} else {
					deleteMenuItem.setVisible(false);
				}
			}
			List<CommunicateBean.CBean.DocsBean> docs = c.getDocs();
			if (docs != null && docs.size() > 0) {
				List<FileBean> fileBean = new ArrayList<>();
				for (CommunicateBean.CBean.DocsBean docsBean : docs) {
					FileBean f = new FileBean(docsBean.getFileType(), docsBean.getUrl(), docsBean.getName());
					fileBean.add(f);
				}
				MultipleItem<List<FileBean>> files = new MultipleItem<>(5, 4, fileBean);
				adapter.addData(files);
			}
			adapter.addData(new MultipleItem(8, 4));//占位View
			Log.e("Detail", "CommunicateItemCount = " + adapter.getItemCount());
			presenter.loadCommunicateComments(communicateId, String.valueOf(pageIndex++), String.valueOf(pageSize), stageId,true);
		}
	}


	@Override
	public void showCommunicateComments(final CommunicateCommentListBean data) {
		// itemCount is read before any change, so the insert position below is worked out against
		// the list as it was when the response arrived.
		int itemCount = adapter.getItemCount();
		if (data == null) {
			// pageIndex 2 means the empty answer was for page 1. The empty-comments footer is then
			// shown and load-more switched off; on a later page, only the end of the list is
			// marked.
			if (pageIndex == 2) {
				if (emptyView.getParent() != null)
					((ViewGroup) emptyView.getParent()).removeAllViews();
				adapter.addFooterView(emptyView);
				footerAdded = true;
				adapter.setEnableLoadMore(false);
			} else {
				adapter.loadMoreEnd();
			}
			// The page that came back empty is not counted, so the next load-more asks for it
			// again.
			pageIndex--;    //加载更多失败时页码-1
		} else {
			Log.e("Detail", "ArticalItemCount = " + itemCount);
			CommunicateCommentListBean.CBean c = data.getC();

			replyTotalCount = c.getReplyTotalCount();
			replyCountView.setText(replyTotalCount + "");
			List<CommunicateCommentListBean.CBean.ContentBean> content = c.getContent();

			// Normal paging appends every returned comment and counts it in loadedCount. The
			// replying path instead takes only the first entry of the reloaded page 1 as the
			// comment just posted.
			if (!replying) {
				if (content != null && content.size() > 0) {
					for (final CommunicateCommentListBean.CBean.ContentBean contentComment : content) {
						CommentBean bean = new CommentBean(contentComment.getReplayId(), contentComment.getDelStatus(), contentComment.getRelayContent(),
								contentComment.getRelayName(), contentComment.getRelaytime(), contentComment.getRelayUserId(), contentComment.getRelayUserLink(),
								contentComment.getReplayCount(),contentComment.getRoleType());
						MultipleItem<CommentBean> item = new MultipleItem<>(7, 4, bean);
						adapter.addData(item);
						adapter.setEnableLoadMore(true);
					}
					loadedCount += content.size();
				}
				// Called even when the page had no entries, so the load-more spinner always stops
				// here.
				adapter.loadMoreComplete();
			} else {
				// When this is the first comment, the empty footer is taken out first. itemCount
				// is lowered by one to match the list without the footer.
				if (loadedCount == 0) {
					if (footerAdded) {
						adapter.removeFooterView(emptyView);
						footerAdded = false;
						itemCount = itemCount - 1;
					}
				}
				// Only content.get(0) is used, on the assumption that the reloaded first page
				// starts with the new comment.
				CommunicateCommentListBean.CBean.ContentBean contentComment = content.get(0);
				CommentBean bean = new CommentBean(contentComment.getReplayId(), contentComment.getDelStatus(), contentComment.getRelayContent(),
						contentComment.getRelayName(), contentComment.getRelaytime(), contentComment.getRelayUserId(), contentComment.getRelayUserLink(),
						contentComment.getReplayCount(),contentComment.getRoleType());
				MultipleItem<CommentBean> item = new MultipleItem<>(7, 4, bean);
				if (loadedCount == 0) {
					// Inserts just above the existing comments' end and counts the new row. For
					// example, with itemCount 12 and loadedCount 3, loadedCount becomes 4 and the
					// comment goes in at position 8. The list then scrolls there.
					adapter.addData(itemCount - ++loadedCount, item);
				} else {
					adapter.addData(itemCount - ++loadedCount, item);
				}
				replying = false;
				recyclerView.scrollToPosition(itemCount - loadedCount);
			}
		}

	}

	@Override
	public void onCommunicateError(Throwable ex) {
		pageIndex--;
		adapter.loadMoreFail();
		ToastUtils.showLongToast(context, "获取内容失败！");
		if (ex != null)
			LogUtil.error(ex.getMessage(), ex);
	}

	@Override
	public void onArticleCommentsError(Throwable ex) {
		pageIndex--;
		adapter.loadMoreFail();
		ToastUtils.showLongToast(context, "获取评论失败！");
		if (ex != null)
			LogUtil.error(ex.getMessage(), ex);
	}

	@Override
	public void showArticleComments(final ArticleCommentListBean data) {
		// Same paging and insertion rules as showCommunicateComments. Here the total comes from a
		// string count parsed as an int, so a non-numeric value throws NumberFormatException.
		int itemCount = adapter.getItemCount();

		if (data == null) {
			if (pageIndex == 2) {
				//页码为2 数据为空，显示缺省图
				if (emptyView.getParent() != null)
					((ViewGroup) emptyView.getParent()).removeAllViews();
				adapter.addFooterView(emptyView);
				footerAdded = true;
				adapter.setEnableLoadMore(false);
			} else {
				//页码不为2，则没有更多数据
				adapter.loadMoreEnd();//将没有更多数据铺到最后
			}
			pageIndex--;    //加载更多失败时页码-1
		} else {
			String firstReplyCount = data.getC().getFirstReplyCount();
			replyTotalCount = Integer.parseInt(firstReplyCount);
			replyCountView.setText(replyTotalCount + "");
			List<ArticleCommentListBean.CBean.ContentCommentBean> contentComment = data.getC().getContentComment();
			if (!replying) {

				if (contentComment != null && contentComment.size() > 0) {
					for (final ArticleCommentListBean.CBean.ContentCommentBean contentComments : contentComment) {
						CommentBean bean = new CommentBean(contentComments.getReplayId(), contentComments.getDelStatus(), contentComments.getRelayContent(),
								contentComments.getAuther(), contentComments.getRelaytime(), contentComments.getReplayId(), contentComments.getAutherLink(),
								contentComments.getReplayCount(),contentComments.getRoleType());
						MultipleItem<CommentBean> item = new MultipleItem<>(7, 4, bean);
						adapter.addData(item);
						adapter.setEnableLoadMore(true);
					}
					// pageIndex is 2 right after the first page, so loadMoreComplete only runs for
					// pages loaded by scrolling.
					if (pageIndex > 2)
						adapter.loadMoreComplete();
					loadedCount += contentComment.size();
				}
			} else {
				if (loadedCount == 0) {
					if (footerAdded) {
						adapter.removeFooterView(emptyView);
						footerAdded = false;
						itemCount = itemCount - 1;
					}
				}
				ArticleCommentListBean.CBean.ContentCommentBean contentComments = contentComment.get(0);
				CommentBean bean = new CommentBean(contentComments.getReplayId(), contentComments.getDelStatus(), contentComments.getRelayContent(),
						contentComments.getAuther(), contentComments.getRelaytime(), contentComments.getReplayId(), contentComments.getAutherLink(),
						contentComments.getReplayCount(),contentComments.getRoleType());
				MultipleItem<CommentBean> item = new MultipleItem<>(7, 4, bean);
				if (loadedCount == 0) {
					adapter.addData(itemCount - ++loadedCount, item);
				} else {
					adapter.addData(itemCount - ++loadedCount, item);
				}
				replying = false;
				recyclerView.scrollToPosition(itemCount - loadedCount);
			}
		}
	}

	/**
	 * Lets showArticle add its videos, files and placeholder and request comments only on the
	 * first successful load; later calls only refresh the flags.
	 */
	boolean firstLoad = true;

	@Override
	public void onDeleteArticleError(Throwable ex) {
		ToastUtils.showLongToast(context, "删除失败！");
		if (ex != null)
			LogUtil.error(ex.getMessage(), ex);

	}

	@Override
	public void onCommentDeleted(int position) {
		// Keeps loadedCount and the shown total in step with the removed row, so later insert
		// positions stay correct. The row is removed from the backing list directly and then
		// announced to the RecyclerView.
		loadedCount--;
		replyTotalCount--;
		replyCountView.setText(replyTotalCount + "");
		adapter.getData().remove(position);
		adapter.notifyItemRemoved(position);
	}

	@Override
	public void onDeleteReplyError(Throwable ex) {
		ToastUtils.showLongToast(context, "删除失败！");
		if (ex != null)
			LogUtil.error(ex.getMessage(), ex);

	}

	@Override
	public void onReplyDeleted(int position) {
		// Same bookkeeping as onCommentDeleted, for a deleted reply in the communicate flow.
		loadedCount--;
		replyTotalCount--;
		replyCountView.setText(replyTotalCount + "");
		adapter.getData().remove(position);
		adapter.notifyItemRemoved(position);
	}

	@Override
	public void onDeleteCommentError(Throwable ex) {
		ToastUtils.showLongToast(context, "删除失败！");
		if (ex != null)
			LogUtil.error(ex.getMessage(), ex);
	}

	@Override
	public void onArticleDeleted() {
		// Posts the refresh event only when some RxBus observer exists, then closes this screen.
		RxBus instance = RxBus.getInstance();
		if (instance.hasObservers())
			instance.post(new NameHolder(null));
		finish();
	}

	@Override
	public void onDeleteCommunicateError(Throwable ex) {
		ToastUtils.showLongToast(context, "删除失败！");
		if (ex != null)
			LogUtil.error(ex.getMessage(), ex);
	}

	@Override
	public void onCommunicateDeleted() {
		// Posts a RefreshEvent for the communicate list when RxBus has observers, then closes this
		// screen.
		RxBus instance = RxBus.getInstance();
		if (instance.hasObservers())
			instance.post(new CommuncateActivity.RefreshEvent(null));
		finish();
	}

	@Override
	public void onSubmitCommunicateError(Throwable ex) {
		ToastUtils.showLongToast(context, "发布失败！");
		if (ex != null)
			LogUtil.error(ex.getMessage(), ex);
	}

	@Override
	public void onSubmitReplyError(Throwable ex) {
		ToastUtils.showLongToast(context, "发布失败！");
		if (ex != null)
			LogUtil.error(ex.getMessage(), ex);
	}

	/**
	 * Set by the submit callbacks and cleared once the posted comment has been inserted. While
	 * true, the next comment response is treated as the new comment rather than as a page.
	 */
	boolean replying = false;

	@Override
	public void onCommunicateSubmitted() {
		// Restarts paging at page 1, so the reload sends "1" and leaves pageIndex at 2, the same
		// state as after the first load.
		pageIndex = 1;
		replying = true;
		adapter.setEnableLoadMore(true);
		// The popup is cleared and dismissed right away, before the reload answers, so the user
		// can type again at once.
		presenter.loadArticleComments(titleId, stageId, String.valueOf(pageIndex++), String.valueOf(pageSize), false);
		inputPanel.clearInput();
		inputPanel.dismiss();
	}

	@Override
	public void onReplySubmitted() {
		// Same restart-at-page-1 reload as onCommunicateSubmitted, using the communicate comment
		// request.
		pageIndex = 1;
		replying = true;
		adapter.setEnableLoadMore(true);
		presenter.loadCommunicateComments(communicateId, String.valueOf(pageIndex++), String.valueOf(pageSize), stageId,false);
		inputPanel.clearInput();
		inputPanel.dismiss();
	}

	@Override
	public void onBackPressed() {
		// If the GSY player is in its full-window mode, back only leaves that mode and the
		// activity stays open.
		if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
			return;
		}
		super.onBackPressed();
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Pauses and resumes the GSY video manager together with the activity lifecycle.
		GSYVideoManager.onPause();
	}


	@Override
	protected void onResume() {
		super.onResume();
		GSYVideoManager.onResume();

	}


	@Override
	protected void onDestroy() {

		// Releases the adapter's resources and every GSY video before the receiver, EventBus and
		// presenter are let go. super.onDestroy comes last.
		if (adapter != null)
			adapter.releaseResources();
		GSYVideoPlayer.releaseAllVideos();


		// Resets the mobile-data permission, so the next screen shows the network-status layout
		// again on mobile data.
		SpUtils.putBoolean(context,"allowMobnet",false);
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
			// The receiver is nulled after unregistering so that this block cannot unregister it a
			// second time.
			networkReceiver = null;
		}
		EventBus.getDefault().unregister(this);
		presenter.detachView();

		super.onDestroy();
	}

	@Override
	public void onViewAction(VideoPlayerView videoPlayerView) {

		// Toggles orientation: from portrait it forces landscape and marks fullScreen, and from
		// landscape it forces portrait.
		if(isPortrait()){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			fullScreen = true;
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Every player that was attached while online is added here, so the network receiver can
	 * update each one's status.
	 */
	List<VideoPlayerView> players = new ArrayList<>();
	VideoPlayerView currentPlayer = null;
	boolean fullScreen = false;

	private boolean isPortrait() {
		Configuration mConfiguration = this.getApplicationContext().getResources().getConfiguration(); //获取设置的配置信息
		int ori = mConfiguration.orientation; //获取屏幕方向
		// Any orientation other than landscape, including undefined, counts as portrait.
		return ori != mConfiguration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * While placeholderView is set, each layout change smooth-scrolls back to the playing row so
	 * it stays on screen.
	 */
	View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener(){
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

			if(placeholderView!=null){
				recyclerView.smoothScrollToPosition(playingPosition);

			}

        }
    };

}
