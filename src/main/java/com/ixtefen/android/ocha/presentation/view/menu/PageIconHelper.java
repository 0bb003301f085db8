/*
 * Resolves page label drawables by building their resource names from a page number and looking
 * them up at runtime. Also defines PageInfo, a Parcelable carrying a page's name, number and item
 * count between screens.
 */
package com.ixtefen.android.ocha.presentation.view.menu;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class PageIconHelper {
  public static int getResourceId(Context context, String name, String resType){
    // Looks the name up in the app's own package; Resources.getIdentifier returns 0 when no such
    // resource exists.
    return context.getResources().getIdentifier(name, resType, context.getPackageName());
  }

  public static int getPageIconDark(Context context, int pageNumber) {
    // %02d zero-pads to two digits, so page 3 resolves "oc_ele_ic_lable_03_dark"; Locale.US keeps
    // the digits ASCII.
    String resourceName = String.format(Locale.US, "oc_ele_ic_lable_%02d_dark", pageNumber);
    return getResourceId(context, resourceName, "drawable");
  }

  public static int getPageIconLightNormal(Context context, int pageNumber) {
    String resourceName = String.format(Locale.US, "oc_ele_ic_lable_%02d_light_normal", pageNumber);
    return getResourceId(context, resourceName, "drawable");
  }

  public static int getPageIconLightSelected(Context context, int pageNumber) {
    String resourceName = String.format(Locale.US, "oc_ele_ic_lable_%02d_light_selected", pageNumber);
    return getResourceId(context, resourceName, "drawable");
  }

  public static class PageInfo implements Parcelable {
    public String name;
    public int pageNumber;

    public int itemCount;

    public PageInfo() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them: name, pageNumber, itemCount.
     * Changing one order without the other corrupts the values.
     */
    protected PageInfo(Parcel in) {
      name = in.readString();
      pageNumber = in.readInt();
      itemCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(name);
      dest.writeInt(pageNumber);
      dest.writeInt(itemCount);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
      @Override
      public PageInfo createFromParcel(Parcel in) {
        return new PageInfo(in);
      }

      @Override
      public PageInfo[] newArray(int size) {
        return new PageInfo[size];
      }
    };
  }
}
