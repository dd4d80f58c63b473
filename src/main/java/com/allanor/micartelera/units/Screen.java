/*
 * Describes one screen with a name, a format, showtimes and prices, and can travel in a Parcel.
 * writeToParcel and readFromParcel must list name, format, showtimes and prices in the same order.
 */
package com.allanor.micartelera.units;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Screen implements Parcelable {

	/**
	 * name starts null while format starts empty; only the Screen(String) constructor or setName
	 * gives name a value.
	 */
	private String name = null;
	private String format = "";
	private ArrayList<String> showtimes;
	/**
	 * No method of this class adds to this list; it is only carried through parcels.
	 */
	private ArrayList prices;

	public Screen() {
		showtimes = new ArrayList<String>();
		prices = new ArrayList();
	}
	
	public Screen(String name) {
		setName(name);
		showtimes = new ArrayList<String>();
		prices = new ArrayList();
	}
	
	/**
	 * The lists start null on this path, so readFromParcel has to create them before reading into
	 * them.
	 */
	public Screen(Parcel in) {
		readFromParcel(in);
	}
	
	public String getName() {
		return name;
	}
	
	public void readFromParcel(Parcel parcel) {
		this.setName(parcel.readString());
		this.setFormat(parcel.readString());
		if (showtimes == null) {
		  showtimes = new ArrayList<String>();
		}
		showtimes.clear();
		parcel.readList(showtimes, null);
		if (prices == null) {
			  prices = new ArrayList();
		}
		prices.clear();
		parcel.readList(prices, null);
		
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public ArrayList<String> getShowtimes() {
		return showtimes;
	}
	
	public void addShowtime(String showtime) {
		showtimes.add(showtime);
	}
	
	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(name);
		parcel.writeString(format);
		parcel.writeList(showtimes);
		parcel.writeList(prices);
	}
	
	public static final Parcelable.Creator CREATOR = new ScreenCreator();
}
