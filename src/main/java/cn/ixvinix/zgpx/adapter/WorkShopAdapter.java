/*
 * Fills a multi-type list with a user header row, statistic card rows and a no-network row, each
 * item type mapped to its own layout in the constructor. convert hands each MultipleItem to
 * bindItem, which picks the binding from the row's view type; for cards, mode decides whether the
 * item holds a PdListBean summarised by bindStatistics or a CListBean shown as key/value pairs.
 * The card's three text views and two dividers are stored in fields during bindItem and then read
 * by bindStatistics, so that call only works right after bindItem has set them for the same row.
 * setMode should be called before rows are bound, since it changes how each card's bean is cast.
 */
package cn.ixvinix.zgpx.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.StudyStatusBean;
import cn.ixvinix.zgpx.bean.UserInfo;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.view.CircleImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorkShopAdapter extends BaseMultiItemQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * "1" binds cards as PdListBean statistics; any other value binds them as CListBean key/value
     * pairs.
     */
    private String mode = "1";
    /**
     * These views hold the row being bound now and are replaced on every card bind; bindStatistics
     * writes through them.
     */
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;
    private View firstDivider;
    private View secondDivider;

    public WorkShopAdapter(List data) {
        super(data);
        // Type 10 is the header, 1 is a statistic card and 9 is the no-network row, which bindItem
        // leaves unbound.
        addItemType(10, R.layout.item_work_shop_head);
        addItemType(1, R.layout.item_work_shop_fragment);

        //无网络
        addItemType(9, R.layout.item_net_noconnet);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (MultipleItem) o);
    }


    protected void bindItem(BaseViewHolder helper, MultipleItem item) {
        switch (helper.getItemViewType()) {
            case 10:
                UserInfo userInfo = (UserInfo) item.getBean();
                // Names longer than 10 characters are cut to their first 10 plus "...", so a
                // 12-character name shows 10 characters and the ellipsis.
                if (userInfo.getRealName().length() > 10) {
                    helper.setText(R.id.tv_name, userInfo.getRealName().substring(0, 10) + "...");
                } else
                    helper.setText(R.id.tv_name, userInfo.getRealName());
                helper.setText(R.id.tv_class, userInfo.getClassinfoName());
                CircleImageView avatar = helper.getView(R.id.image);
                if (userInfo.getPicUrl() != null)
                    Glide.with(mContext).load(userInfo.getPicUrl()).into(avatar);
                helper.setText(R.id.tv_roletype, userInfo.getInfo1());
                helper.addOnClickListener(R.id.ll_user);
                break;
            case 1:
                firstText = helper.getView(R.id.tv1_item_work_shop);
                secondText = helper.getView(R.id.tv2_item_work_shop);
                thirdText = helper.getView(R.id.tv3_item_work_shop);
                firstDivider = helper.getView(R.id.view1_item_work);
                secondDivider = helper.getView(R.id.view2_item_work);

                // Dividers are reset on every bind because rows are recycled; the branches below
                // then hide or show them as the data needs.
                firstDivider.setVisibility(View.VISIBLE);
                secondDivider.setVisibility(View.GONE);

                if ("1".equals(mode)) {

                    StudyStatusBean.CBean.PdListBean data1Bean = (StudyStatusBean.CBean.PdListBean) item.getBean();

                    helper.setText(R.id.tv_item_work_sho_title, data1Bean.getStatistics_name());

                    bindStatistics(data1Bean);

                } else {

                    StudyStatusBean.CBean.CListBean data2Bean = (StudyStatusBean.CBean.CListBean) item.getBean();
                    helper.setText(R.id.tv_item_work_sho_title, data2Bean.getName());

                    firstText.setText(data2Bean.getK1() + data2Bean.getV1());

                    // An empty second key hides the first divider and clears the second text, so a
                    // card with one pair shows no trailing divider.
                    if (!TextUtils.isEmpty(data2Bean.getK2()))
                        secondText.setText(data2Bean.getK2() + data2Bean.getV2());
                    else {
                        firstDivider.setVisibility(View.GONE);
                        secondText.setText("");
                    }


                    // The second divider shows only when a third pair exists.
                    if (!TextUtils.isEmpty(data2Bean.getK3())) {
                        thirdText.setText(data2Bean.getK3() + data2Bean.getV3());
                        secondDivider.setVisibility(View.VISIBLE);
                    } else {
                        thirdText.setText("");
                    }
                }

                helper.addOnClickListener(R.id.btn_item_work_shop);

                break;
        }
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * 不同的ptcode的数据绑定
     */
    private void bindStatistics(StudyStatusBean.CBean.PdListBean data1Bean) {
        // Stays -1 for an unlisted prefix, which falls through to the default branch and is only
        // logged.
        int what = -1;
        String ptCode = data1Bean.getCode();
        if (!TextUtils.isEmpty(ptCode)) {
            String code = ptCode.substring(0, 3);
            switch (code) {
                case "351":
                    what = 8;
                    break;
                case "352":
                    what = 6;
                    break;
                case "355":
                    what = 7;
                    break;
                case "340":
                    what = 5;
                    break;
                case "341":
                    what = 4;
                    break;
                case "370":
                    what = 9;
                    break;
                case "401":
                    what = 1;
                    break;
                case "402":
                    what = 2;
                    break;
                case "400":
                    what = 3;
                    break;
                case "350":
                    what = 0;
                    break;
                case "403":
                    what = 10;
                    break;
            }

            switch (what) {
                case 0:
                case 1:
                    String tj = data1Bean.getTj();
                    String wtj = data1Bean.getWtj();
                    int n = Integer.parseInt(tj);
                    int m = Integer.parseInt(wtj) + n;
                    firstText.setText("提交" + tj + "/" + m);
                    secondText.setText("被评论" + data1Bean.getBpl());
                    break;
                case 2:
                    firstText.setText("发布" + data1Bean.getFb());
                    secondText.setText("参与协作" + data1Bean.getCyxz());
                    break;
                case 3:
                    firstText.setText("主题" + data1Bean.getZt());
                    secondText.setText("回复" + data1Bean.getHf());
                    break;
                // The total is selected plus unselected: yx "2" and wx "4" give "已选2/6". There is
                // no second value, so the divider is hidden.
                case 4:
                case 5:
                    String yx = data1Bean.getYx();
                    int k = Integer.parseInt(data1Bean.getWx()) + Integer.parseInt(yx);
                    firstText.setText("已选" + yx + "/" + k);
                    secondText.setText("");
                    firstDivider.setVisibility(View.GONE);
                    break;
                case 6:
                case 7:
                case 8:
                    // These prefixes split the label and the ratio across the two texts; tj "1"
                    // and wtj "1" give "提交" and "1/2".
                    firstText.setText("提交");
                    String tj1 = data1Bean.getTj();
                    String wtj1 = data1Bean.getWtj();
                    int n_ = Integer.parseInt(tj1);
                    int m_ = Integer.parseInt(wtj1) + n_;
                    secondText.setText(tj1 + "/" + m_);
                    break;
                case 9:
                    firstText.setText("评论" + data1Bean.getPl());
                    secondText.setText("");
                    firstDivider.setVisibility(View.GONE);
                    break;
                case 10:
                    String xzfb = data1Bean.getXzfb();
                    String ztfb = data1Bean.getZtfb();
                    firstText.setText("协作发布/主题发布");
                    firstText.setText(xzfb + "/" + ztfb);
                    secondText.setText("参与评论" + data1Bean.getCypl());
                    break;
                default:
                    LogUtil.log("未知ptcode类型:" + code);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
    }
}
