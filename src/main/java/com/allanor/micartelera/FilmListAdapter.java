/*
 * Feeds the film rows of TheaterCard's list straight from card.theater, so the row count follows
 * whatever listing the load and refresh tasks last stored there. Each row shows the title, a
 * details line, every screen with its showtimes, and a poster fetched through Picasso. A ticket
 * icon is added when the theater has a buy URL. Rows are recycled through a FilmViewHolder kept in
 * the view's tag.
 */
package com.allanor.micartelera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allanor.micartelera.units.Film;
import com.allanor.micartelera.units.Screen;
import com.squareup.picasso.Picasso;

public class FilmListAdapter extends BaseAdapter {

	final TheaterCard card;
	private Context context;

	public FilmListAdapter(TheaterCard card,Context context) {
		super();
		this.card = card;
		this.context = context;
	}

	@Override
	public int getCount() {
		// If no listing has loaded yet, or it has no films, the list is empty.
		if(card.theater == null || card.theater.getFilms() == null)
			return 0;
		return card.theater.getFilms().size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the Film.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilmViewHolder holder;
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        convertView = inflater.inflate(R.layout.film_list_item,null);

	        holder = new FilmViewHolder(this);
	        holder.title = (TextView) convertView.findViewById(R.id.tv_title);
	        holder.extra = (TextView) convertView.findViewById(R.id.tv_extra);
	        holder.screens = (TextView) convertView.findViewById(R.id.tv_screens);
	        holder.poster = (ImageView) convertView.findViewById(R.id.iv_poster);
	        holder.ticket = (ImageView) convertView.findViewById(R.id.iv_ticket);
	        convertView.setTag(holder);
		}
        else
            holder = (FilmViewHolder) convertView.getTag();

        // A row inflated before the listing arrived is returned unfilled.
        if(card.theater == null || card.theater.getFilms() == null)
        	return convertView;

        Film f = card.theater.getFilms().get(position);

        holder.title.setText(f.getTitle());
        holder.extra.setText(f.getOriginalTitle()+" | "+f.getDuration()+" | "+f.getCountry());

        if(f.getScreens() != null) {
        	String scr = "";

        	for(Screen sc : f.getScreens()) {
				// Example: screen A with format 3D and showtimes " 17:00" and "" adds a newline
				// and then "A-3D 17:00  ". An empty format drops the dash, and empty showtimes are
				// skipped. getFormat must not return null here.
				scr += "\n"+sc.getName()+(sc.getFormat().equals("") ? "" : "-"+sc.getFormat())+" ";
				for(String s : sc.getShowtimes())
					if(!s.equals(""))
						scr += s.trim()+"  ";
			}

        	// scr stays empty only when the screen list itself is empty, because each screen adds
        	// at least a newline.
        	if(scr.equals(""))
        		holder.screens.setText(R.string.error_info);
        	else
        		holder.screens.setText(scr);
        }else
    		holder.screens.setText(R.string.error_info);

        Picasso.with(card).load(f.getPosterUrl()).fit().centerCrop().placeholder(R.drawable.icon).error(R.drawable.icon).into(holder.poster);

        if(card.theater.getTheater().getBuyUrl() != null && !card.theater.getTheater().getBuyUrl().equals(""))
        	holder.ticket.setVisibility(View.VISIBLE);
        else
        	holder.ticket.setVisibility(View.GONE);

		return convertView;
	}

}
