/*
 * Shows a PDF named by the launching Intent's data Uri in a PDFView, with a toolbar and a page
 * indicator. loadDocumentFromIntent picks a path by Uri scheme. A file Uri goes straight to
 * loadPdf. A content Uri is either resolved to a real file path through content resolver queries
 * (queryFilePath, then loadPdfFromPath) or read directly through the Uri. The activity is the
 * viewer's load and page listener: onPageChanged updates the indicator and loadComplete logs
 * document metadata and bookmarks. The toolbar, pdfView and pageIndicator fields must be set
 * before loadDocumentFromIntent runs, since it and the callbacks use them.
 */
package cn.ixvinix.zgpx.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.List;

public class PdfViewActivity extends BaseActivity implements OnLoadCompleteListener, OnPageChangeListener {

    Toolbar toolbar;
    TextView pageIndicator;
    PDFView pdfView;
    private File file;
    /**
     * When true, onDestroy deletes the file last recorded by loadPdf; documents read through a Uri
     * are never recorded, so they are never deleted here.
     */
    boolean deleteOnDestroy;

    String title;
    /**
     * Log tag for the metadata and bookmark output written in loadComplete.
     */
    public String tag = getClass().getSimpleName();

    //设置工具条
    void setupToolbar(String folderName) {
        // The title is only replaced when folderName is non-empty; otherwise the action bar keeps
        // its default title.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (!TextUtils.isEmpty(folderName)) {
                actionBar.setTitle(folderName);
            }
        }
    }

    //加载Intent传入的pdf文档
    void loadDocumentFromIntent() {
        setupToolbar(title);
        Intent intent = this.getIntent();
        // The Intent must carry a data Uri; schemes other than file and content match no case and
        // load nothing.
        Uri uri = intent.getData();
        intent.getType();

        switch (uri.getScheme()) {
            case ContentResolver.SCHEME_FILE:
                try {
                    // The Uri path is used as-is; a file that does not exist ends in the "file not
                    // found" toast inside loadPdf.
                    loadPdf(new File(uri.getPath()), 0);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                break;
            case ContentResolver.SCHEME_CONTENT:
                // DocumentsContract needs API 19, so older devices fall to the plain query in the
                // else branch.
                if (Build.VERSION.SDK_INT >= 19) {
                    if (DocumentsContract.isDocumentUri(this, uri)) {
                        String docId = DocumentsContract.getDocumentId(uri);
                        if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                            // Media document ids have the form "type:id", so "image:42" becomes
                            // the selection "_id=42", which is run against the external images
                            // table.
                            String selection = "_id=" + docId.split(":")[1];
                            String filePath = queryFilePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                            loadPdfFromPath(filePath);
                        } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                            // A numeric download document id is a row id appended to the public
                            // downloads Uri. Newer versions give ids such as "msf:12" or
                            // "raw:/path", which are read through the Uri instead.
                            if (!TextUtils.isDigitsOnly(docId)) {
                                pdfView.fromUri(uri).onLoad(this).onPageChange(this).load();
                                break;
                            }
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                            String filePath = queryFilePath(contentUri, null);
                            loadPdfFromPath(filePath);
                        }
                    } else {
                        // A plain content Uri, e.g. from a file provider, need not have a file
                        // path to query, so the document is read through the Uri.
                        pdfView.fromUri(uri).onLoad(this).onPageChange(this).load();
                    }
                } else {
                    // Before API 19 the Uri itself is queried for its data column and the
                    // resulting path is opened as a file.
                    String filePath = queryFilePath(uri, null);
                    loadPdf(new File(filePath), 0);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        //清除临时文件
        if (deleteOnDestroy) {
            // file is set only by loadPdf, and only for a file that existed, so null means nothing
            // was loaded from disk.
            if (null != file) {
                boolean isSuccess = file.delete();
                if (!isSuccess)
                    LogUtil.log("删除文件失败！");
                else
                    LogUtil.log("删除文件成功！");
            }
        }
        // Cleanup runs before the superclass teardown.
        super.onDestroy();
    }

    private void loadPdfFromPath(String filePath) {
        // A null path means the query found no row or no cursor, so the user gets the "file not
        // found" toast instead.
        if (null != filePath) {
            loadPdf(new File(filePath), 0);
        } else {
            ToastUtils.showShortToast(getBaseContext(), "文件不存在！");
        }
    }

    //通过Uri和selection获取文件的真实路径
    private String queryFilePath(Uri uri, String selection) {
        String path = null;
        // Only the first row is read, from the _data column; the cursor is closed whenever one is
        // returned, and null comes back if there is no cursor or no row.
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 加载pdf
     */
    void loadPdf(File file, int index) {
        // The file is recorded only when it exists, so a missing file never replaces the one
        // marked for deletion.
        if (file.exists()) {
            this.file = file;
            pdfView.setBackgroundColor(Color.LTGRAY);
            try {
                // Vertical scrolling with 10 spacing, starting at page index; the activity
                // receives the load and page-change callbacks.
                pdfView.fromFile(file)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .defaultPage(index)
                        .onLoad(this)//设置加载监听
                        .onPageChange(this)//设置翻页监听
                        .enableAnnotationRendering(true)
                        .scrollHandle(new DefaultScrollHandle(this))
                        .enableAntialiasing(true)
                        .spacing(10)
                        .load();//开始加载
            } catch (RuntimeException e) {
                // Runtime errors while building or starting the load are printed and shown to the
                // user as a long toast.
                e.printStackTrace();
                ToastUtils.showLongToast(context, e.getMessage());
            }
        } else {
            ToastUtils.showShortToast(getBaseContext(), "文件不存在！");
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // page is zero-based, so the first of 12 pages shows "1/12".
        pageIndicator.setText((page + 1) + "/" + pageCount);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is handled here; any other item is delegated and its result returned.
        boolean consumed = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void loadComplete(int nbPages) {
        // Metadata is written at error level under tag once the document has loaded.
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        Log.e(tag, "title = " + meta.getTitle());
        Log.e(tag, "author = " + meta.getAuthor());
        Log.e(tag, "subject = " + meta.getSubject());
        Log.e(tag, "keywords = " + meta.getKeywords());
        Log.e(tag, "creator = " + meta.getCreator());
        Log.e(tag, "producer = " + meta.getProducer());
        Log.e(tag, "creationDate = " + meta.getCreationDate());
        Log.e(tag, "modDate = " + meta.getModDate());
        printBookmarks(pdfView.getTableOfContents(), "-");
    }

    /**
     * Walks the bookmark tree depth-first, adding one dash per level: top entries log as "- Intro,
     * p 0", their children with "--".
     */
    public void printBookmarks(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {
            Log.e(tag, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));
            if (b.hasChildren()) {
                printBookmarks(b.getChildren(), sep + "-");
            }
        }
    }
}
