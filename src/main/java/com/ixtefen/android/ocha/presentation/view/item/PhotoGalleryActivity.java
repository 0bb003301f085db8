/*
 * Lets the user pick one image from the device's albums and returns its path and name as the
 * activity result. initViews chooses the grid shape from the IMAGE_FORMAT extra, installs an
 * AlbumAdapter and asks PhotoGalleryPresenter to load images, which calls back showOptions with
 * the albums. Tapping an album swaps the RecyclerView to a PhotoAdapter for that album; back swaps
 * to the album list again or closes the screen. Tapping a photo returns it unless it is a GIF. The
 * layoutParams field is shared state: both adapters read it to choose the dual-screen layouts and
 * cell size.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.GridSpacingWithEdgeItemDecoration;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryActivity extends BaseOchaActivity implements ItemOptionView {

  /**
   * Read from the IMAGE_FORMAT extra, 0 when absent.
   */
  private int imageFormat;
  private PhotoGalleryPresenter presenter;

  private List<AlbumData> albums;
  private AlbumAdapter albumAdapter;
  private int itemWidth;
  /**
   * Non-null only for formats 1 and 2; both adapters test it to pick the dual-screen layouts and
   * give each cell this fixed square size.
   */
  protected RecyclerView.LayoutParams layoutParams;

  RecyclerView recyclerView;

  OcActionBar actionBar;

  @Override
  protected BasePresenter getBasePresenter() {
    return presenter;
  }

  void initViews() {
    this.presenter = new PhotoGalleryPresenter(this);
    albums = new ArrayList<>();

    int numColumns = getResources().getInteger(R.integer.photo_gallery_column_count);
    int spacing = DimenConstants.dp16;

    this.imageFormat = getIntent().getIntExtra("IMAGE_FORMAT", 0);
    // formats 1 and 2 are shown on the dual screen
    if (this.imageFormat == 1 || this.imageFormat == 2) {
      AppLogger.INSTANCE.log("PhotoGalleryActivity: format is dual screen");

      numColumns = getResources().getInteger(R.integer.photo_gallery_column_count_dual_screen);
      int screenWidth = CommonUtils.getScreenWidth(this);
      // Cells take 80% of the screen width split evenly: a 1000 px screen with 4 columns gives
      // 1000 × 0.8 / 4 = 200, so 200 × 200 px cells.
      this.itemWidth = (int) ((screenWidth * 0.8f) / numColumns);
      this.layoutParams = new RecyclerView.LayoutParams(itemWidth, itemWidth);
    } else {
      // The spacing decoration is added only in the standard branch; the dual-screen grid relies
      // on its fixed cell size instead.
      recyclerView.addItemDecoration(new GridSpacingWithEdgeItemDecoration(spacing, numColumns));
    }

    final GridLayoutManager linearLayoutManager = new GridLayoutManager(
        this, numColumns);
    recyclerView.setLayoutManager(linearLayoutManager);

    albumAdapter = new AlbumAdapter();
    recyclerView.setAdapter(albumAdapter);

    // loadImages calls showOptions before it returns, so the album adapter must already be set, as
    // it is just above, for notifyDataSetChanged to reach it.
    presenter.loadImages(this);

    actionBar.setActionListener(new OcActionBar.ActionListener() {
      @Override
      public void onActionClick() {
      }

      @Override
      public void onBackClick() {
        // Back from a photo grid restores the same album adapter instance; back from the album
        // list closes the screen.
        if (!(recyclerView.getAdapter() instanceof AlbumAdapter)) {
          recyclerView.setAdapter(albumAdapter);
        } else {
          finish();
        }
      }
    });
  }

  @Override
  public void showOptions(List<AlbumData> imageAlbumData) {
    // The album adapter reads the outer albums field on each bind and count, so replacing it and
    // notifying is enough to refresh.
    this.albums = imageAlbumData;
    albumAdapter.notifyDataSetChanged();
  }

  private void returnResult(String imagePath, String imageName) {
    // The caller gets the file path and display name under IMAGE_FILE_PATH and IMAGE_NAME, then
    // the screen closes.
    Intent data = new Intent();
    data.putExtra("IMAGE_FILE_PATH", imagePath);
    data.putExtra("IMAGE_NAME", imageName);
    setResult(RESULT_OK, data);
    finish();
  }

  private boolean isSupportedImage(String imagePath) {
    // Only paths ending in lowercase ".gif" are rejected; every other path is accepted.
    return !imagePath.endsWith(".gif");
  }

  private static class PhotoViewHolder extends RecyclerView.ViewHolder {

    ImageView photoImage;
    View checkMark;
    TextView photoName;

    public PhotoViewHolder(View itemView) {
      super(itemView);
      photoImage = (ImageView) itemView.findViewById(R.id.oc_image_photo);
      checkMark = itemView.findViewById(R.id.oc_check_mark);
      photoName = (TextView)itemView.findViewById(R.id.oc_image_name);
    }
  }

  private static class AlbumViewHolder extends RecyclerView.ViewHolder {

    TextView albumName;

    public AlbumViewHolder(View itemView) {
      super(itemView);
      albumName = (TextView) itemView.findViewById(R.id.album_name);
    }
  }

  /**
   * Grid of one album's photos; it holds the album's own list as returned by getPhotos.
   */
  private class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

    /**
     * Position of the last tapped photo, taken from the view's tag.
     */
    private int selectedPosition = -1;
    private ArrayList<Photo> photos;

    public PhotoAdapter(ArrayList<Photo> photos) {
      this.photos = photos;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view;

      if (PhotoGalleryActivity.this.layoutParams != null) {
        AppLogger.INSTANCE.log("PhotoGalleryActivity:  PhotoGridAdapter -> onCreateViewHolder() -> params is not null , format is dual screen");

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ds_item_choosephoto_photo, parent, false);
        view.setLayoutParams(PhotoGalleryActivity.this.layoutParams);
      }
      else {
        AppLogger.INSTANCE.log("PhotoGalleryActivity:  PhotoGridAdapter -> onCreateViewHolder() -> params is null, format is item");

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_photo, parent, false);
      }

      // One listener per created view reads the position from the tag that onBindViewHolder
      // updates, so a recycled view selects the photo it currently shows.
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          selectedPosition = (int)v.getTag();

          Photo photo = photos.get(selectedPosition);
          String photoPath = photo.getPath();
          if (isSupportedImage(photoPath)) {
            returnResult(photoPath, photo.getName());
          } else {
            MessageHelper.showOkDialog(v.getContext(), R.string.oc_error_invalid_image_format);
          }
        }
      });
      return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder viewHolder, int position) {
      String uri = photos.get(position).getPath();
      String name = photos.get(position).getName();

      // Glide loads straight from the file path, and dontTransform skips any image transformation.
      Glide.with(viewHolder.itemView.getContext())
          .load(new File(uri))
          .dontTransform()
          .into(viewHolder.photoImage);

      viewHolder.photoName.setText(name);
      viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
      return photos.size();
    }
  }

  /**
   * Lists albums from the outer albums field, so it follows whatever showOptions last stored.
   */
  private class AlbumAdapter extends RecyclerView.Adapter<AlbumViewHolder> {

    private int selectedPosition = -1;

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view;

      if (PhotoGalleryActivity.this.layoutParams != null) {
        AppLogger.INSTANCE.log("PhotoGalleryActivity: AlbumViewHolder -> onCreateViewHolder() -> params is not null, and format is dual screen");

        view =  LayoutInflater.from(parent.getContext())
            .inflate(R.layout.ds_item_choosephoto_album, parent, false);
        view.setLayoutParams(PhotoGalleryActivity.this.layoutParams);
      }
      else {
        AppLogger.INSTANCE.log("PhotoGalleryActivity: AlbumViewHolder -> onCreateViewHolder() -> params is null, and format is item");

        view =  LayoutInflater.from(parent.getContext())
            .inflate(R.layout.ocha_item_album, parent, false);
      }

      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Tapping an album swaps in a new PhotoAdapter; albumAdapter keeps the album list so
          // back can restore it.
          selectedPosition = (int)v.getTag();
          recyclerView.setAdapter(new PhotoAdapter(albums.get(selectedPosition).getPhotos()));
        }
      });
      return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder viewHolder, int position) {
      viewHolder.albumName.setText(albums.get(position).getName());
      viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
      return albums.size();
    }
  }

  public static class Photo {
    private int id;
    private String name;
    private String path;

    public Photo(int id, String name, String path) {
      this.id = id;
      this.name = name;
      this.path = path;
    }

    public String getName() {
      return name;
    }

    public String getPath() {
      return path;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setPath(String path) {
      this.path = path;
    }

  }

  /**
   * One media bucket; photos starts empty and the presenter appends each image row to it.
   */
  public static class AlbumData {

    private long bucketId;
    private String name;
    private ArrayList<Photo> photos;

    public AlbumData(long bucketId, String name) {
      this.bucketId = bucketId;
      this.name = name;
      this.photos = new ArrayList<>();
    }

    public String getName() {
      return name;
    }

    public ArrayList<Photo> getPhotos() {
      return photos;
    }
  }



}
