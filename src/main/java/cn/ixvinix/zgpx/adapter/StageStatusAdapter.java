/*
 * Fills a list of stages with each stage's name, a status label in brackets and an icon that marks
 * the current stage. Three setters choose how rows are drawn: lockMode, displayMode and
 * currentStage. Each of them is read only inside getView, so a change shows on the next redraw.
 * Grey text marks stages shown as ended or locked, and white marks the stages that are open.
 */
package cn.ixvinix.zgpx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.stage.StageStatus;

import java.util.List;

public class StageStatusAdapter extends BaseAdapter {

    private Context context;
    private List<StageStatus> stages;
    private boolean lockMode;
    /**
     * Only "1" shows the status label; any other value shows the name alone.
     */
    private String displayMode="1";
    /**
     * Compared against each stage's name, not its position, to decide which row shows the icon.
     */
    private String currentStage;

    public StageStatusAdapter(Context context, List<StageStatus> stages) {
        this.context = context;
        this.stages = stages;
    }

    public void setLockMode(boolean lockMode) {
        this.lockMode = lockMode;
    }

    public boolean isLockMode() {
        return lockMode;
    }

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    public void setCurrentStage(String currentStage) {
        this.currentStage = currentStage;
    }

    @Override
    public int getCount() {
        return stages.size();
    }

    @Override
    public Object getItem(int i) {
        return stages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        StageViewHolder sv;
        if(view == null) {
            view =View.inflate(context, R.layout.item_stage_pop, null);
            sv = new StageViewHolder();
            sv.stageName = (TextView) view.findViewById(R.id.tv_stage);
            sv.statusText = (TextView) view.findViewById(R.id.tv_status);
            sv.statusIcon=(ImageView)view.findViewById(R.id.iv_status);
            view.setTag(sv);
        } else {
            sv = (StageViewHolder) view.getTag();
        }
        // In mode "1" the same isLock() text is read two ways. With lockMode on, "true" means
        // ended and "false" means not unlocked. With it off, "true" means open and anything else
        // means not unlocked.
        if("1".equals(displayMode)){
            if (lockMode) {
                // isLock() returns text, not a boolean, and it is compared with equals, so a null
                // value here throws.
                String lock = stages.get(i).isLock();
                if(lock.equals("true")) {
                    //显示已结束
                    sv.statusText.setText("(已结束)");
                    sv.stageName.setText(stages.get(i).getStageName());
                    sv.stageName.setTextColor(Color.parseColor("#848383"));
                    sv.statusText.setTextColor(Color.parseColor("#848383"));
                } else if(lock.equals("false")) {
                    //显示未解锁
                    sv.statusText.setText("(未解锁)");
                    sv.stageName.setText(stages.get(i).getStageName());
                    sv.stageName.setTextColor(Color.parseColor("#848383"));
                    sv.statusText.setTextColor(Color.parseColor("#848383"));
                } else if(lock.equals("0") || lock.equals("1")) {
                    //  0 或 1 都是默认解锁状态
                    sv.stageName.setTextColor(Color.WHITE);
                    sv.statusText.setTextColor(Color.WHITE);
                    sv.stageName.setText(stages.get(i).getStageName());
                    //完成
                    if (stages.get(i).isPasse()) {
                        sv.statusText.setText("(已完成)");
                        //未完成
                    } else {
                        sv.statusText.setText("(未完成)");
                    }
                }
            } else {
                // With lockMode off, "true" is treated as open and gets the same white completed
                // or not-completed styling as "0" or "1" in lock mode.
                if(stages.get(i).isLock().equals("true")) {
                    if (stages != null) {
                        sv.stageName.setTextColor(Color.WHITE);
                        sv.statusText.setTextColor(Color.WHITE);
                        sv.stageName.setText(stages.get(i).getStageName());
                        //完成
                        if (stages.get(i).isPasse()) {
                            sv.statusText.setText("(已完成)");
                            //未完成
                        } else {
                            sv.statusText.setText("(未完成)");
                        }
                    }
                }else{
                    // Every value other than "true", including "0" and "1", is shown as not
                    // unlocked when lockMode is off.
                    if (stages != null) {
                        sv.statusText.setText("(未解锁)");
                        sv.stageName.setText(stages.get(i).getStageName());
                        sv.stageName.setTextColor(Color.parseColor("#848383"));
                        sv.statusText.setTextColor(Color.parseColor("#848383"));
                    }
                }
            }
        }else{
            // Outside mode "1" only the name is shown, in white, with the status label hidden.
            sv.statusText.setVisibility(View.GONE);
            sv.stageName.setTextColor(Color.WHITE);
            sv.stageName.setText(stages.get(i).getStageName());
        }
        // With no current stage set, the icon is left as the inflated or recycled view had it.
        // With one set, only rows whose name equals it exactly show the icon, and the rest keep
        // its space but hide it.
        if(currentStage!=null){
            if(currentStage.equals(stages.get(i).getStageName())){
                sv.statusIcon.setVisibility(View.VISIBLE);
            }else{
                sv.statusIcon.setVisibility(View.INVISIBLE);
            }

        }

        return view;
    }

    class StageViewHolder {
        public TextView stageName;
        public TextView statusText;
        public ImageView statusIcon;
    }
}
