package com.allanor.micartelera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allanor.micartelera.units.Theater;

/**
 * Shows card.showings, one row per theater with its name, favourite mark, ticket icon and session
 * text.
 */
public class FilmCardAdapter extends BaseAdapter {

	final FilmCard card;
    private Context context;
 
    public FilmCardAdapter(FilmCard filmCard, Context context) {
        super();
        card = filmCard;
        this.context = context;
    }
 
    @Override
    public int getCount() {
        // A null list counts as empty.
        return card.showings == null ? 0 : card.showings.size();
    }
 
    @Override
    public Object getItem(int position) {
        return position;
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.film_card_item, null);
        }
 
        TextView title = (TextView)view.findViewById(R.id.tv_title);
        TextView screens = (TextView)view.findViewById(R.id.tv_screens);
        ImageView poster = (ImageView)view.findViewById(R.id.iv_poster);
        ImageView buy = (ImageView)view.findViewById(R.id.iv_ticket);

        if(card.showings != null)
        {
        	Theater showing = card.showings.get(position);
        	
        	// Each branch sets the image and visibility explicitly, so a recycled row never keeps
        	// the previous showing's state. The poster view holds the favourite check image.
        	if(showing.isFavorite()) {
        		poster.setImageResource(R.drawable.check_fav);
        	}
        	else {
        		poster.setImageResource(R.drawable.check_nofav);
        	}
        	
        	// The ticket icon appears only for a non-empty buy URL, the same test BuyClickListener
        	// uses before opening BuyView.
        	if(showing.getBuyUrl() != null && !showing.getBuyUrl().equals("")) {
        		buy.setVisibility(View.VISIBLE);
        	}
        	else {
        		buy.setVisibility(View.GONE);
        	}
        	
            title.setText(showing.getName());
            // Up to 100 lines of the session text are shown.
            screens.setMaxLines(100);
            
            if(showing.getSessions() != null && !showing.getSessions().equals("")) {
            	screens.setText(showing.getSessions());
            }
            else {
            	// A null or empty session text shows the error_info string instead.
            	screens.setText(R.string.error_info);
            }        
        }
        return view;
    }
}
