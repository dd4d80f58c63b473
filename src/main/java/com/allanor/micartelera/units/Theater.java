package com.allanor.micartelera.units;

import java.io.Serializable;

/**
 * Serializable so the object can be passed whole. Theaters read back from FavoritesDb have only
 * name and url set, and every other field is null.
 */
public class Theater implements Serializable{

	private String city, zone, phone, region, postalCode, name, address, url, code;
	/**
	 * This flag is not stored. FavoritesDb.getFavorites sets it to true, while getFavorite leaves
	 * it false.
	 */
	private boolean favorite = false;
	private String notes = null;
	
	public Theater() {
	}
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}
	
	public String getAddress() {
		return address;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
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
