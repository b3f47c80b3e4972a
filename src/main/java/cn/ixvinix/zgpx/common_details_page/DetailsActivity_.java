/*
 * Extends DetailActivity with view binding, extra parsing, menu handling and a launch builder,
 * using the AndroidAnnotations runtime helpers. onCreate installs a private notifier, registers
 * the activity on it, reads the intent extras and runs dependency injection before the base
 * onCreate. setContentView then fires onViewChanged, which binds the layout's views, attaches the
 * reply click handler, sets up the toolbar and starts loading. DetailsIntentBuilder writes the
 * same extra keys that injectExtras reads, so the two must stay in step.
 */
package cn.ixvinix.zgpx.common_details_page;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.ixvinix.zgpx.view.PoorPriorityRecycleView;

public final class DetailsActivity_ extends DetailActivity implements HasViews, OnViewChangedListener {
    /**
     * Per-activity notifier: init registers this activity on it, and every setContentView overload
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this one must be
        // current while init runs. The previous notifier is put back afterwards so later
        // registrations elsewhere do not land on this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // Extras and injected dependencies are in place before super.onCreate runs.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This still fires this activity's own notifier, which triggers onViewChanged and so the
        // first load.
        setContentView(cn.ixvinix.zgpx.R.layout.details_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked because T comes from the caller, so a view of another type fails
        // only where the caller uses it as T.
        return (T) findViewById(id);
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
        injectDependencies();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is replaced, so calling any of them again
        // rebinds every field and reruns toolbar setup and loading.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static DetailsActivity_.DetailsIntentBuilder intent(Context context) {
        return new DetailsActivity_.DetailsIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigns the base class's view fields from the current layout. replyEt stays local
        // because it is needed only to attach the click listener.
        inputContainer = (LinearLayout) hasViews.internalFindViewById(cn.ixvinix.zgpx.R.id.input_container);
        replyCountView = (TextView) hasViews.internalFindViewById(cn.ixvinix.zgpx.R.id.tv_comment);
        TextView replyEt = (TextView) hasViews.internalFindViewById(cn.ixvinix.zgpx.R.id.reply_et);
        toolbar = (Toolbar) hasViews.internalFindViewById(cn.ixvinix.zgpx.R.id.toolbar);
        errorImage = (ImageView) hasViews.internalFindViewById(cn.ixvinix.zgpx.R.id.iv_error);
        commentContainer = (LinearLayout) hasViews.internalFindViewById(cn.ixvinix.zgpx.R.id.layout_comment);
        surfaceView = (SurfaceView) hasViews.internalFindViewById(cn.ixvinix.zgpx.R.id.playerSurfaceView);
        errorLayout = (LinearLayout) hasViews.internalFindViewById(cn.ixvinix.zgpx.R.id.layout_error);
        footerText = (TextView) hasViews.internalFindViewById(cn.ixvinix.zgpx.R.id.tv_footer);
        recyclerView = (PoorPriorityRecycleView) hasViews.internalFindViewById(cn.ixvinix.zgpx.R.id.recyclerView);
        titleView = (TextView) hasViews.internalFindViewById(cn.ixvinix.zgpx.R.id.tv_title_content);
        // findViewById returns null when the layout lacks reply_et, and this guard skips the
        // listener then. A click passes the tapped view to setupInputView.
        if (replyEt != null) {
            replyEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DetailsActivity_.this.setupInputView(view);
                }
            });
        }
        // Runs after all fields are bound, so toolbar setup and the network check can use them.
        initToolbar(toolbar);
        checkNetworkAndLoad();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(cn.ixvinix.zgpx.R.menu.details_menu, menu);
        // deleteMenuItem stays null until the options menu has been created.
        deleteMenuItem = menu.findItem(cn.ixvinix.zgpx.R.id.item_more);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defaults to handled. Only ids other than home and item_more fall through to the base
        // class, whose result is returned instead.
        boolean handled = true;
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            goBack();
        } else if (itemId == cn.ixvinix.zgpx.R.id.item_more) {
            onMoreClicked();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    // Copies the launch extras into the activity's fields
    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        // A field changes only when its key is present, so absent extras keep the field's current
        // value. For example, an intent built with type(2) and articleId("a1") sets type to 2 and
        // titleId to "a1" and leaves url and stageId untouched. Note the pairings: articleId fills
        // titleId, contentEditFlag fills editable and title_name fills itemTypeName.
        if (extras != null) {
            if (extras.containsKey("title_name")) {
                itemTypeName = extras.getString("title_name");
            }
            if (extras.containsKey("content_url")) {
                url = extras.getString("content_url");
            }
            if (extras.containsKey("type")) {
                type = extras.getInt("type");
            }
            if (extras.containsKey("articleId")) {
                titleId = extras.getString("articleId");
            }
            if (extras.containsKey("stageId")) {
                stageId = extras.getString("stageId");
            }
            if (extras.containsKey("contentEditFlag")) {
                editable = extras.getString("contentEditFlag");
            }
            if (extras.containsKey("communicateId")) {
                communicateId = extras.getString("communicateId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so the fields follow the replacement intent. Views are not rebound or
        // reloaded here.
        super.setIntent(newIntent);
        injectExtras();
    }

    /**
     * Builds an Intent aimed at DetailsActivity_ with the keys injectExtras reads, inheriting
     * extra storage and starting from ActivityIntentBuilder.
     */
    public static class DetailsIntentBuilder extends ActivityIntentBuilder<DetailsActivity_.DetailsIntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public DetailsIntentBuilder(Context context) {
            super(context, DetailsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launches from the most specific caller available: the support fragment, then the
            // framework fragment, then an Activity context. The result goes back to whichever one
            // started it.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // A non-Activity context cannot receive a result, so the screen starts plainly and
                // requestCode is dropped.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public DetailsActivity_.DetailsIntentBuilder titleName(String titleName) {
            return super.extra("title_name", titleName);
        }

        public DetailsActivity_.DetailsIntentBuilder contentUrl(String contentUrl) {
            return super.extra("content_url", contentUrl);
        }

        /**
         * The only int extra. injectExtras reads it with getInt, which yields 0 if the stored
         * value is not an int.
         */
        public DetailsActivity_.DetailsIntentBuilder type(int type) {
            return super.extra("type", type);
        }

        public DetailsActivity_.DetailsIntentBuilder articleId(String articleId) {
            return super.extra("articleId", articleId);
        }

        public DetailsActivity_.DetailsIntentBuilder stageId(String stageId) {
            return super.extra("stageId", stageId);
        }

        public DetailsActivity_.DetailsIntentBuilder contentEditFlag(String contentEditFlag) {
            return super.extra("contentEditFlag", contentEditFlag);
        }

        public DetailsActivity_.DetailsIntentBuilder communicateId(String communicateId) {
            return super.extra("communicateId", communicateId);
        }
    }
}
