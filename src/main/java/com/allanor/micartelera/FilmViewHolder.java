/*
 * Holds one film row's subviews, found once when the row is inflated and reused whenever the row
 * is recycled.
 */
package com.allanor.micartelera;

import android.widget.ImageView;
import android.widget.TextView;

class FilmViewHolder {

	public TextView title;
    public TextView extra;
    public TextView screens;
    public ImageView poster;
    public ImageView ticket;
    final FilmListAdapter adapter;

	FilmViewHolder(FilmListAdapter adapter) {
		this.adapter = adapter;
	}

}
