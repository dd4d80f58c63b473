/*
 * Holds one film's text details and its screens, and can be passed between Android components as a
 * Parcelable. writeToParcel and readFromParcel must handle the same fields in the same order,
 * since a parcel carries values by position and not by name; adding a field means changing both
 * methods together.
 */
package com.allanor.micartelera.units;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Film implements Parcelable {
  
  private String title = "";
  private String originalTitle = "";
  private String duration = "";    
  private String country = "";  
  private String url = "";
  private String synopsis = "";
  /**
   * Unlike the other text fields, posterUrl starts as null rather than "".
   */
  private String posterUrl;
  /**
   * Null until addScreen or readFromParcel creates it, so getScreens can return null on a newly
   * built Film.
   */
  private ArrayList<Screen> screens = null;
    
  public Film() {	  
  }
  
 /**
  * FilmCreator calls this to rebuild a Film from what writeToParcel wrote.
  */
 public Film(Parcel in) {
  readFromParcel(in);
 }

 
 public String getTitle() {
	return title;
 }
  
  public void readFromParcel(Parcel parcel) {
	  this.setTitle(parcel.readString());
	  this.setOriginalTitle(parcel.readString());
	  this.setDuration(parcel.readString());
	  this.setCountry(parcel.readString());
	  this.setUrl(parcel.readString());
	  this.setSynopsis(parcel.readString());
	  this.setPosterUrl(parcel.readString());
	  // The list is reused when present and cleared, so the parcel's screens replace any screens
	  // already held instead of being appended to them.
	  if (screens == null) {
		 screens = new ArrayList<Screen>(); 
	  }
	  screens.clear();
	  // Screen's class loader lets the parcel recreate the Screen objects held in the list.
	  parcel.readList(screens, Screen.class.getClassLoader());
  }
  
  public void addScreen(Screen screen) {
	  if (screens == null) {
		  screens = new ArrayList<Screen>();
	  }
	  screens.add(screen);
  }
  
  public void setTitle(String title) {
	this.title = title;
  }
  
  public String getOriginalTitle() {
	return originalTitle;
  }
  
  public void setOriginalTitle(String originalTitle) {
	this.originalTitle = originalTitle;
  }
  
   public String getDuration() {
	return duration;
  }
  
  public void setDuration(String duration) {
	this.duration = duration;
  }
  
  public String getCountry() {
	return country;
  }
  
  public void setCountry(String country) {
	this.country = country;
  }

  @Override
  public int describeContents() {
   return 0;
  }
  
  public ArrayList<Screen> getScreens() {
	  return screens;
  }

  public void setUrl(String url) {
	this.url = url;
  }
  
  public String getUrl() {
	return url;
  }

  public void setSynopsis(String synopsis) {
	this.synopsis = synopsis;
  }
  
  public String getSynopsis() {
	return synopsis;
  }
  
  public void setPosterUrl(String posterUrl) {
	this.posterUrl = posterUrl;
  }
  
  public String getPosterUrl() {
	return posterUrl;
  }

 @Override
 public void writeToParcel(Parcel parcel, int flags) {
	 parcel.writeString(title);
	 parcel.writeString(originalTitle);
	 parcel.writeString(duration);
	 parcel.writeString(country);
	 parcel.writeString(url);
	 parcel.writeString(synopsis);
	 parcel.writeString(posterUrl);
	 parcel.writeList(screens);
 }
 
 /**
  * Android looks up this static CREATOR field by name when it rebuilds a Film from a parcel.
  */
 public static final Parcelable.Creator CREATOR = new FilmCreator();
 
};
