/*
 * Plain data holder for one theater's details, all kept as strings, and Serializable so it can be
 * written out whole. The string fields stay null until set; favorite starts false and is set true
 * by FavoritesDb.getFavorites on each theater it reads from the favorites table.
 */
package com.allanor.micartelera.units;

import java.io.Serializable;

public class Theater implements Serializable{

	/**
	 * FavoritesDb stores only name and url; the other fields are not saved in its table.
	 */
	private String phone, price, sessions, specialPrice, town, name, buyUrl, url, address;
	private boolean favorite = false;
	private String notes = null;
	
	public Theater() {
	}
	
	public String getAddress() {
		return address;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}
	
	public String getBuyUrl() {
		return buyUrl;
	}
	
	public void setBuyUrl(String buyUrl) {
		this.buyUrl = buyUrl;
	}
	

	public String getSessions() {
		return sessions;
	}

	public void setSessions(String sessions) {
		this.sessions = sessions;
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSpecialPrice() {
		return specialPrice;
	}

	public void setSpecialPrice(String specialPrice) {
		this.specialPrice = specialPrice;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isFavorite() {
		return favorite;
	}
	
}
