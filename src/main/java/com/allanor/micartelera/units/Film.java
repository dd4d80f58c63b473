package com.allanor.micartelera.units;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A film and its screens, parcelled as seven strings followed by the screen list.
 */
public class Film implements Parcelable {
  
  private String title = "";
  private String originalTitle = "";
  private String duration = "";    
  private String country = "";  
  private String genre = "";
  private String rating = "";
  /**
   * Unlike the other text fields, synopsis starts as null rather than "".
   */
  private String synopsis;
  /**
   * Stays null until addScreen or readFromParcel, so getScreens can return null.
   */
  private ArrayList<Screen> screens = null;
    
  public Film() {	  
  }
  
 public Film(Parcel in) {
  readFromParcel(in);
 }

 
 public String getTitle() {
	return title;
 }
  
  /**
   * Fields must be read in the exact order writeToParcel writes them. Changing one side without
   * the other shifts every later value.
   */
  public void readFromParcel(Parcel parcel) {
	  this.setTitle(parcel.readString());
	  this.setOriginalTitle(parcel.readString());
	  this.setDuration(parcel.readString());
	  this.setCountry(parcel.readString());
	  this.setGenre(parcel.readString());
	  this.setRating(parcel.readString());
	  this.setSynopsis(parcel.readString());
	  if (screens == null) {
		 screens = new ArrayList<Screen>(); 
	  }
	  // A reused Film gets its old screens replaced, not added to.
	  screens.clear();
	  // The Screen class loader is needed here because the list holds Screen objects.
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

  public void setGenre(String genre) {
	this.genre = genre;
  }
  
  public String getGenre() {
	return genre;
  }

  public void setRating(String rating) {
	this.rating = rating;
  }
  
  public String getRating() {
	return rating;
  }
  
  public void setSynopsis(String synopsis) {
	this.synopsis = synopsis;
  }
  
  public String getSynopsis() {
	return synopsis;
  }

 @Override
 public void writeToParcel(Parcel parcel, int flags) {
	 parcel.writeString(title);
	 parcel.writeString(originalTitle);
	 parcel.writeString(duration);
	 parcel.writeString(country);
	 parcel.writeString(genre);
	 parcel.writeString(rating);
	 parcel.writeString(synopsis);
	 parcel.writeList(screens);
 }
 
 public static final Parcelable.Creator CREATOR = new FilmCreator();
 
};
