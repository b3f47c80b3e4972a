/*
 * Gives typed access to ObjectFileCache for two bean types: each getter casts the object stored
 * under a key and returns a new empty bean when nothing is loaded, and each put goes through the
 * two-argument save.
 */
package cn.ixvinix.zgpx.download;

import android.content.Context;

import cn.ixvinix.zgpx.bean.ProjectManagerBean;
import cn.ixvinix.zgpx.bean.TestAndQuestion;

/**
 * 通过文件缓存Bean对象的类
 */

public class BeanCache {

    private static BeanCache instance = null;
    private static Context appContext;

    private BeanCache(Context context) {
        init(context);
    }

    public static synchronized BeanCache getInstance(Context context) {
        // appContext is replaced on every call while instance is built once; ObjectFileCache keeps
        // the application context from its own first getInstance call, so later contexts change
        // nothing there.
        appContext = context;
        if (instance == null) {
            instance = new BeanCache(context);
        }
        return instance;
    }

    private void init(Context context) {

    }

    public TestAndQuestion.CBean getCBean(String key) {
        ObjectFileCache objectFileCache = ObjectFileCache.getInstance(appContext);
        // A different type stored under the key makes this cast throw ClassCastException.
        TestAndQuestion.CBean cBean = (TestAndQuestion.CBean) objectFileCache.load(key);
        if (cBean == null) {
            cBean = new TestAndQuestion.CBean();
        }
        return cBean;
    }

    public void putCBean(String key, TestAndQuestion.CBean cBean) {
        ObjectFileCache objectFileCache = ObjectFileCache.getInstance(appContext);
        objectFileCache.save(key, cBean);
    }

    public void putCListBean(String key, ProjectManagerBean.CListBean cListBean) {
        ObjectFileCache objectFileCache = ObjectFileCache.getInstance(appContext);
        objectFileCache.save(key, cListBean);
    }

    public ProjectManagerBean.CListBean getProject(String key) {
        ObjectFileCache objectFileCache = ObjectFileCache.getInstance(appContext);
        ProjectManagerBean.CListBean project = (ProjectManagerBean.CListBean) objectFileCache.load(key);
        if (project == null) {
            project = new ProjectManagerBean.CListBean();
        }
        return project;
    }
}
