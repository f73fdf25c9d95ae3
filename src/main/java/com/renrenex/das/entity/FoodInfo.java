/*
 * Adds to BaseIdInfo a dish's name, image, price, unit name and category ID, all kept as strings
 * exactly as set.
 */
package com.renrenex.das.entity;

/**
 * 餐馆菜式 ***
 *
 */
public class FoodInfo extends BaseIdInfo {
	private String Name;
	private String Image;
	private String Price;
	private String UnitName;
	private String CategoryID;

	public void setName(String name) {
		Name = name;
	}

	public void setImage(String image) {
		Image = image;
	}

	/**
	 * The price is written through setPirce and read back through getPrice, and both use the same
	 * Price field.
	 */
	public void setPirce(String pirce) {
		this.Price = pirce;
	}

	public void setUnitName(String unitName) {
		UnitName = unitName;
	}

	public void setCategoryID(String categoryID) {
		CategoryID = categoryID;
	}

	public String getName() {
		return Name;
	}

	public String getImage() {
		return Image;
	}

	public String getPrice() {
		return Price;
	}

	public String getUnitName() {
		return UnitName;
	}

	public String getCategoryID() {
		return CategoryID;
	}

	
}
