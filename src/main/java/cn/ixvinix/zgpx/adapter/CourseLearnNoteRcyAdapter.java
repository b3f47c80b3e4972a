/*
 * Lists the current course's notes, showing each note's plain-text form and time. Deletable notes
 * get a delete control, while tapping any other part of a row opens CouseNoteActivity to edit that
 * note. A delete first checks the network, then confirms in a dialog sized to 70% of the screen
 * width, and finally hands the note id to the NoteLoader. Clicks on the row, the icon and its
 * container all go to onItemClick through the adapter registered in each holder.
 */
package cn.ixvinix.zgpx.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.CourseNote;
import cn.ixvinix.zgpx.recycler.BaseRecyclerAdapter;
import cn.ixvinix.zgpx.recycler.holder.BaseViewHolder2;
import cn.ixvinix.zgpx.recycler.listener.OnItemClickListener;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.videoLearn.note.CouseNoteActivity;
import cn.ixvinix.zgpx.videoLearn.note.NoteLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CourseLearnNoteRcyAdapter extends BaseRecyclerAdapter<CourseLearnNoteRcyAdapter.ViewHolder> implements OnItemClickListener {

    private Context context;
    /**
     * Receives deleteNote with the note id once a deletion is confirmed. It is used without a null
     * check.
     */
    private NoteLoader noteCallback;
    private String courseId;//当前课程的id
    /**
     * Used only to read the screen width for the delete dialog, so setActivity must be called
     * before any delete tap.
     */
    private Activity activity;

    public class ViewHolder extends BaseViewHolder2 {
        @Bind(R.id.tv_title)
        TextView title;
        @Bind(R.id.tv_time)
        TextView time;
        @Bind(R.id.iv_delete)
        ImageView delete;
        @Bind(R.id.ll_delete)
        LinearLayout ll_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setOnRecyclerItemClickListener(CourseLearnNoteRcyAdapter.this);
            addOnItemViewClickListener();
        }

        /**
         * Shows the note's plain-text form in the row. The full note and its plain text are passed
         * to the editor only when the row is clicked.
         */
        public void bind(CourseNote.CListBean listBean) {
            title.setText(listBean.getNoHtmlNote());

            long l = listBean.getAddtime();
            Date date = new Date(l);
            String time1 = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
            time.setText(time1);

            // A del value of "1" shows the delete container and registers both it and the icon, so
            // a tap on either arrives with an id the delete case handles. Every other value hides
            // the container.
            if (listBean.getDel().equals("1")) {
                ll_delete.setVisibility(View.VISIBLE);
                addOnViewClickListener(delete);
                addOnViewClickListener(ll_delete);
            } else {
                ll_delete.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The first parent's context is also the one onItemClick uses for the network check, the
        // dialog and the toast.
        if (context == null) context = parent.getContext();
        View view = View.inflate(context, R.layout.course_note_rey_layout, null);
        return new ViewHolder(view);
    }

    /**
     * courseId is stored so every edit intent can tell CouseNoteActivity which course the note
     * belongs to.
     */
    public CourseLearnNoteRcyAdapter(List<CourseNote.CListBean> urls, NoteLoader callback, String courseId) {
        this.noteCallback = callback;
        this.courseId = courseId;
        setList(urls);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, final int position) {
        final CourseNote.CListBean listBean = getItem(position);

        switch (view.getId()) {

            case R.id.ll_delete:
            case R.id.iv_delete:
                // Without a connection no dialog opens; a toast asks the user to try again later.
                if (NetworkUtil.isConnected(context)) {
                    LogUtil.e("---zz--" + position);
                    final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                    dialog.setCanceledOnTouchOutside(false);
                    View v1 = View.inflate(context, R.layout.dialog_delete_pic, null);
                    Button btn_cancel = (Button) v1.findViewById(R.id.btn_cancel);
                    Button btn_ensure = (Button) v1.findViewById(R.id.btn_ensure);
                    TextView textView = (TextView) v1.findViewById(R.id.tv_mes);
                    textView.setText("确定要删除此笔记？");
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    btn_ensure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The callback runs before dismiss. Removing the note from the list is
                            // up to the NoteLoader.
                            noteCallback.deleteNote(listBean.getId());
                            dialog.dismiss();

                        }
                    });
                    dialog.setContentView(v1);
                    dialog.show();
                    // The width is read after show(), because the dialog's window attributes are
                    // changed afterwards. For example, a 1080-pixel-wide display gives a dialog
                    // 756 pixels wide.
                    Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                    android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
                    p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
                    dialog.getWindow().setAttributes(p);     //设置生效
                } else {
                    ToastUtils.showShortToast(context, "暂无网络连接，请稍后再试");
                }
                break;

            // Any id other than the two delete ids opens the editor in "编辑" mode, with the note id
            // sent as a string.
            default://跳转到编辑页面进行编辑
                LogUtil.e("---zz--" + position);
                Intent it = new Intent(context, CouseNoteActivity.class);
                it.putExtra("type", "编辑");
                it.putExtra("courseId", courseId);
                it.putExtra("noteId", "" + listBean.getId());
                it.putExtra("note", listBean.getNote());
                it.putExtra("noHtmlNote", listBean.getNoHtmlNote());
                context.startActivity(it);
                break;
        }


    }


}
