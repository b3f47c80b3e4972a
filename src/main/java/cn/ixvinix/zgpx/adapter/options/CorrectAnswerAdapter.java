/*
 * Shows a question's options with their letters and marks the correct ones. Each row gets the
 * option's HTML text, its images and its links. An option whose letter appears in the
 * correct-answers string has the letter replaced by a tick background. Tapping an image opens the
 * photo viewer on that option's images, and tapping a link opens it in LinkViewsActivity.
 * setOptions and setCorrectAnswers must both be called before the list is drawn, because getCount
 * and getView read them without null checks.
 */
package cn.ixvinix.zgpx.adapter.options;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.activity.PhotoViewerActivity;
import cn.ixvinix.zgpx.bean.OptionsList;
import cn.ixvinix.zgpx.objective_topic.LinkViewsActivity;
import cn.ixvinix.zgpx.tools.ViewSizeWatcher;
import cn.ixvinix.zgpx.view.PsSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CorrectAnswerAdapter extends BaseAdapter {
    private List<OptionsList> options;
    private Context context;
    private String correctAnswers;
    private int spacing;
    private int mode;
    /**
     * Added to an option's rank to get its letter: rank 1 gives 65, which is 'A', and rank 3 gives
     * 'C'.
     */
    private int letterOffset = 64;
    /**
     * A width in pixels shared by all rows. It stays 0 until the first image view is measured, and
     * afterwards every image loads at that width with no further measuring.
     */
    private int picScale;

    @Override
    public Object getItem(int i) {
        return getOption(i);
    }

    public CorrectAnswerAdapter(Context context) {
        this.context = context;
    }

    public void setCorrectAnswers(String correctAnswers) {
        this.correctAnswers = correctAnswers;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Question type of the shown question, as given to OptionsAdapter.setMode.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The list is kept as given, not copied.
     */
    public void setOptions(List options) {
        this.options = options;
    }



    @Override
    public int getCount() {
        return options.size();
    }

    public OptionsList getOption(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OptionViewHolder optionViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_options, null);
            optionViewHolder = new OptionViewHolder();
            optionViewHolder.picLayout = (LinearLayout) convertView.findViewById(R.id.ll_first_pic);
            optionViewHolder.letterText = (TextView) convertView.findViewById(R.id.tv_first);
            optionViewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_first_content);
            optionViewHolder.linkLayout = (LinearLayout) convertView.findViewById(R.id.ll_link);
            convertView.setTag(optionViewHolder);
        } else {
            optionViewHolder = (OptionViewHolder) convertView.getTag();
        }

        // Option content is HTML, so tags such as bold are rendered rather than shown as text.
        optionViewHolder.contentText.setText(Html.fromHtml(options.get(position).getContent()));

        char getRank = (char) (letterOffset + options.get(position).getRank());
        optionViewHolder.letterText.setText((getRank) + "");

        // The correct-answers string is checked for the row's letter as a substring. For example,
        // with "AC", the rows for A and C get the tick and rows B and D keep their letters.
        if (correctAnswers.contains(optionViewHolder.letterText.getText()))
        {
            // A correct option shows only the tick drawable, without its letter.
            optionViewHolder.letterText.setText("");
            optionViewHolder.letterText.setBackgroundResource(R.drawable.correct);
        }
        else
        {
            optionViewHolder.letterText.setBackgroundResource(R.drawable.no_answer);
            // The letter is set again because a recycled view may have had it cleared as a correct
            // option.
            optionViewHolder.letterText.setText((getRank) + "");
        }

        // Images and links from the view's previous row are removed and their containers hidden,
        // then rebuilt only when this option has some.
        optionViewHolder.picLayout.removeAllViews();
        optionViewHolder.picLayout.setVisibility(View.GONE);
        if (options.get(position).getOptionsContentPic() != null &&
                options.get(position).getOptionsContentPic().size() > 0) {

            // Each image gets its own view. The container is made visible inside the loop, so it
            // stays hidden when the list is empty.
            for (int i = 0; i < options.get(position).getOptionsContentPic().size(); i++){
                optionViewHolder.picLayout.setVisibility(View.VISIBLE);
                final String picUrl = options.get(position).getOptionsContentPic().get(i);
                final PsSimpleDraweeView picView = new PsSimpleDraweeView(context);
                optionViewHolder.picLayout.addView(picView);
                picView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, PhotoViewerActivity.class);
                        ArrayList<String> bigUrls = new ArrayList<String>();
                        // The viewer receives all of this option's images, with the tapped one
                        // named as the start.
                        bigUrls.addAll(options.get(position).getOptionsContentPic());
                        intent.putStringArrayListExtra("pic_list",bigUrls);
                        intent.putExtra("currentURI", picUrl);
                        context.startActivity(intent);
                    }
                });

                // Until a width is known, each image bound registers its own watcher, so several
                // watchers may report before the cached width is filled.
                if (picScale == 0) {
                    ViewSizeWatcher.observeSize(picView, new ViewSizeWatcher.SizeListener() {
                        @Override
                        public void onWidthChanged(int width) {
                            // The first width reported is cached for every later image and also
                            // used to load this one.
                            picScale = width;
                            picView.loadEncodedUrlResized(picUrl, width);
                        }

                        @Override
                        public void onHeightChanged(int height) {

                        }
                    });
                } else {
                    picView.loadEncodedUrlResized(picUrl, picScale);
                }

            }
        }

        // Links are rebuilt the same way as the images: cleared, hidden, then added again from
        // this option's data.
        optionViewHolder.linkLayout.removeAllViews();
        optionViewHolder.linkLayout.setVisibility(View.GONE);
        if (options.get(position).getOptionsContentLink() != null &&
                options.get(position).getOptionsContentLink().size() > 0) {
            for (int i = 0; i < options.get(position).getOptionsContentLink().size(); i++) {
                optionViewHolder.linkLayout.setVisibility(View.VISIBLE);
                TextView linkView = new TextView(context);
                linkView.setText(options.get(position).getOptionsContentLink().get(i).getValue());
                linkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                linkView.setTextColor(Color.BLUE);
                // The index is copied to a final local so each click handler opens its own link.
                final int finalI = i;
                linkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LinkViewsActivity.class);
                        // The href is looked up from the option at click time, not taken when the
                        // row was drawn.
                        intent.putExtra("link", options.get(position).getOptionsContentLink().get(finalI).getHref());
                        context.startActivity(intent);
                    }
                });
                optionViewHolder.linkLayout.addView(linkView);
            }
        }


        return convertView;
    }

    class OptionViewHolder {
        public TextView letterText;
        public TextView contentText;
        public LinearLayout picLayout;
        public LinearLayout linkLayout;
    }
}
