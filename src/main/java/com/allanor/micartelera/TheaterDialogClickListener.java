package com.allanor.micartelera;

import android.content.DialogInterface;

class TheaterDialogClickListener implements DialogInterface.OnClickListener {
	final TheaterCard card;

	TheaterDialogClickListener(TheaterCard theaterCard) {
		card = theaterCard;
	}

	
	public void onClick(DialogInterface dialog, int which) {
		card.removeDialog(2);
		// Confirms before the reset to -1, so confirmSelection still sees the chosen index.
		card.confirmSelection();
		card.selectedIndex = -1;
	}
}
