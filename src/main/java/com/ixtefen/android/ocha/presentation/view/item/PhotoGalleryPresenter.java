/*
 * Reads every external-storage image row from MediaStore in date-taken order, groups the rows into
 * albums by bucket id and hands the list to the view in one showOptions call. It runs on the
 * calling thread, and a null cursor still delivers an empty list.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoGalleryPresenter extends BasePresenter<ItemOptionView> {

  private static final String[] PROJECTION = {
      MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.BUCKET_ID,
      MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
  };

  public PhotoGalleryPresenter(ItemOptionView view) {
    super(view);
  }

  public void loadImages(Context context) {
    HashMap<Long, PhotoGalleryActivity.AlbumData> albums = new HashMap<>();
    // A null selection returns all rows; sorting by DATE_TAKEN with no direction is ascending, so
    // photos inside each album keep that order.
    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN);

    if (cursor != null) {
      while (cursor.moveToNext()) {
        long bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
        // The first row of a bucket creates its album, named from that row; later rows of the
        // bucket only append photos.
        PhotoGalleryActivity.AlbumData bucket = albums.get(bucketId);

        if (bucket == null) {
          String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
          bucket = new PhotoGalleryActivity.AlbumData(bucketId, bucketName);
          albums.put(bucketId, bucket);
        }

        String photoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
        bucket.getPhotos().add(new PhotoGalleryActivity.Photo(id, name, photoPath));
      }
      cursor.close();
    }

    // Album order follows HashMap iteration, not dates or names.
    ArrayList<PhotoGalleryActivity.AlbumData> imageBuckets = new ArrayList<>(albums.values());
    view.showOptions(imageBuckets);
  }
}
