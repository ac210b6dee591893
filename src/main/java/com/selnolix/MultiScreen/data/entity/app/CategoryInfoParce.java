/*
 * Carries a category's id, name, channel and icon id across Android Parcels and converts to and
 * from CategoryInfo. writeToParcel and the Parcel constructor must handle the four fields in the
 * same order, and CREATOR is what Android uses to rebuild instances.
 */
package com.selnolix.MultiScreen.data.entity.app;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CategoryInfo;

public class CategoryInfoParce implements Parcelable {

  public String categoryId; // 类别ID
  public String categoryName; // 类别名称
  public String categoryChannel; // 类别通道
  public int iconId; // 图标ID

  public CategoryInfoParce(Parcel in) {
    // Reads in the order writeToParcel writes: three strings, then the int. Reordering either side
    // shifts every field.
    categoryId = in.readString();
    categoryName = in.readString();
    categoryChannel = in.readString();
    iconId = in.readInt();
  }

  /**
   * Returns 0 because no field is a file descriptor.
   */
  public int describeContents() {
    return 0;
  }

  public String getCategoryChannel() {
    return categoryChannel;
  }

  public String getCategoryId() {
    return categoryId;
  }

  public String getCategoryName() {
    return categoryName;
  }

  public int getIconId() {
    return iconId;
  }

  public void setCategoryChannel(String categoryChannel) {
    this.categoryChannel = categoryChannel;
  }

  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }

  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  public void setIconId(int iconId) {
    this.iconId = iconId;
  }

  public CategoryInfo toCategoryInfo() {
    // Copies the four fields into a new CategoryInfo, the reverse of the CategoryInfo constructor
    // below.
    CategoryInfo categoryInfo = new CategoryInfo();
    categoryInfo.setCategoryId(categoryId);
    categoryInfo.setCategoryName(categoryName);
    categoryInfo.setCategoryChannel(categoryChannel);
    categoryInfo.setIconId(iconId);
    return categoryInfo;
  }

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(categoryId);
    dest.writeString(categoryName);
    dest.writeString(categoryChannel);
    dest.writeInt(iconId);
  }

  public CategoryInfoParce(CategoryInfo categoryInfo) {
    categoryId = categoryInfo.getCategoryId();
    categoryName = categoryInfo.getCategoryName();
    categoryChannel = categoryInfo.getCategoryChannel();
    iconId = categoryInfo.getIconId();
  }

  /**
   * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
   * allocates an empty typed array.
   */
  public static final Creator<CategoryInfoParce> CREATOR = new Creator<CategoryInfoParce>() {
    public CategoryInfoParce createFromParcel(Parcel in) {
      return new CategoryInfoParce(in);
    }

    public CategoryInfoParce[] newArray(int size) {
      return new CategoryInfoParce[size];
    }
  };
}
