/*
 * Feeds a list widget from a list of course rows, where each row holds zero, one or two
 * CoureseBean records and is drawn with one shared layout that has two button rows.
 * getItemViewType sorts a row by how many records it holds. getView then inflates or reuses the
 * layout, keeps its buttons in a ViewHolder stored as the view's tag, and binds visibility,
 * colours and text. Text is written only when the value read through SpUtils under "khyw" equals
 * "1", and the fields shown for a record depend on the first two or three characters of its code.
 * Row colours come from colorIndex, a counter shared by all getView calls, so the palette follows
 * the order in which rows are bound rather than their positions.
 */
package cn.ixvinix.zgpx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.CoureseBean;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import java.util.List;

/**
 * Outside the shared colour counter, the adapter keeps no state per position. Every call to
 * getView rebuilds a row's look from courses and from the view's cached holder, so the same
 * position can look different on a later bind if courses or colorIndex has changed.
 */
public class CourseAdapter extends BaseAdapter {
    /**
     * The outer list holds the widget's rows, one per position. Each inner list holds the records
     * for that row, and only inner lists of size one or two get colours and text. The constructor
     * stores the caller's reference as it is, without copying, so getCount and getView always read
     * the caller's current list.
     */
    private List<List<CoureseBean>> courses;
    /**
     * Used once to build the inflater and again on every SINGLE or DOUBLE bind to read the "khyw"
     * setting through SpUtils.
     */
    private Context context;
    /**
     * Built once in the constructor so that getView can inflate rows without looking up the
     * inflater each time.
     */
    LayoutInflater inflater;
    /**
     * Returned both for an empty row and for any row with more than two records. Both cases end
     * with the two button rows hidden and colorIndex left as it was.
     */
    final int VIEW_TYPE_EMPTY = 0;
    final int VIEW_TYPE_SINGLE = 1;
    final int VIEW_TYPE_DOUBLE = 2;
    /**
     * Runs parallel to lightColors. One index picks a row's title colour from this array and the
     * colour of that row's other three buttons from lightColors. Both arrays must keep the same
     * length, because darkColors.length is also the point where colorIndex wraps.
     */
    String[] darkColors = {"#32ae91","#609dda","#88c74b"};
    String[] lightColors = {"#59bea7","#7babd7","#99cd66"};
    int[] backgroundIds = {
            R.drawable.bt_shape,
            R.drawable.bt_shape2,
            R.drawable.bt_shape3};
    /**
     * Shared by all getView calls and not tied to any position. It starts at 1, is read during
     * each SINGLE or DOUBLE bind, is advanced after that bind, and is brought back into range at
     * the start of the next call. Example: successive binds use 1 and 2, then 3 wraps to 0, then 1
     * again.
     */
    private int colorIndex = 1;

    /**
     * Stores the rows and the context and prepares the inflater. Nothing else has to be set before
     * the adapter is attached to a list.
     */
    public CourseAdapter(Context context, List<List<CoureseBean>> course) {
        // An assignment, not a copy, so any later change the caller makes to this list is what the
        // adapter displays.
        courses = course;
        this.context = context;

        inflater = LayoutInflater.from(this.context);
    }



    /**
     * Sorts a row only by how many records it holds. Example: sizes 0, 1, 2 and 5 give 0 (EMPTY),
     * 1 (SINGLE), 2 (DOUBLE) and 0 (EMPTY). getView calls this once per row and uses the result
     * both to create or reuse the view and to choose how to bind it. A position outside courses
     * makes List.get throw.
     */
    @Override
    public int getItemViewType(int position) {
        // The size is read up to three times. The final fallback returns EMPTY for every size
        // above two, so any row with three or more records is hidden rather than bound.
        return courses.get(position).size() == 0 ?VIEW_TYPE_EMPTY :courses.get(position).size() == 1? VIEW_TYPE_SINGLE :courses.get(position).size() == 2? VIEW_TYPE_DOUBLE:VIEW_TYPE_EMPTY;
    }

    @Override
    public int getCount() {
        // One list row per inner list, so a row holding two records still counts as a single
        // position.
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole inner list for that row, not a single CoureseBean.
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also used as the id, so ids shift whenever rows are inserted into or
        // removed from courses.
        return position;
    }

    /**
     * Works in three stages: wrap colorIndex, get a ViewHolder either by inflating a new view or
     * by reading the tag of a reused one, then bind by type. For the three types getItemViewType
     * can return, the view handed back is never null. Visibility and colours change on every
     * SINGLE or DOUBLE bind, while text changes only when the gate is open and the code matches a
     * known prefix.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For types 0 to 2, every path through the two switches below assigns a holder, so the
        // bind step can use it without a null check.
        ViewHolder holder = null;
        int type = getItemViewType(position);
        // cycle through the row colour palette
        if(colorIndex >= darkColors.length){
            colorIndex %= darkColors.length;
        }
        // Logs the palette index for this call at error level, on every call including EMPTY rows.
        Log.e("aaa", "~~~~~~~~~~~"+colorIndex);
         // With no view to reuse, a new one is inflated and its ten child views are looked up
         // once. They are stored in the tag so that later reuse can skip findViewById.
         if (convertView == null) {
             Log.e("convertView = ", "NULL");
             switch (type) {
                 case VIEW_TYPE_EMPTY:
                     // Because this case has no break, an EMPTY row with no view to reuse goes on
                     // to the SINGLE inflation. The bind step then hides both rows.
                     Log.e("convertView = ", "NULLTYPE_1");
                     // EMPTY falls through to inflate the shared two-row layout, so a view is
                     // always returned.
                 case VIEW_TYPE_SINGLE:
                     Log.e("convertView = ", "NULLTYPE_2");
                     // Passing the parent with false takes layout parameters from the parent
                     // without adding the view to it; the list widget adds the returned view
                     // itself.
                     convertView = inflater.inflate(R.layout.item_tolearn_two, parent, false);
                     holder = new ViewHolder();
                     // Row 1 buttons come from the btn11x ids and row 2 buttons from the btn21x
                     // ids. ll1 and ll2 are the two containers whose visibility the bind step
                     // switches for each type.
                     holder.titleRow1 = (Button) convertView.findViewById(R.id.btn111);
                     holder.scoreRow1 = (Button) convertView.findViewById(R.id.btn112);
                     holder.actionRow1 = (Button) convertView.findViewById(R.id.btn113);
                     holder.extraRow1 = (Button) convertView.findViewById(R.id.btn114);
                     holder.titleRow2 = (Button) convertView.findViewById(R.id.btn211);
                     holder.scoreRow2 = (Button) convertView.findViewById(R.id.btn212);
                     holder.actionRow2 = (Button) convertView.findViewById(R.id.btn213);
                     holder.extraRow2 = (Button) convertView.findViewById(R.id.btn214);
                     holder.layoutRow1 = (LinearLayout) convertView.findViewById(R.id.ll1);
                     holder.layoutRow2 = (LinearLayout) convertView.findViewById(R.id.ll2);
                     // The tag is the only link from a reused view back to its holder; the reuse
                     // branch below reads it back with getTag.
                     convertView.setTag(holder);
                     break;
                 case VIEW_TYPE_DOUBLE:
                     Log.e("convertView = ", "NULLTYPE_3");
                     // Uses the same layout and the same lookups as the SINGLE case, so a view
                     // built for one type has every field the other type needs when it is reused.
                     convertView = inflater.inflate(R.layout.item_tolearn_two, parent, false);
                     holder = new ViewHolder();
                     holder.titleRow1 = (Button) convertView.findViewById(R.id.btn111);
                     holder.scoreRow1 = (Button) convertView.findViewById(R.id.btn112);
                     holder.actionRow1 = (Button) convertView.findViewById(R.id.btn113);
                     holder.extraRow1 = (Button) convertView.findViewById(R.id.btn114);
                     holder.titleRow2 = (Button) convertView.findViewById(R.id.btn211);
                     holder.scoreRow2 = (Button) convertView.findViewById(R.id.btn212);
                     holder.actionRow2 = (Button) convertView.findViewById(R.id.btn213);
                     holder.extraRow2 = (Button) convertView.findViewById(R.id.btn214);
                     holder.layoutRow1 = (LinearLayout) convertView.findViewById(R.id.ll1);
                     holder.layoutRow2 = (LinearLayout) convertView.findViewById(R.id.ll2);
                     convertView.setTag(holder);
                     break;
             }
         } else {

             // Every view this method creates is the same layout tagged with a ViewHolder. A
             // reused view built for any earlier type can therefore be cast back and rebound for
             // the current type.
             switch (type){
                 case VIEW_TYPE_EMPTY :
                     // EMPTY rows reuse the shared layout, and the bind step below hides both rows.
                     holder = (ViewHolder) convertView.getTag();
                     // Only logs which type is being rebound; the holder was already read from the
                     // tag on the line above.
                     Log.e("convertView !!!!!!= ", "NULL TYPE_1");
                     break;
                 case VIEW_TYPE_SINGLE:
                     holder = (ViewHolder) convertView.getTag();
                     Log.e("convertView !!!!!!= ", "NULL TYPE_2");
                     break;
                 case VIEW_TYPE_DOUBLE:
                     holder = (ViewHolder) convertView.getTag();
                     Log.e("convertView !!!!!!= ", "NULL TYPE_3");
                     break;
                 default:
                     holder = null;
                     break;
             }
         }


            // Binds by type. A SINGLE or DOUBLE bind sets visibility and colours for every button
            // it shows. Text is written only when the setting checked below is "1" and the
            // record's code matches one of the listed prefixes; otherwise the buttons keep
            // whatever text they already had.
            switch (type) {
                case VIEW_TYPE_EMPTY:
                    // Both containers are hidden, so an empty or oversized row still takes a list
                    // position but shows no buttons. colorIndex is not advanced for it.
                    holder.layoutRow1.setVisibility(View.GONE);
                    holder.layoutRow2.setVisibility(View.GONE);
                    break;

                case VIEW_TYPE_SINGLE:
                    // Row 2 is hidden explicitly because a reused view may come from a DOUBLE row
                    // where it was visible.
                    holder.layoutRow1.setVisibility(View.VISIBLE);
                    holder.layoutRow2.setVisibility(View.GONE);
                    // Example with colorIndex 1: the title button gets "#609dda" and the other
                    // three row 1 buttons get "#7babd7". Color.parseColor reads both as #RRGGBB
                    // strings.
                    holder.titleRow1.setBackgroundColor(Color.parseColor(darkColors[colorIndex]));
                    holder.scoreRow1.setBackgroundColor(Color.parseColor(lightColors[colorIndex]));
                    holder.actionRow1.setBackgroundColor(Color.parseColor(lightColors[colorIndex]));
                    holder.extraRow1.setBackgroundColor(Color.parseColor(lightColors[colorIndex]));
                    // Text binding depends on this stored value. When it is anything other than
                    // "1", this row gets only the visibility and colours set above.
                    if (SpUtils.getString(context, "khyw").equals("1")) {
                        // A SINGLE row holds exactly one record, so the loop body runs once, with
                        // i equal to 0.
                        for (int i = 0; i < courses.get(position).size(); i++) {
                            if (i==0){
                                // Logs the record's statistics name at error level before its code
                                // is examined.
                                Log.e("bbb1",courses.get(position).get(i).getStatistics_name());
                            // The first test reads two characters and the rest read three. A code
                            // therefore needs at least two characters to get through this chain,
                            // and at least three unless it starts with "34"; a shorter code makes
                            // substring throw StringIndexOutOfBoundsException.
                            if (courses.get(position).get(i).getCode().substring(0, 2).equals("34")) {
                                String bz = courses.get(position).get(i).getBiaozhun();
                                String cj = courses.get(position).get(i).getZcj();
                                holder.titleRow1.setText(courses.get(position).get(i).getStatistics_name());
                                // The score text is a label, a line break, then zcj over biaozhun.
                                // Example: zcj "80" and biaozhun "100" give a second line of
                                // "80/100". A null value is concatenated as the text "null".
                                holder.scoreRow1.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                String yxxu = courses.get(position).get(i).getYx();
                                String wxx = courses.get(position).get(i).getWx();
                                // The sum of yx and wx becomes the denominator. Example: yx "3"
                                // and wx "2" give "3/5". The parse is not guarded here, so a
                                // non-numeric count ends getView with NumberFormatException.
                                int sum = Integer.parseInt(yxxu) + Integer.parseInt(wxx);
                                holder.actionRow1.setText("已选" + "\n" + yxxu + "/" + sum);
                                holder.actionRow1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                // xs is shown exactly as stored, with no parsing.
                                holder.extraRow1.setText("学习时间" + "\n" + courses.get(position).get(i).getXs());
                            } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("350")) {
                                // Prefix 350 fills all four row 1 buttons. The action button shows
                                // tj over tj plus wtj, and the extra button shows bpl over pl plus
                                // bpl.
                                String bz = courses.get(position).get(i).getBiaozhun();
                                String cj = courses.get(position).get(i).getZcj();
                                holder.titleRow1.setText(courses.get(position).get(i).getStatistics_name());
                                holder.scoreRow1.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                String tjZY = courses.get(position).get(i).getTj();
                                String wtjZY = courses.get(position).get(i).getWtj();
                                // tj and wtj are parsed without a guard; only the pl and bpl sum
                                // further down is guarded.
                                int sum = Integer.parseInt(tjZY) + Integer.parseInt(wtjZY);
                                holder.actionRow1.setText("提交" + "\n" + tjZY + "/" + sum);
                                // A missing pl or bpl counts as zero. Example: pl "4" and bpl "1"
                                // give a total of 5, and the extra text ends "1/5". An empty or
                                // non-numeric string passes the null test, fails to parse and
                                // leaves the total at 0. The text then ends "/0" with the raw
                                // value in front of the slash.
                                String pl = courses.get(position).get(i).getPl() == null ? "0" : courses.get(position).get(i).getPl();
                                String bpl;
                                if (courses.get(position).get(i).getBpl() == null) {
                                    bpl = "0";
                                } else {
                                    bpl = courses.get(position).get(i).getBpl();
                                }
                                // Starts at 0 so that the text below still has a number to show
                                // when the parse fails.
                                int totalPls = 0;
                                try {
                                    totalPls = Integer.parseInt(pl) + Integer.parseInt(bpl);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                holder.extraRow1.setText("被评论" + "\n" + bpl + "/" + totalPls);
                                holder.actionRow1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("401")) {
                                // Prefix 401 fills row 1 exactly as the 350 branch does, with the
                                // same unguarded tj and wtj parse and the same null defaults for
                                // pl and bpl.
                                String bz = courses.get(position).get(i).getBiaozhun();
                                String cj = courses.get(position).get(i).getZcj();
                                holder.titleRow1.setText(courses.get(position).get(i).getStatistics_name());
                                holder.scoreRow1.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                String tjZY = courses.get(position).get(i).getTj();
                                String wtjZY = courses.get(position).get(i).getWtj();
                                int sum = Integer.parseInt(tjZY) + Integer.parseInt(wtjZY);
                                holder.actionRow1.setText("提交" + "\n" + tjZY + "/" + sum);
                                String pl = courses.get(position).get(i).getPl() == null ? "0" : courses.get(position).get(i).getPl();
                                String bpl;
                                if (courses.get(position).get(i).getBpl() == null) {
                                    bpl = "0";
                                } else {
                                    bpl = courses.get(position).get(i).getBpl();
                                }
                                int totalPls = 0;
                                try {
                                    totalPls = Integer.parseInt(pl) + Integer.parseInt(bpl);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                holder.extraRow1.setText("被评论" + "\n" + bpl + "/" + totalPls);
                                holder.actionRow1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("351")) {
                                // Prefix 351 writes only the title, score and action buttons; the
                                // extra button keeps its earlier text. Here the tj and wtj parse
                                // is guarded, so a bad count shows tj over 0 instead of ending
                                // getView.
                                String bz = courses.get(position).get(i).getBiaozhun();
                                String cj = courses.get(position).get(i).getZcj();
                                holder.titleRow1.setText(courses.get(position).get(i).getStatistics_name());
                                holder.scoreRow1.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                String tj = courses.get(position).get(i).getTj();
                                String wtj = courses.get(position).get(i).getWtj();
                                int sums = 0;
                                try {
                                    sums = Integer.parseInt(tj) + Integer.parseInt(wtj);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                holder.actionRow1.setText("提交" + "\n" + tj + "/" + sums);
                                holder.actionRow1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("370")) {
                                // Prefix 370 writes the title and score, then the comment count on
                                // the action button. The extra button is never written in this
                                // branch.
                                String bz = courses.get(position).get(i).getBiaozhun();
                                String cj = courses.get(position).get(i).getZcj();
                                holder.titleRow1.setText(courses.get(position).get(i).getStatistics_name());
                                holder.scoreRow1.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                // When the statistics name equals this literal, the action
                                // button's text is not written and keeps its earlier value.
                                if (!courses.get(position).get(i).getStatistics_name().equals("公告")) {
                                    String pl = courses.get(position).get(i).getPl() == null ? "0" : courses.get(position).get(i).getPl();
                                    String bpl = courses.get(position).get(i).getBpl() == null ? "0" : courses.get(position).get(i).getBpl();
                                    int sums = 0;
                                    try {
                                        sums = Integer.parseInt(pl) + Integer.parseInt(bpl);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    // Example: pl "2" and bpl "3" give "2/5". A null pl or bpl
                                    // counts as "0", and a failed parse leaves the total at 0.
                                    holder.actionRow1.setText("评论" + "\n" + pl + "/" + sums);
                                }

                                holder.actionRow1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });

                            } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("400")) {
                                // Prefix 400 shows zt and hf as stored, without parsing. The try
                                // covers all four text writes, so an Exception thrown part way
                                // through skips the remaining writes for this row and is only
                                // printed.
                                try {
                                    String bz = courses.get(position).get(i).getBiaozhun();
                                    String cj = courses.get(position).get(i).getZcj();
                                    holder.titleRow1.setText(courses.get(position).get(i).getStatistics_name());
                                    holder.scoreRow1.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                    String zt = courses.get(position).get(i).getZt();
                                    holder.actionRow1.setText("主题" + "\n" + zt);
                                    String hf = courses.get(position).get(i).getHf();
                                    holder.extraRow1.setText("回复" + "\n" + hf);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                holder.actionRow1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });

                            } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("352")) {
                                // Prefix 352 puts the whole text step under one guard for
                                // NumberFormatException. A bad tj or wtj leaves the action
                                // button's earlier text, while the title and score have already
                                // been written.
                                try {
                                    String bz = courses.get(position).get(i).getBiaozhun();
                                    String cj = courses.get(position).get(i).getZcj();
                                    holder.titleRow1.setText(courses.get(position).get(i).getStatistics_name());
                                    holder.scoreRow1.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                    String tjZY = courses.get(position).get(i).getTj();
                                    String wtjZY = courses.get(position).get(i).getWtj();
                                    int sum = Integer.parseInt(tjZY) + Integer.parseInt(wtjZY);
                                    holder.actionRow1.setText("提交" + "\n" + tjZY + "/" + sum);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                holder.actionRow1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });

                            } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("371")) {
                                // Prefix 371 nests two guards. A bad tj or wtj jumps to the outer
                                // catch and skips both the action and extra text. A bad pl or bpl
                                // is caught by the inner guard, and the extra button shows pl over
                                // 0. Example: tj "2", wtj "3", pl "1" and bpl null give "2/5" and
                                // "1/1".
                                try {
                                    String bz = courses.get(position).get(i).getBiaozhun();
                                    String cj = courses.get(position).get(i).getZcj();
                                    holder.titleRow1.setText(courses.get(position).get(i).getStatistics_name());
                                    holder.scoreRow1.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                    String tj = courses.get(position).get(i).getTj();
                                    String wtj = courses.get(position).get(i).getWtj();
                                    int sums = Integer.parseInt(tj) + Integer.parseInt(wtj);
                                    holder.actionRow1.setText("提交" + "\n" + tj + "/" + sums);

                                    String pl = courses.get(position).get(i).getPl() == null ? "0" : courses.get(position).get(i).getPl();
                                    String bpl = courses.get(position).get(i).getBpl() == null ? "0" : courses.get(position).get(i).getBpl();
                                    int sum = 0;
                                    try {
                                        sum = Integer.parseInt(pl) + Integer.parseInt(bpl);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    holder.extraRow1.setText("评论" + "\n" + pl + "/" + sum);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                                holder.actionRow1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });

                            } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("402")) {
                                // Prefix 402 shows fb and cyxz exactly as stored, so nothing in
                                // this branch is parsed.
                                String bz = courses.get(position).get(i).getBiaozhun();
                                String cj = courses.get(position).get(i).getZcj();
                                holder.titleRow1.setText(courses.get(position).get(i).getStatistics_name());
                                holder.scoreRow1.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                String fb = courses.get(position).get(i).getFb();
                                holder.actionRow1.setText("发布" + "\n" + fb);
                                String cyxz = courses.get(position).get(i).getCyxz();
                                holder.extraRow1.setText("参与协助" + "\n" + cyxz);

                                holder.actionRow1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });

                            } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("403")) {
                                // Prefix 403 shows xzfb and ztfb exactly as stored, with no
                                // parsing.
                                String bz = courses.get(position).get(i).getBiaozhun();
                                String cj = courses.get(position).get(i).getZcj();
                                holder.titleRow1.setText(courses.get(position).get(i).getStatistics_name());
                                holder.scoreRow1.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                String xzfb = courses.get(position).get(i).getXzfb();
                                holder.actionRow1.setText("协作发布" + "\n" + xzfb);
                                String ztfb = courses.get(position).get(i).getZtfb();
                                holder.extraRow1.setText("主题发布" + "\n" + ztfb);

                                holder.actionRow1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });

                            }
                        }
                    }
                }
                // Advanced once per SINGLE bind, whether or not any text was written. If it
                // reaches 3, the next getView call wraps it.
                colorIndex++;

                    // Row 2 is hidden for a SINGLE row, yet its title button still gets this
                    // listener, which replaces any listener it carried from an earlier bind of the
                    // same view.
                    holder.titleRow2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                    break;

                case VIEW_TYPE_DOUBLE:
                    // Both containers are made visible because a reused view may come from a
                    // SINGLE or EMPTY row that hid one or both of them.
                    holder.layoutRow2.setVisibility(View.VISIBLE);
                    holder.layoutRow1.setVisibility(View.VISIBLE);
                    // Both rows take the same colour pair from the current colorIndex, so the two
                    // records of a DOUBLE row are always coloured alike.
                    holder.titleRow1.setBackgroundColor(Color.parseColor(darkColors[colorIndex]));
                    holder.scoreRow1.setBackgroundColor(Color.parseColor(lightColors[colorIndex]));
                    holder.actionRow1.setBackgroundColor(Color.parseColor(lightColors[colorIndex]));
                    holder.extraRow1.setBackgroundColor(Color.parseColor(lightColors[colorIndex]));
                    holder.titleRow2.setBackgroundColor(Color.parseColor(darkColors[colorIndex]));
                    holder.scoreRow2.setBackgroundColor(Color.parseColor(lightColors[colorIndex]));
                    holder.actionRow2.setBackgroundColor(Color.parseColor(lightColors[colorIndex]));
                    holder.extraRow2.setBackgroundColor(Color.parseColor(lightColors[colorIndex]));
                    // The same gate as in the SINGLE case. When it fails, both rows keep their
                    // earlier text.
                    if (SpUtils.getString(context, "khyw").equals("1")) {
                        // Runs twice for a DOUBLE row: i equal to 0 writes row 1 and i equal to 1
                        // writes row 2. Each iteration picks its branch from its own record's
                        // code, so the two rows can show different sets of fields.
                        for (int i = 0; i < courses.get(position).size(); i++) {
                            if (i==0){
                                // The same name log as in the SINGLE case, written for the first
                                // record only.
                                Log.e("bbb1",courses.get(position).get(i).getStatistics_name());
                                if (courses.get(position).get(i).getCode().substring(0, 2).equals("34")) {
                                    // Row 1 of a DOUBLE row follows the SINGLE prefix chain. yx
                                    // and wx are again parsed without a guard, but no listener is
                                    // set in this branch.
                                    String bz = courses.get(position).get(i).getBiaozhun();
                                    String cj = courses.get(position).get(i).getZcj();
                                    holder.titleRow1.setText(courses.get(position).get(i).getStatistics_name());
                                    holder.scoreRow1.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                    String yxxu = courses.get(position).get(i).getYx();
                                    String wxx = courses.get(position).get(i).getWx();
                                    int sum = Integer.parseInt(yxxu) + Integer.parseInt(wxx);
                                    holder.actionRow1.setText("已选" + "\n" + yxxu + "/" + sum);
                                    holder.extraRow1.setText("学习时间" + "\n" + courses.get(position).get(i).getXs());
                                } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("350")) {
                                    // Prefix 350 on row 1 keeps the pl and bpl null defaults, but
                                    // a failed comment parse is passed to LogUtil rather than
                                    // printed.
                                    String bz = courses.get(position).get(i).getBiaozhun();
                                    String cj = courses.get(position).get(i).getZcj();
                                    holder.titleRow1.setText(courses.get(position).get(i).getStatistics_name());
                                    holder.scoreRow1.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                    String tjZY = courses.get(position).get(i).getTj();
                                    String wtjZY = courses.get(position).get(i).getWtj();
                                    int sum = Integer.parseInt(tjZY) + Integer.parseInt(wtjZY);
                                    holder.actionRow1.setText("提交" + "\n" + tjZY + "/" + sum);
                                    String pl = courses.get(position).get(i).getPl() == null ? "0" : courses.get(position).get(i).getPl();
                                    String bpl;
                                    if (courses.get(position).get(i).getBpl() == null) {
                                        bpl = "0";
                                    } else {
                                        bpl = courses.get(position).get(i).getBpl();
                                    }
                                    int totalPls = 0;
                                    try {
                                        totalPls = Integer.parseInt(pl) + Integer.parseInt(bpl);
                                    } catch (NumberFormatException e) {
                                        // Passes only the exception message to LogUtil.logError;
                                        // the displayed total stays 0 as before.
                                        LogUtil.logError(e.getMessage());
                                    }
                                    holder.extraRow1.setText("被评论" + "\n" + bpl + "/" + totalPls);
                                    holder.actionRow1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });

                                } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("401")) {
                                    // Prefix 401 matches the 350 branch above, including reporting
                                    // a failed comment parse through LogUtil.logError.
                                    String bz = courses.get(position).get(i).getBiaozhun();
                                    String cj = courses.get(position).get(i).getZcj();
                                    holder.titleRow1.setText(courses.get(position).get(i).getStatistics_name());
                                    holder.scoreRow1.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                    String tjZY = courses.get(position).get(i).getTj();
                                    String wtjZY = courses.get(position).get(i).getWtj();
                                    int sum = Integer.parseInt(tjZY) + Integer.parseInt(wtjZY);
                                    holder.actionRow1.setText("提交" + "\n" + tjZY + "/" + sum);
                                    String pl = courses.get(position).get(i).getPl() == null ? "0" : courses.get(position).get(i).getPl();
                                    String bpl;
                                    if (courses.get(position).get(i).getBpl() == null) {
                                        bpl = "0";
                                    } else {
                                        bpl = courses.get(position).get(i).getBpl();
                                    }
                                    int totalPls = 0;
                                    try {
                                        totalPls = Integer.parseInt(pl) + Integer.parseInt(bpl);
                                    } catch (NumberFormatException e) {
                                        LogUtil.logError(e.getMessage());
                                    }
                                    holder.extraRow1.setText("被评论" + "\n" + bpl + "/" + totalPls);
                                    holder.actionRow1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });

                                } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("351")) {
                                    // Prefix 351 guards the tj and wtj sum and leaves extraRow1
                                    // untouched, as in the SINGLE case.
                                    String bz = courses.get(position).get(i).getBiaozhun();
                                    String cj = courses.get(position).get(i).getZcj();
                                    holder.titleRow1.setText(courses.get(position).get(i).getStatistics_name());
                                    holder.scoreRow1.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                    String tj = courses.get(position).get(i).getTj();
                                    String wtj = courses.get(position).get(i).getWtj();
                                    int sums = 0;
                                    try {
                                        sums = Integer.parseInt(tj) + Integer.parseInt(wtj);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    holder.actionRow1.setText("提交" + "\n" + tj + "/" + sums);
                                    holder.actionRow1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("370")) {
                                    // Prefix 370 writes the comment count to the action button
                                    // unless the name equals the excluded literal, and it never
                                    // writes the extra button.
                                    String bz = courses.get(position).get(i).getBiaozhun();
                                    String cj = courses.get(position).get(i).getZcj();
                                    holder.titleRow1.setText(courses.get(position).get(i).getStatistics_name());
                                    holder.scoreRow1.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                    if (!courses.get(position).get(i).getStatistics_name().equals("公告")) {
                                        String pl = courses.get(position).get(i).getPl() == null ? "0" : courses.get(position).get(i).getPl();
                                        String bpl = courses.get(position).get(i).getBpl() == null ? "0" : courses.get(position).get(i).getBpl();
                                        int sums = 0;
                                        try {
                                            sums = Integer.parseInt(pl) + Integer.parseInt(bpl);
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                        holder.actionRow1.setText("评论" + "\n" + pl + "/" + sums);
                                    }
                                    holder.actionRow1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("400")) {
                                    // Prefix 400 shows zt and hf as stored, all under one catch of
                                    // Exception.
                                    try {
                                        String bz = courses.get(position).get(i).getBiaozhun();
                                        String cj = courses.get(position).get(i).getZcj();
                                        holder.titleRow1.setText(courses.get(position).get(i).getStatistics_name());
                                        holder.scoreRow1.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                        String zt = courses.get(position).get(i).getZt();
                                        holder.actionRow1.setText("主题" + "\n" + zt);
                                        String hf = courses.get(position).get(i).getHf();
                                        holder.extraRow1.setText("回复" + "\n" + hf);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    holder.actionRow1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("352")) {
                                    // Prefix 352 puts title, score and the tj over total count
                                    // under a single NumberFormatException guard.
                                    try {
                                        String bz = courses.get(position).get(i).getBiaozhun();
                                        String cj = courses.get(position).get(i).getZcj();
                                        holder.titleRow1.setText(courses.get(position).get(i).getStatistics_name());
                                        holder.scoreRow1.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                        String tj = courses.get(position).get(i).getTj();
                                        String wtj = courses.get(position).get(i).getWtj();
                                        int sums = Integer.parseInt(tj) + Integer.parseInt(wtj);
                                        holder.actionRow1.setText("提交" + "\n" + tj + "/" + sums);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    holder.actionRow1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("371")) {
                                    // Prefix 371 uses the same two nested guards as the SINGLE
                                    // case, so only a bad tj or wtj skips the extra text.
                                    try {
                                        String bz = courses.get(position).get(i).getBiaozhun();
                                        String cj = courses.get(position).get(i).getZcj();
                                        holder.titleRow1.setText(courses.get(position).get(i).getStatistics_name());
                                        holder.scoreRow1.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                        String tj = courses.get(position).get(i).getTj();
                                        String wtj = courses.get(position).get(i).getWtj();
                                        int sums = Integer.parseInt(tj) + Integer.parseInt(wtj);
                                        holder.actionRow1.setText("提交" + "\n" + tj + "/" + sums);
                                        String pl = courses.get(position).get(i).getPl() == null ? "0" : courses.get(position).get(i).getPl();
                                        String bpl = courses.get(position).get(i).getBpl() == null ? "0" : courses.get(position).get(i).getBpl();
                                        int sum = 0;
                                        try {
                                            sum = Integer.parseInt(pl) + Integer.parseInt(bpl);
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                        holder.extraRow1.setText("评论" + "\n" + pl + "/" + sum);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                    holder.actionRow1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("402")) {
                                    // Prefix 402 shows fb and cyxz as stored, with no parsing.
                                    String bz = courses.get(position).get(i).getBiaozhun();
                                    String cj = courses.get(position).get(i).getZcj();
                                    holder.titleRow1.setText(courses.get(position).get(i).getStatistics_name());
                                    holder.scoreRow1.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                    String fb = courses.get(position).get(i).getFb();
                                    holder.actionRow1.setText("发布" + "\n" + fb);
                                    String cyxz = courses.get(position).get(i).getCyxz();
                                    holder.extraRow1.setText("参与协助" + "\n" + cyxz);

                                    holder.actionRow1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });

                                } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("403")) {
                                    // Prefix 403 shows xzfb and ztfb as stored, with no parsing.
                                    String bz = courses.get(position).get(i).getBiaozhun();
                                    String cj = courses.get(position).get(i).getZcj();
                                    holder.titleRow1.setText(courses.get(position).get(i).getStatistics_name());
                                    holder.scoreRow1.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                    String xzfb = courses.get(position).get(i).getXzfb();
                                    holder.actionRow1.setText("协作发布" + "\n" + xzfb);
                                    String ztfb = courses.get(position).get(i).getZtfb();
                                    holder.extraRow1.setText("主题发布" + "\n" + ztfb);

                                    holder.actionRow1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });

                                }
                            }
                            // A separate test rather than an else, which works because i takes
                            // each value once. This block fills the row 2 buttons from the record
                            // at index 1.
                            if (i==1){
                                // Logs the second record's statistics name under its own tag, so
                                // the two records can be told apart in the log.
                                Log.e("bbb2",courses.get(position).get(i).getStatistics_name());
                                if (courses.get(position).get(i).getCode().substring(0, 2).equals("34")) {
                                    // Row 2 uses the same prefix chain as row 1 but writes
                                    // titleRow2 through extraRow2. A bad value affects only its
                                    // own row, except that an unguarded parse failure ends the
                                    // whole getView call.
                                    String bz = courses.get(position).get(i).getBiaozhun();
                                    String cj = courses.get(position).get(i).getZcj();
                                    holder.titleRow2.setText(courses.get(position).get(i).getStatistics_name());
                                    holder.scoreRow2.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                    String yxxu = courses.get(position).get(i).getYx();
                                    String wxx = courses.get(position).get(i).getWx();
                                    int sum = Integer.parseInt(yxxu) + Integer.parseInt(wxx);
                                    holder.actionRow2.setText("已选" + "\n" + yxxu + "/" + sum);
                                    holder.extraRow2.setText("学习时间" + "\n" + courses.get(position).get(i).getXs());
                                } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("350")) {
                                    // Prefix 350 on row 2 shows tj over tj plus wtj, then bpl over
                                    // pl plus bpl, with a stricter test for bpl below.
                                    String bz = courses.get(position).get(i).getBiaozhun();
                                    String cj = courses.get(position).get(i).getZcj();
                                    holder.titleRow2.setText(courses.get(position).get(i).getStatistics_name());
                                    holder.scoreRow2.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                    String tjZY = courses.get(position).get(i).getTj();
                                    String wtjZY = courses.get(position).get(i).getWtj();
                                    int sum = Integer.parseInt(tjZY) + Integer.parseInt(wtjZY);
                                    holder.actionRow2.setText("提交" + "\n" + tjZY + "/" + sum);
                                    String pl = courses.get(position).get(i).getPl() == null ? "0" : courses.get(position).get(i).getPl();
                                    String bpl;
                                    // Unlike the other comment-count branches, an empty bpl also
                                    // becomes "0" here. Example with pl "4": an empty bpl shows
                                    // "0/4" on row 2, whereas the row 1 branch fails the parse,
                                    // keeps a total of 0 and shows "/0".
                                    if (courses.get(position).get(i).getBpl() == null || courses.get(position).get(i).getBpl().isEmpty()) {
                                        bpl = "0";
                                    } else {
                                        bpl = courses.get(position).get(i).getBpl();
                                    }
                                    int totalPls = 0;
                                    try {
                                        totalPls = Integer.parseInt(pl) + Integer.parseInt(bpl);
                                    } catch (NumberFormatException e) {
                                        // A failed parse is reported through LogUtil.logMessage
                                        // here, not logError as on row 1.
                                        LogUtil.logMessage(e.getMessage());
                                    }
                                    holder.extraRow2.setText("被评论" + "\n" + bpl + "/" + totalPls);
                                    holder.actionRow2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {


                                        }
                                    });

                                } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("401")) {
                                    // Prefix 401 on row 2 treats only a null bpl as zero. An empty
                                    // bpl fails the parse and leaves the total at 0.
                                    String bz = courses.get(position).get(i).getBiaozhun();
                                    String cj = courses.get(position).get(i).getZcj();
                                    holder.titleRow2.setText(courses.get(position).get(i).getStatistics_name());
                                    holder.scoreRow2.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                    String tjZY = courses.get(position).get(i).getTj();
                                    String wtjZY = courses.get(position).get(i).getWtj();
                                    int sum = Integer.parseInt(tjZY) + Integer.parseInt(wtjZY);
                                    holder.actionRow2.setText("提交" + "\n" + tjZY + "/" + sum);
                                    String pl = courses.get(position).get(i).getPl() == null ? "0" : courses.get(position).get(i).getPl();
                                    String bpl;
                                    if (courses.get(position).get(i).getBpl() == null) {
                                        bpl = "0";
                                    } else {
                                        bpl = courses.get(position).get(i).getBpl();
                                    }
                                    int totalPls = 0;
                                    try {
                                        totalPls = Integer.parseInt(pl) + Integer.parseInt(bpl);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    holder.extraRow2.setText("被评论" + "\n" + bpl + "/" + totalPls);
                                    holder.actionRow2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });

                                // These checks continue the else-if chain above, so a two-character
                                // "34" code never reaches the three-character substrings. Any
                                // other code must have at least three characters. The prefixes do
                                // not overlap, so at most one of these blocks matches.
                                } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("351")) {
                                    // Prefix 351 on row 2 guards the sum as row 1 does, and
                                    // extraRow2 keeps its earlier text.
                                    String bz = courses.get(position).get(i).getBiaozhun();
                                    String cj = courses.get(position).get(i).getZcj();
                                    holder.titleRow2.setText(courses.get(position).get(i).getStatistics_name());
                                    holder.scoreRow2.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                    String tj = courses.get(position).get(i).getTj();
                                    String wtj = courses.get(position).get(i).getWtj();
                                    int sums = 0;
                                    try {
                                        sums = Integer.parseInt(tj) + Integer.parseInt(wtj);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    holder.actionRow2.setText("提交" + "\n" + tj + "/" + sums);
                                    holder.actionRow2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("370")) {
                                    // Prefix 370 on row 2 skips the comment count for the one
                                    // excluded name and never writes extraRow2.
                                    String bz = courses.get(position).get(i).getBiaozhun();
                                    String cj = courses.get(position).get(i).getZcj();
                                    holder.titleRow2.setText(courses.get(position).get(i).getStatistics_name());
                                    holder.scoreRow2.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                    if (!courses.get(position).get(i).getStatistics_name().equals("公告")) {
                                        String pl = courses.get(position).get(i).getPl() == null ? "0" : courses.get(position).get(i).getPl();
                                        String bpl = courses.get(position).get(i).getBpl() == null ? "0" : courses.get(position).get(i).getBpl();
                                        int sums = 0;
                                        try {
                                            sums = Integer.parseInt(pl) + Integer.parseInt(bpl);
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                        holder.actionRow2.setText("评论" + "\n" + pl + "/" + sums);
                                    }
                                    holder.actionRow2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("400")) {
                                    // Prefix 400 on row 2 shows zt and hf as stored, with every
                                    // write under one catch of Exception.
                                    try {
                                        String bz = courses.get(position).get(i).getBiaozhun();
                                        String cj = courses.get(position).get(i).getZcj();
                                        holder.titleRow2.setText(courses.get(position).get(i).getStatistics_name());
                                        holder.scoreRow2.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                        String zt = courses.get(position).get(i).getZt();
                                        holder.actionRow2.setText("主题" + "\n" + zt);
                                        String hf = courses.get(position).get(i).getHf();
                                        holder.extraRow2.setText("回复" + "\n" + hf);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    holder.actionRow2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("352")) {
                                    // Prefix 352 on row 2: a bad tj or wtj leaves actionRow2
                                    // unchanged after title and score have been written.
                                    try {
                                        String bz = courses.get(position).get(i).getBiaozhun();
                                        String cj = courses.get(position).get(i).getZcj();
                                        holder.titleRow2.setText(courses.get(position).get(i).getStatistics_name());
                                        holder.scoreRow2.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                        String tj = courses.get(position).get(i).getTj();
                                        String wtj = courses.get(position).get(i).getWtj();
                                        int sums = Integer.parseInt(tj) + Integer.parseInt(wtj);
                                        holder.actionRow2.setText("提交" + "\n" + tj + "/" + sums);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    holder.actionRow2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("371")) {
                                    // Prefix 371 on row 2 nests the same two guards. Example: tj
                                    // "1", wtj "1", pl "2" and bpl "2" give "1/2" and "2/4".
                                    try {
                                        String bz = courses.get(position).get(i).getBiaozhun();
                                        String cj = courses.get(position).get(i).getZcj();
                                        holder.titleRow2.setText(courses.get(position).get(i).getStatistics_name());
                                        holder.scoreRow2.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                        String tj = courses.get(position).get(i).getTj();
                                        String wtj = courses.get(position).get(i).getWtj();
                                        int sums = Integer.parseInt(tj) + Integer.parseInt(wtj);
                                        holder.actionRow2.setText("提交" + "\n" + tj + "/" + sums);
                                        String pl = courses.get(position).get(i).getPl() == null ? "0" : courses.get(position).get(i).getPl();
                                        String bpl = courses.get(position).get(i).getBpl() == null ? "0" : courses.get(position).get(i).getBpl();
                                        int sum = 0;
                                        try {
                                            sum = Integer.parseInt(pl) + Integer.parseInt(bpl);
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                        holder.extraRow2.setText("评论" + "\n" + pl + "/" + sum);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                    holder.actionRow2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("402")) {
                                    // Prefix 402 on row 2 shows fb and cyxz as stored.
                                    String bz = courses.get(position).get(i).getBiaozhun();
                                    String cj = courses.get(position).get(i).getZcj();
                                    holder.titleRow2.setText(courses.get(position).get(i).getStatistics_name());
                                    holder.scoreRow2.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                    String fb = courses.get(position).get(i).getFb();
                                    holder.actionRow2.setText("发布" + "\n" + fb);
                                    String cyxz = courses.get(position).get(i).getCyxz();
                                    holder.extraRow2.setText("参与协助" + "\n" + cyxz);

                                    holder.actionRow2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                } else if (courses.get(position).get(i).getCode().substring(0, 3).equals("403")) {
                                    // Prefix 403 on row 2 shows xzfb and ztfb as stored.
                                    String bz = courses.get(position).get(i).getBiaozhun();
                                    String cj = courses.get(position).get(i).getZcj();
                                    holder.titleRow2.setText(courses.get(position).get(i).getStatistics_name());
                                    holder.scoreRow2.setText("成绩" + "\n" + cj + "" + "/" + bz);
                                    String xzfb = courses.get(position).get(i).getXzfb();
                                    holder.actionRow2.setText("协作发布" + "\n" + xzfb);
                                    String ztfb = courses.get(position).get(i).getZtfb();
                                    holder.extraRow2.setText("主题发布" + "\n" + ztfb);


                                    holder.actionRow2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });


                                }
                            }
                        }

                    }

                    // Advanced once per DOUBLE bind, so one palette entry covers both of its
                    // records. Example: a fresh adapter binding SINGLE, DOUBLE and SINGLE rows in
                    // that order uses indices 1, 2 and then 0 after the wrap.
                    colorIndex++;
                    holder.titleRow2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                    break;

            }




            // Never null at this point, because the first switch inflates a missing convertView
            // for every type getItemViewType can return.
            return convertView;
    }

    /**
     * Caches the ten child views of one inflated layout, so rebinding works through fields instead
     * of searching the view tree. Each holder stays in its view's tag for as long as that view
     * exists.
     */
    class ViewHolder {
        /**
         * The row 1 title button takes the dark palette entry, and the other three row 1 buttons
         * take the light entry at the same index.
         */
        Button titleRow1;
        Button scoreRow1;
        Button actionRow1;
        Button extraRow1;
        /**
         * The row 2 buttons mirror row 1 and get text only on DOUBLE rows, from the record at
         * index 1.
         */
        Button titleRow2;
        Button scoreRow2;
        Button actionRow2;
        Button extraRow2;
        /**
         * These containers are what each type shows or hides: both hidden for EMPTY, only this one
         * shown for SINGLE, and both shown for DOUBLE.
         */
        LinearLayout layoutRow1;
        LinearLayout layoutRow2;
    }
}
