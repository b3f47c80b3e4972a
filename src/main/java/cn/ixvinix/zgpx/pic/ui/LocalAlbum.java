/*
 * Lists the device's picture folders, with the largest folders first, and lets the user open a
 * folder or take a new photo. onCreate scans albums through the shared AlbumManager on a
 * background thread, then on the UI thread builds a FolderAdapter from the album map, hides the
 * spinner and shows the list and camera button. The adapter fills this activity's folderNames,
 * which the item click listener reads to pass the tapped folder to LocalAlbumDetail. A captured
 * photo is added to the manager's selected items, and the activity then closes with RESULT_OK.
 */
package cn.ixvinix.zgpx.pic.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.pic.util.AlbumManager;
import cn.ixvinix.zgpx.pic.util.AlbumManager.AlbumItem;
import cn.ixvinix.zgpx.pic.util.StringUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 本地文件夹相册
 */
public class LocalAlbum extends BaseActivity {
	ListView albumList;
	AlbumManager picManager;
	ImageView progressBar;
	/**
	 * Assigned only by FolderAdapter's constructor; its sorted order, not the map's order, decides
	 * which folder each row position stands for.
	 */
	List<String> folderNames;
	View cameraButton;
	private Display display;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.local_album);
		albumList = (ListView)findViewById(R.id.local_album_list);
		cameraButton = findViewById(R.id.loacal_album_camera);
		cameraButton.setOnClickListener(cameraListener);
		// Hidden until the scan finishes, when the UI-thread runnable below shows it again.
		cameraButton.setVisibility(View.GONE);
		progressBar = (ImageView) findViewById(R.id.progress_bar);
		picManager = AlbumManager.getInstance();
		Animation load_animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
		progressBar.startAnimation(load_animation);
		findViewById(R.id.album_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		initDisplay();

		display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The scan runs off the UI thread; its result is read later on the UI thread
					// through getAlbumMap in loadAlbums.
					AlbumManager.getInstance().scanAlbums();
					runOnUiThread(new Runnable() {
						public void run() {
							// If the activity was destroyed while the scan ran, its views are left
							// untouched.
							if (!isDestroyed()) {
								loadAlbums();
								// The spinner's parent container is hidden, not only the spinner,
								// once the rotation stops.
								progressBar.clearAnimation();
								((View) progressBar.getParent())
										.setVisibility(View.GONE);
								albumList.setVisibility(View.VISIBLE);
								cameraButton.setVisibility(View.VISIBLE);
							}
						}
					});

				}
			}).start();
		} catch (Exception e) {
			Log.e("e", "" + e);
		}
		albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent detail = new Intent(LocalAlbum.this,
						LocalAlbumDetail.class);
				// position indexes folderNames, which getView also uses, so the tapped row and the
				// opened folder match.
				detail.putExtra("local_folder_name",
						folderNames.get(position));
				// Any result the detail screen sets goes to the activity that started this one,
				// not back here.
				detail.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(detail);
			}
		});
	}

	private void initDisplay() {

		if (display == null)
			display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();

	}

	public void loadAlbums() {

		albumList.setAdapter(new FolderAdapter(this, picManager.getAlbumMap()));
	}

	/**
	 * Adapts the folder-to-pictures map into rows that show a name, a count and the folder's first
	 * picture.
	 */
	public class FolderAdapter extends BaseAdapter {
		Context context;
		DisplayImageOptions displayOptions;
		Map<String, List<AlbumItem>> folders;

		FolderAdapter(Context context, Map<String, List<AlbumItem>> folders) {
			this.folders = folders;
			this.context=context;
			folderNames = new ArrayList<String>();
			// Thumbnails are cached in memory only; RGB_565 uses 2 bytes per pixel instead of 4
			// for ARGB_8888, and the default image covers empty, failed and loading states.
			displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(false)
			.showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image).showImageOnLoading(R.drawable.default_image)
					.bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
					.build();

			for (Map.Entry<String, List<AlbumItem>> e : folders.entrySet()) {
				String key = e.getKey();
				folderNames.add(key);
			}

			// 按图片数量从多到少排列
			Collections.sort(folderNames, new Comparator() {

				public int compare(Object obj1, Object obj2) {
					return compareByCount((String) obj1, (String) obj2);
				}

				// Counts come from picManager rather than the map held by this adapter. count2 is
				// compared to count1 to sort in descending order: a folder with 5 pictures against
				// one with 12 gives a positive result, so the 12-picture folder comes first.
				public int compareByCount(String folder1, String folder2) {

					Integer count1 = picManager.getAlbumItems(folder1).size();
					Integer count2 = picManager.getAlbumItems(folder2).size();

					return count2.compareTo(count1);
				}

			});
		}

		@Override
		public int getCount() {
			// Equal to the length of folderNames, because that list is built from this map's keys.
			return folders.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and tags a new row only when no tagged view is available to reuse.
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_albumfoler,
						null);
				holder.thumbnail = (ImageView) convertView
						.findViewById(R.id.imageView);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String folder = folderNames.get(position);
			List<AlbumItem> pics = folders.get(folder);
			// For example, a folder "Camera" holding 12 pictures shows "Camera(12)".
			holder.nameText.setText(folder + "(" + pics.size() + ")");
			if (pics.size() > 0) {

				ImageLoader.getInstance().displayImage(
						"file://" + pics.get(0).getPath(),
						new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(
								holder.thumbnail), displayOptions,null,null);
			}
			return convertView;
		}

		private class ViewHolder {
			ImageView thumbnail;
			TextView nameText;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}

	View.OnClickListener cameraListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Blocks the camera once the manager's selected count plus its selected items reaches
			// 9; for example, 6 + 3 shows the limit toast.
			if (AlbumManager.getInstance().getSelectedCount() + AlbumManager.getInstance().getSelectedItems().size() >= 9)
			{
				Toast.makeText(LocalAlbum.this, "最多选择9张图片", Toast.LENGTH_SHORT).show();
			}
			else
			{
				 Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				 String path = AlbumManager.getInstance().getTempPath();
				 // The camera writes the full-size image to the manager's temp path; request code
				 // 1 is matched in onActivityResult.
				 intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
				 startActivityForResult(intent, 1);
			}

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled captures and other request codes are ignored.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 1:
				
				String path = AlbumManager.getInstance().getCapturedPath();
				if(StringUtil.isEmpty(path)){
					Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
				}else{
					File file = new File(path);
					if(file.exists()){
						Uri uri = Uri.fromFile(file);
							AlbumItem item = new AlbumItem();
							item.setPath(file.getAbsolutePath());
							item.setThumbnail(file.getAbsolutePath());
							// Stores the rotation in degrees, so a tag of 6 is saved as 90.
							item.setOrientation(getExifOrientation(path));
							AlbumManager.getInstance().getSelectedItems().add(item);
							AlbumManager.getInstance().setChanged(true);

							// Returns RESULT_OK to the caller one second later.
							new Handler().postDelayed(new Runnable(){

						        public void run() {
						        	setResult(RESULT_OK);
									finish();
						        }     
						    }, 1000);

					}else{
						Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
					}
				}
				
				break;
			}
		}
	}
	/**
	 * 读取图片的旋转角度，对应关系如下：
	 * ExifInterface.ORIENTATION_NORMAL = 1;
		ExifInterface.ORIENTATION_ROTATE_90 = 6;
		ExifInterface.ORIENTATION_ROTATE_180 = 3;
		ExifInterface.ORIENTATION_ROTATE_270 = 8;
	 */
	private int getExifOrientation(String filePath) {
		// Stays 0 when the file cannot be read, the tag is missing (-1), or the tag is any value
		// other than the three rotations.
		int degree = 0;
		ExifInterface exif = null;
		try
		{
			exif = new ExifInterface(filePath);
		} catch (IOException ex)
		{
			ex.printStackTrace();
		}
		if (exif != null)
		{
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if (orientation != -1)
			{

				switch (orientation)
				{
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;

				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;

				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				}

			}
		}
		return degree;
	}
}
