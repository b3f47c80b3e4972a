/*
 * Renders each answer option of a question as a list row, either as read-only content with a
 * lettered badge, links and pictures, or, for question type 5, as an editable text field whose
 * input is written back into the option. getView binds one option from the list given to
 * setOptions, reusing row views through OptionsViewHolder, and launches LinkViewsActivity or
 * PhotoViewerActivity when a link or picture is tapped. The first measured picture width is cached
 * in picScale and reused to size every later picture load, and type must be set before rows are
 * drawn because it picks the layout branch.
 */
package cn.ixvinix.zgpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.activity.PhotoViewerActivity;
import cn.ixvinix.zgpx.bean.OptionsList;
import cn.ixvinix.zgpx.objective_topic.LinkViewsActivity;
import cn.ixvinix.zgpx.tools.ViewSizeWatcher;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.view.PsSimpleDraweeView;
import cn.ixvinix.zgpx.view.ScrollEdittext;

import java.util.ArrayList;
import java.util.List;

public class OptionsAdapter extends BaseAdapter {

    private Context context;
    private List<OptionsList> options;
    private String subtitle;
    private int spacing;
    private boolean selectable;
    /**
     * Target width for picture loading; zero until the first picture view reports its width, after
     * which every picture is loaded at that width.
     */
    private int picScale;
    /**
     * Added to an option's rank to form its badge letter: rank 1 gives 65, which is 'A', rank 2
     * gives 'B'.
     */
    private int letterOffset = 64;

    private int type;
    private int limit;
    private String label;
    private List<ListView> listViews;
    private int currentPosition;

    public OptionsAdapter(Context context) {
        this.context = context;
    }

    public void setListViews(List<ListView> listViews) {
        this.listViews = listViews;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getType() {
        return type;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Pager position of the page this adapter's question is currently shown on.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public List<OptionsList> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsList> options) {
        this.options = options;
    }

    @Override
    public int getCount() {
        // setOptions must be called before the adapter is attached, since the size is read from
        // the list with no null check.
        return options.size();
    }

    @Override
    public OptionsList getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OptionsViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_options, null);
            holder = new OptionsViewHolder();

            holder.firstPicLayout = (LinearLayout) convertView.findViewById(R.id.ll_first_pic);

            holder.firstText = (TextView) convertView.findViewById(R.id.tv_first);
            holder.firstContent = (TextView) convertView.findViewById(R.id.tv_first_content);
            holder.linkLayout = (LinearLayout) convertView.findViewById(R.id.ll_link);
            holder.editText = (ScrollEdittext) convertView.findViewById(R.id.et);

            convertView.setTag(holder);
        } else {
            holder = (OptionsViewHolder) convertView.getTag();
        }

        // Type 5 shows only the text field; every other type hides it and shows the content,
        // picture and link areas, so each branch sets all four views because a recycled row may
        // carry the other branch's visibility.
        if (type == 5) {
            holder.editText.setVisibility(View.VISIBLE);
            holder.firstContent.setVisibility(View.GONE);
            holder.firstPicLayout.setVisibility(View.GONE);
            holder.linkLayout.setVisibility(View.GONE);

        } else {
            holder.editText.setVisibility(View.GONE);
            holder.firstContent.setVisibility(View.VISIBLE);
            holder.firstPicLayout.setVisibility(View.VISIBLE);
            holder.linkLayout.setVisibility(View.VISIBLE);

            holder.firstContent.setText(Html.fromHtml(options.get(position).getContent()));
        }

        if (type == 5) {
            final OptionsList optionsList = options.get(position);
            // The option is stored on the field itself so that the watcher below looks up
            // whichever option the row shows now, not the one it was built for, once the row is
            // recycled.
            holder.editText.setTag(optionsList);
            holder.editText.setText(optionsList.getContent());
            //清除intem焦点
            holder.editText.clearFocus();

            final OptionsViewHolder finalHolder = holder;
            holder.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    OptionsList bean = (OptionsList) finalHolder.editText.getTag();

                    // Each edit is saved straight into the option, and an option counts as chosen
                    // only when its text has something other than whitespace; "  " unmarks it, "
                    // a" marks it.
                    String content = s.toString();
                    bean.setContent(content);

                    if (TextUtils.isEmpty(content.trim())) {
                        //不当成选项
                        bean.setChoose(false);
                    } else {
                        bean.setChoose(true);
                    }

                    LogUtil.e("-----" + content);
                    LogUtil.e("-----" + bean.isChoose());
                }
            });
        }

        // For example, rank 3 plus 64 gives 67, shown as "C".
        int code = options.get(position).getRank() + letterOffset;
        char rank = (char) (code);

        holder.firstText.setText(rank + "");

        // The badge background shows whether the option is currently chosen.
        if (options.get(position).isChoose()) {
            holder.firstText.setBackgroundResource(R.drawable.answer_choose);
        } else {
            holder.firstText.setBackgroundResource(R.drawable.no_answer);
        }

        // A recycled row still holds the previous option's link and picture views, so both
        // containers are emptied before this option's children are added.
        holder.linkLayout.removeAllViews();
        holder.firstPicLayout.removeAllViews();
        if (options.get(position).getOptionsContentLink() != null && options.get(position).getOptionsContentLink().size() > 0) {
            for (int i = 0; i < options.get(position).getOptionsContentLink().size(); i++) {
                holder.linkLayout.setVisibility(View.VISIBLE);

                TextView tv = new TextView(context);
                // The link text comes from getValue and the target opened on tap comes from
                // getHref of the same entry.
                final String link = ((OptionsList.OptionsContentLinkBean) options.get(position).getOptionsContentLink().get(i)).getValue();
                final int finalI = i;
                tv.setText(link);
                tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv.setTextColor(Color.BLUE);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LinkViewsActivity.class);
                        // The href is read again at click time by row position and link index
                        // rather than captured now.
                        intent.putExtra("link", ((OptionsList.OptionsContentLinkBean) options.get(position).getOptionsContentLink().get(finalI)).getHref());
                        context.startActivity(intent);
                    }
                });
                holder.linkLayout.addView(tv);
            }
        }
        if (options.get(position).getOptionsContentPic() != null && options.get(position).getOptionsContentPic().size() > 0) {
            for (int i = 0; i < options.get(position).getOptionsContentPic().size(); i++) {
                holder.firstPicLayout.setVisibility(View.VISIBLE);

                final String path = options.get(position).getOptionsContentPic().get(i);

                LogUtil.e("-------path---" + path);

                final PsSimpleDraweeView picView = new PsSimpleDraweeView(context);
                holder.firstPicLayout.addView(picView);

                picView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PhotoViewerActivity.class);
                        // The viewer receives every picture of this option plus the tapped path,
                        // so it can start on the tapped one and let the user page through the
                        // rest.
                        ArrayList<String> list = new ArrayList<>();
                        list.addAll(options.get(position).getOptionsContentPic());
                        intent.putStringArrayListExtra("pic_list", list);
                        intent.putExtra("currentURI", path);
                        context.startActivity(intent);
                    }
                });

                // Before any width is known, loading waits until this view reports its width,
                // which then becomes the shared width for all later pictures; once it is set,
                // pictures load at once at that width.
                if (picScale == 0) {
                    ViewSizeWatcher.observeSize(picView, new ViewSizeWatcher.SizeListener() {
                        @Override
                        public void onWidthChanged(int width) {
                            picScale = width;
                            picView.loadEncodedUrlResized(path, picScale);
                        }

                        @Override
                        public void onHeightChanged(int height) {

                        }
                    });
                } else {
                    picView.loadEncodedUrlResized(path, picScale);
                }
            }
        }

        return convertView;
    }

    /**
     * Caches the row's child views on the row's tag so getView skips repeated findViewById calls
     * on recycled rows.
     */
    class OptionsViewHolder {
        public LinearLayout linkLayout;
        public LinearLayout firstPicLayout;
        public TextView firstContent;
        public TextView firstText;

        public ScrollEdittext editText;
    }


}
