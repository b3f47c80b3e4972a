/*
 * List adapter for a question's answer options: each row shows a letter derived from the option's
 * rank, HTML content, and optional pictures and links. getView marks the letter from mode, answer
 * and correctAnswer. Mode 3 handles either string holding several letters joined by |, and every
 * other mode compares single letters. Tapping a letter toggles the option's choose flag; in modes
 * 2 and 4 a newly chosen option clears the others and is posted on RxBus before the list redraws.
 * Call setOptions before the list asks for its count, and set non-null answer and correctAnswer
 * before any row binds.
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
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.activity.PhotoViewerActivity;
import cn.ixvinix.zgpx.bean.OptionsList;
import cn.ixvinix.zgpx.objective_topic.LinkViewsActivity;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.tools.ViewSizeWatcher;
import cn.ixvinix.zgpx.view.PsSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class OptionsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Width shared by all pictures. It is measured once from the first picture view, and later
     * pictures load at this size directly.
     */
    private int picSize;

    /**
     * Returns the OptionsList at position; an out-of-range position throws from the list.
     */
    @Override
    public Object getItem(int position) {
        return getOption(position);
    }

    public OptionsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Backing list, set by setOptions and changed by letter taps through setChoose. getCount
     * throws while it is still null.
     */
    private List<OptionsList> options;

    /**
     * The letters picked. Empty means not answered, and in mode 3 several letters may be joined by
     * |.
     */
    private String answer;
    private String correctAnswer;
    /**
     * Mode 3 selects multi-letter marking, and modes 2 and 4 make taps exclusive and post them to
     * RxBus.
     */
    private int mode;

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The raw List is stored as List<OptionsList>, so an element of another type fails only when
     * it is read.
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

    /**
     * Added to rank to form the letter: rank 1 gives 65, which is A, and rank 3 gives C.
     */
    private int letterBase = 64;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OptionsViewHolder viewHolder;
        // A new row inflates and looks up its views once; a recycled row reuses the holder kept in
        // its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_options, null);
            viewHolder = new OptionsViewHolder();
            viewHolder.picLayout = (LinearLayout) convertView.findViewById(R.id.ll_first_pic);
            viewHolder.letterView = (TextView) convertView.findViewById(R.id.tv_first);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_first_content);
            viewHolder.linkLayout = (LinearLayout) convertView.findViewById(R.id.ll_link);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OptionsViewHolder) convertView.getTag();
        }


        // fromHtml renders markup in the option content instead of showing the tags.
        viewHolder.contentView.setText(Html.fromHtml(options.get(position).getContent()));

        // The letter text set here is what every comparison below reads back from letterView.
        char letter = (char) (letterBase + options.get(position).getRank());

        viewHolder.letterView.setText(letter + "");


        LogUtil.e("----" + correctAnswer);
        // Mode 3 first resets every row to no_answer with its letter, so a recycled background
        // never carries over. The branches below then add a correct, error or less_choose mark.
        if (mode == 3) {
            viewHolder.letterView.setBackgroundResource(R.drawable.no_answer);
            viewHolder.letterView.setText(letter + "");

            // The four cases split on whether answer and correctAnswer each contain |.
            if (!answer.contains("|")) {
                // Not answered: only correct letters get less_choose, and every other row stays
                // no_answer.
                if (answer.equals("")) {
                    if (!correctAnswer.contains("|")) {
                        if (viewHolder.letterView.getText().equals(correctAnswer)) {
                            viewHolder.letterView.setText(letter + "");
                            viewHolder.letterView.setBackgroundResource(R.drawable.less_choose);
                        }
                    } else {
                        // split takes a regex, and | alone matches the empty string, so the pieces
                        // are single characters. For A|C the pieces include A, | and C, and
                        // comparing them with the one-letter view text matches A and C.
                        String[] split = correctAnswer.split("|");
                        for (int i = 0; i < split.length; i++) {

                            if (viewHolder.letterView.getText().equals(split[i])) {
                                viewHolder.letterView.setText(letter + "");
                                viewHolder.letterView.setBackgroundResource(R.drawable.less_choose);
                            }
                        }

                    }


                } else {// answer没|
                    if (!correctAnswer.contains("|")) {
                        // One picked letter and one correct letter. A right pick gets the correct
                        // mark with its text cleared. For a wrong pick, say answer B and correct
                        // C, row B shows error and row C shows less_choose.
                        if (answer.equals(correctAnswer)) {
                            if (viewHolder.letterView.getText().equals(answer)) {
                                viewHolder.letterView.setText("");
                                viewHolder.letterView.setBackgroundResource(R.drawable.correct);

                            }
                        } else {
                            if (viewHolder.letterView.getText().equals(answer)) {
                                viewHolder.letterView.setBackgroundResource(R.drawable.error);
                                viewHolder.letterView.setText("");
                            } else {
                                if (viewHolder.letterView.getText().equals(correctAnswer)) {
                                    viewHolder.letterView.setText(letter + "");
                                    viewHolder.letterView.setBackgroundResource(R.drawable.less_choose);
                                }
                            }

                        }


                    } else {// 正确答案"|"
                        // contains checks whether the single picked letter is among the correct
                        // ones. For example, answer A with correct A|C marks row A correct, and
                        // row C falls to the loop and gets less_choose.
                        if (correctAnswer.contains(answer)) {
                            if (viewHolder.letterView.getText().equals(answer)) {
                                viewHolder.letterView.setText("");
                                viewHolder.letterView.setBackgroundResource(R.drawable.correct);
                            } else {// 漏选
                                String[] split = correctAnswer.split("|");
                                for (int i = 0; i < split.length; i++) {

                                    if (viewHolder.letterView.getText().equals(split[i])) {
                                        viewHolder.letterView.setText(letter + "");
                                        viewHolder.letterView.setBackgroundResource(R.drawable.less_choose);
                                    }
                                }
                            }

                        } else {// 错选
                            // For example, answer B with correct A|C marks row B error, and rows A
                            // and C get less_choose.
                            if (viewHolder.letterView.getText().equals(answer)) {
                                viewHolder.letterView.setBackgroundResource(R.drawable.error);
                                viewHolder.letterView.setText("");
                            } else {// 漏选
                                String[] split = correctAnswer.split("|");
                                for (int i = 0; i < split.length; i++) {

                                    if (viewHolder.letterView.getText().equals(split[i])) {
                                        viewHolder.letterView.setText(letter + "");
                                        viewHolder.letterView.setBackgroundResource(R.drawable.less_choose);
                                    }
                                }
                            }


                        }


                    }
                }


// answer有|
            } else {

                // The pieces of answer include each picked letter, as with correctAnswer above.
                String[] split = answer.split("|");

                if (!correctAnswer.contains("|")) {
                    // One correct letter: each picked row gets correct if it matches correctAnswer
                    // and error if not. For example, answer A|B with correct A marks A correct and
                    // B error.
                    if (answer.contains(correctAnswer)) {

                        for (int i = 0; i < split.length; i++) {
                            if (viewHolder.letterView.getText().equals(split[i]) && split[i].equals(correctAnswer)) {
                                viewHolder.letterView.setText("");
                                viewHolder.letterView.setBackgroundResource(R.drawable.correct);
                            } else {
                                if (viewHolder.letterView.getText().equals(split[i]) && !split[i].equals(correctAnswer)) {
                                    viewHolder.letterView.setBackgroundResource(R.drawable.error);
                                    viewHolder.letterView.setText("");
                                }
                            }
                        }


                    } else {// 错选
                        // No pick is right: picked rows get error and the correct row gets
                        // less_choose. For example, answer A|B with correct C marks A and B error
                        // and C less_choose.
                        for (int i = 0; i < split.length; i++) {
                            if (viewHolder.letterView.getText().equals(split[i])) {
                                viewHolder.letterView.setBackgroundResource(R.drawable.error);
                                viewHolder.letterView.setText("");
                            } else {
                                if (viewHolder.letterView.getText().equals(correctAnswer)) {
                                    viewHolder.letterView.setText(letter + "");
                                    viewHolder.letterView.setBackgroundResource(R.drawable.less_choose);
                                }
                            }
                        }
                    }


                } else {// 正确答案有|
                    // Both hold several letters. Picked letters in correctAnswer get correct,
                    // picked letters outside it get error, and unpicked correct letters get
                    // less_choose. For example, answer A|B with correct A|C marks A correct, B
                    // error and C less_choose.
                    String[] split1 = correctAnswer.split("|");

                    for (int i = 0; i < split.length; i++) {
                        if (correctAnswer.contains(split[i])) {
                            if (viewHolder.letterView.getText().equals(split[i])) {
                                viewHolder.letterView.setText("");
                                viewHolder.letterView.setBackgroundResource(R.drawable.correct);

                            }

                            // 其他字符
                            for (int j = 0; j < split1.length; j++) {
                                // A correct letter that answer lacks was missed. The | piece is
                                // always skipped here because answer contains |.
                                if (!answer.contains(split1[j])) {
                                    if (viewHolder.letterView.getText().equals(split1[j])) {
                                        viewHolder.letterView.setText(letter + "");
                                        viewHolder.letterView.setBackgroundResource(R.drawable.less_choose);
                                    }
                                }
                            }
                        } else {// 错选

                            if (viewHolder.letterView.getText().equals(split[i])) {
                                viewHolder.letterView.setBackgroundResource(R.drawable.error);
                                viewHolder.letterView.setText("");
                            }

                            for (int j = 0; j < split1.length; j++) {
                                if (!answer.contains(split1[j])) {
                                    if (viewHolder.letterView.getText().equals(split1[j])) {
                                        viewHolder.letterView.setText(letter + "");
                                        viewHolder.letterView.setBackgroundResource(R.drawable.less_choose);
                                    }
                                }

                            }

                        }
                    }


                }
            }


        }

        else {

            // Single-answer marking for every mode except 3. answer must be non-null, and empty
            // means not answered: the correct letter shows as missed and the rest stay plain.
            // Otherwise a wrong pick gets the error mark, the letter matching correctAnswer gets
            // the correct mark, and the rest stay plain.
            if (answer.equals("")) {

                if (viewHolder.letterView.getText().equals(correctAnswer)) {
                    viewHolder.letterView.setText(letter + "");
                    viewHolder.letterView.setBackgroundResource(R.drawable.less_choose);
                } else {
                    viewHolder.letterView.setBackgroundResource(R.drawable.no_answer);
                    viewHolder.letterView.setText(letter + "");
                }
            } else {
                // For example, answer B with correct C shows error on row B, the correct mark on
                // row C, and no_answer on the rest.
                if (viewHolder.letterView.getText().equals(answer) && !answer.equals(correctAnswer)) {
                    viewHolder.letterView.setBackgroundResource(R.drawable.error);
                    viewHolder.letterView.setText("");
                } else {

                    if (viewHolder.letterView.getText().equals(correctAnswer)) {
                        viewHolder.letterView.setText("");
                        viewHolder.letterView.setBackgroundResource(R.drawable.correct);
                    } else {
                        viewHolder.letterView.setBackgroundResource(R.drawable.no_answer);
                        viewHolder.letterView.setText(letter + "");
                    }
                }

            }
        }


        // Pictures are rebuilt on every bind by removing the old children and adding one view per
        // URL, so a recycled row never shows another option's images.
        if (options.get(position).getOptionsContentPic() != null && options.get(position).getOptionsContentPic().size() > 0) {
            viewHolder.picLayout.setVisibility(View.VISIBLE);
            viewHolder.picLayout.removeAllViews();
            for (int i = 0; i < options.get(position).getOptionsContentPic().size(); i++) {
                final String pic = options.get(position).getOptionsContentPic().get(i);
                final PsSimpleDraweeView picView = new PsSimpleDraweeView(context);
                viewHolder.picLayout.addView(picView);
                // Opens the photo viewer with a copy of this option's picture list and the tapped
                // URL as the current one.
                picView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PhotoViewerActivity.class);
                        ArrayList<String> list = new ArrayList<>();
                        list.addAll(options.get(position).getOptionsContentPic());
                        intent.putStringArrayListExtra("pic_list", list);
                        intent.putExtra("currentURI", pic);
                        context.startActivity(intent);
                    }
                });
                // Until a width is known, each picture waits for its own width callback. The first
                // callback stores the width in picSize so later binds load at once.
                if (picSize == 0) {
                    ViewSizeWatcher.observeSize(picView, new ViewSizeWatcher.SizeListener() {
                        @Override
                        public void onWidthChanged(int w) {
                            picSize = w;
                            picView.loadEncodedUrlResized(pic, w);
                        }

                        @Override
                        public void onHeightChanged(int h) {

                        }
                    });
                } else {
                    picView.loadEncodedUrlResized(pic, picSize);

                }

            }


        } else {
            viewHolder.picLayout.removeAllViews();
            viewHolder.picLayout.setVisibility(View.GONE);
        }

        // Links are rebuilt the same way. Each becomes an underlined blue TextView whose tap opens
        // LinkViewsActivity with that link's href.
        if (options.get(position).getOptionsContentLink() != null && options.get(position).getOptionsContentLink().size() > 0) {
            viewHolder.linkLayout.setVisibility(View.VISIBLE);
            viewHolder.linkLayout.removeAllViews();
            for (int i = 0; i < options.get(position).getOptionsContentLink().size(); i++) {
                TextView tv = new TextView(context);
                tv.setText(options.get(position).getOptionsContentLink().get(i).getValue());

                tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                tv.setTextColor(Color.BLUE);
                // The anonymous listener needs an effectively final copy of the loop index.
                final int finalI = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LinkViewsActivity.class);
                        intent.putExtra("link", options.get(position).getOptionsContentLink().get(finalI).getHref());
                        context.startActivity(intent);
                    }
                });

                viewHolder.linkLayout.addView(tv);
            }
        } else {
            viewHolder.linkLayout.removeAllViews();
            viewHolder.linkLayout.setVisibility(View.GONE);
        }


        // Toggles choose for this option. In modes 2 and 4, choosing clears every other option so
        // at most one stays chosen, and the toggled option is posted on RxBus whether it was
        // chosen or cleared. Other modes toggle options independently and post nothing.
        // notifyDataSetChanged then rebinds every row.
        viewHolder.letterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean choose;
                if (!options.get(position).isChoose()) {
                    choose = true;
                } else {
                    choose = false;
                }
                options.get(position).setChoose(choose);
                if (mode == 2 || mode == 4) {
                    if (choose) {
                        for (int i = 0; i < options.size(); i++) {
                            if (i != position) {
                                options.get(i).setChoose(false);
                            }
                        }
                    }
                    RxBus.getInstance().post(options.get(position));
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Holds the four views found at inflate time, so recycled rows skip findViewById.
     */
    class OptionsViewHolder {
        public LinearLayout picLayout;
        public TextView letterView;
        public TextView contentView;
        public LinearLayout linkLayout;

    }
}
