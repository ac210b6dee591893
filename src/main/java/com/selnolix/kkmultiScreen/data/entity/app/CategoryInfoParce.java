/*
 * Carries a category's id, name, URL and icon id across Android Parcel boundaries, and converts to
 * and from CategoryInfo. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: three strings, then the icon int. CREATOR relies on that constructor,
 * so a new field must be added at the same position in both. The CategoryChannel getter and setter
 * read and write categoryUrl.
 */
package com.selnolix.kkmultiScreen.data.entity.app;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CategoryInfo;

public class CategoryInfoParce implements Parcelable {
	
	public String categoryId;
	public String categoryName;
	public String categoryUrl;
	public int iconId;
	
	public CategoryInfoParce(Parcel in){
		categoryId = in.readString();
		categoryName = in.readString();
		categoryUrl = in.readString();
		iconId = in.readInt();
	}
	
	public String getCategoryChannel() {
		return categoryUrl;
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

	public void setCategoryChannel(String categoryUrl) {
		this.categoryUrl = categoryUrl;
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
	@Override
	public int describeContents() {
		// Under the Parcelable contract, 0 means the parcel carries no special objects such as
		// file descriptors.
		return 0;
	}

	/**
	 * 将值写入到序列化容器
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(categoryId);
		dest.writeString(categoryName);
		dest.writeString(categoryUrl);
		dest.writeInt(iconId);
	}

	public static final Parcelable.Creator<CategoryInfoParce> CREATOR = new Parcelable.Creator<CategoryInfoParce>() {

		@Override
		public CategoryInfoParce createFromParcel(Parcel source) {
			return new CategoryInfoParce(source);
		}

		@Override
		public CategoryInfoParce[] newArray(int size) {
			return new CategoryInfoParce[size];
		}
	};
	
	/**
	 * Builds a new CategoryInfo on each call and maps categoryUrl onto that object's channel
	 * field.
	 */
	public CategoryInfo toCategoryInfo(){
		CategoryInfo temp = new CategoryInfo();
		
		temp.setCategoryId(categoryId);
		temp.setCategoryName(categoryName);
		temp.setCategoryChannel(categoryUrl);
		temp.setIconId(iconId);
		
		return temp;
	}
	
	/**
	 * The inverse of toCategoryInfo. It reads the channel back into categoryUrl, and a null
	 * argument throws NullPointerException.
	 */
	public CategoryInfoParce(CategoryInfo categoryInfo){
		this.categoryId = categoryInfo.getCategoryId();
		this.categoryName = categoryInfo.getCategoryName();
		this.categoryUrl = categoryInfo.getCategoryChannel();
		this.iconId = categoryInfo.getIconId();
	}

}
