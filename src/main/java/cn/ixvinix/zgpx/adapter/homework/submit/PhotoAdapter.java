/*
 * Shows a list of photo path strings in a RecyclerView, where each cell loads its image and has a
 * remove icon. The strings are held by the base adapter, and the public photo methods pass lists
 * on to its setData, addData and clear. Every holder registers the adapter as its click listener.
 * A tap on the remove icon therefore reaches onItemViewClick, which drops that entry and posts a
 * RemovePhotoEvent with its path on the RxBus.
 */
package cn.ixvinix.zgpx.adapter.homework.submit;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.recycler.BaseRecyclerAdapter;
import cn.ixvinix.zgpx.recycler.holder.BaseViewHolder2;
import cn.ixvinix.zgpx.recycler.listener.OnItemClickListener;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.view.PsSimpleDraweeView;

import java.util.Collections;
import java.util.List;

public class PhotoAdapter extends BaseRecyclerAdapter implements OnItemClickListener {
    public PhotoAdapter(List<String> photoList) {
        setData(photoList);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setPhotos(List<String> photos) {
        setData(photos);
    }

    /**
     * The list backing the adapter, an ArrayList; changes to it show after a notify.
     */
    public List<String> getPhotos() {
        return (List<String>) getData();
    }

    public void clearPhotos() {
        clear();
    }

    public void addPhotos(List<String> photos) {
        addData(photos);
    }

    public void addPhoto(String photo) {
        // Wraps the path in an immutable one-element list, so single adds go through addData the
        // same way batch adds do.
        addData(Collections.singletonList(photo));
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    public void bindPhoto(ItemViewHolder itemViewHolder, int position) {
        String url = (String) getItem(position);
        //如果图片路径不带已知的协议前缀
        if (!(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")
                || url.startsWith("content://") || url.startsWith("asset://") || url.startsWith("res://")))
        {
            //本地文件之前需要加上"file://"
            url = "file://" + url;
        }
        // The load is sized to 125 by 170 dp, each value passed through dpToPx with the view's
        // context.
        itemViewHolder.iv_photo.loadImageSized(url, CommonUtils.dpToPx(itemViewHolder.iv_photo.getContext(), 125.0F), CommonUtils.dpToPx(itemViewHolder.iv_photo.getContext(), 170.0F));
    }

    /**
     * Carries the path of a removed photo and is posted on the RxBus right after its entry leaves
     * the list.
     */
    public static class RemovePhotoEvent {
        public RemovePhotoEvent(String path) {
            this.path = path;
        }

        private String path;

        public String getPath() {
            return path;
        }
    }

    @Override
    public void onItemViewClick(View view, int position) {
        switch (view.getId()) {
            case R.id.iv_remove_photo:
                // The path is read before removeItem, because after the removal this position
                // holds another entry or lies past the end.
                String path = (String) getItem(position);
                removeItem(position);
                RxBus.getInstance().post(new RemovePhotoEvent(path));

                break;
            default:
                break;
        }

    }

    public class ItemViewHolder extends BaseViewHolder2 {
        @Bind(R.id.iv_photo)
        PsSimpleDraweeView iv_photo;
        @Bind((R.id.iv_remove_photo))
        ImageView iv_remove_photo;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // bind must run before addOnViewClickListener, since iv_remove_photo stays null until
            // ButterKnife fills it. The holder is non-static so that it can pass the enclosing
            // adapter as its click listener.
            ButterKnife.bind(this, itemView);
            setOnRecyclerItemClickListener(PhotoAdapter.this);
            addOnItemViewClickListener();
            addOnViewClickListener(iv_remove_photo);
        }
    }
}
