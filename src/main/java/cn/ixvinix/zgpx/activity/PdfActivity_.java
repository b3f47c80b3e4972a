/*
 * Reads two intent extras and fills the view fields of PdfViewActivity before the document is
 * loaded. onCreate installs its own view-change notifier, registers itself, reads the extras, runs
 * the parent's onCreate, restores the previous notifier and then sets the layout. Every
 * setContentView overload notifies listeners, so after each layout change onViewChanged looks up
 * the views and calls loadDocumentFromIntent. IntentBuilder starts this activity from a context, a
 * fragment or a support fragment.
 */
package cn.ixvinix.zgpx.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvinix.zgpx.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PdfActivity_
    extends PdfViewActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ attach to this activity's
        // notifier; restoring it afterwards leaves the shared notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged, so the extras read in init_ are already in
        // deleteOnDestroy and title when loadDocumentFromIntent runs.
        setContentView(R.layout.activity_pdf);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PdfActivity_ .IntentBuilder intent(Context context) {
        return new PdfActivity_ .IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {

        // Each view is looked up through internalFindViewById, which is findViewById with an
        // unchecked cast to the field's type.
        pdfView = hasViews.internalFindViewById(R.id.pdfView);

        pageIndicator = hasViews.internalFindViewById(R.id.text);

        toolbar = hasViews.internalFindViewById(R.id.toolbar);

        loadDocumentFromIntent();
    }

    /**
     * A missing key leaves its field at the current value, and a null extras bundle changes
     * nothing.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_ .containsKey("delete_on_exit")) {
                deleteOnDestroy = extras_ .getBoolean("delete_on_exit");
            }
            if (extras_ .containsKey("origin_file_name")) {
                title = extras_ .getString("origin_file_name");
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // Rereads the extras so the fields follow the new intent; the document is reloaded only
        // when onViewChanged runs again.
        super.setIntent(intent);
        loadExtras();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, PdfActivity_ .class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
