/*
 * Rebuilds Film objects and Film arrays for Android's parcel mechanism; the Object-typed interface
 * methods simply delegate to the Film-typed ones.
 */
package com.allanor.micartelera.units;

import android.os.Parcel;
import android.os.Parcelable;

class FilmCreator implements Parcelable.Creator {
 public Film createFilm(Parcel in) {
  return new Film(in);
 }
 
 public Film[] newFilmArray(int size) {
  return new Film[size];
 }

@Override
public Object createFromParcel(Parcel source) {
	return createFilm(source);
}

@Override
public Object[] newArray(int size) {
	return newFilmArray(size);
}
};
