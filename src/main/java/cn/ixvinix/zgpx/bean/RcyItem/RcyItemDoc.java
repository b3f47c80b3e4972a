/*
 * Wraps a list of document beans as one item; the constructor and setter keep the caller's list
 * reference itself, so later edits to that list show here.
 */
package cn.ixvinix.zgpx.bean.RcyItem;

import cn.ixvinix.zgpx.bean.CommunicateBean;

import java.util.List;

public class RcyItemDoc {
    private List<CommunicateBean.CBean.DocsBean> mBeanList;

    public RcyItemDoc(List<CommunicateBean.CBean.DocsBean> beanList) {
        mBeanList = beanList;
    }

    public List<CommunicateBean.CBean.DocsBean> getBeanList() {
        return mBeanList;
    }

    public void setBeanList(List<CommunicateBean.CBean.DocsBean> beanList) {
        mBeanList = beanList;
    }
}
