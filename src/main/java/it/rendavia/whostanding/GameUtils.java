/*
 * Holds shared public constants plus static helpers: integer-to-text formatting with a point
 * before the last three digits, fixed first-name lists chosen by gender and group number, a
 * tag-to-type lookup, and a three-button info dialog. windowInfo wires its buttons to
 * DialogOkListener, DialogCancelListener and DialogNeverListener, handing each the same dialog and
 * MediaPlayer so any button can play the click sound and then closes the window; only the Never
 * listener also stores a flag through the given editor. The helpers keep no state between calls,
 * while the static fields are public and mutable, so a change to one is seen by every reader.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class GameUtils {

	public static int margin = 30;
	public static int playerSlotWidth = 53;
	public static int playerSlotHeight = 104;
	public static int labelPadding = 18;
	public static String charset = "0123456789.qwertyuiopasdfghjklzxcvbnm\u00e8\u00e0\u00f9\u00f2\u00ec";
	public static int minPlayers = 6;
	public static int maxPlayers = 7;
	public static int panelWidth = 110;
	public static int panelHeight = 42;
	public static int iconWidth = 104;
	public static int iconHeight = 104;
	public static int textOffset = 60;
	public static int imageWidth = 150;
	public static int imageHeight = 150;
	public static int variantItalian = 1;
	public static int variantEnglish = 2;
	public static String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String supportEmail = "support@mail.example";
	
	/**
	 * Builds the text from the decimal digits of intValue and appends stringFormat as a suffix in
	 * every case. Exceptions are caught and turn into the default result set below.
	 */
	public static String FormatScore(int intValue, String stringFormat) {
		// Default result, kept for zero and negative input: both 0 and -5 give "0.000" plus the
		// suffix.
		String res = "0.000" + stringFormat;
		try {
			if (intValue > 0)	{
				String value = String.valueOf(intValue);
				
				// Only one point is inserted, before the last three digits: 1234 gives "1.234",
				// 1234567 gives "1234.567", and values 1 to 999 get no point, so 999 gives "999".
				if (intValue >= 1000)	{
					String part1 = value.substring(0, value.length() - 3);
					String part2 = value.substring(value.length() - 3);
					value = part1 + "." + part2 + stringFormat;
				}
				else
					value = value + stringFormat;
				res = value;
			}
		} catch (Exception e) { }
		return res;
	}
	
	/**
	 * Builds a new raw ArrayList of String names on each call, so callers must cast elements to
	 * String. Groups 1, 2 and 3 each add 50 names in a fixed order; any other group value returns
	 * an empty list. A name can appear in more than one group, such as "Emma" in groups 1 and 2 or
	 * "Aurora" and "Laura" in groups 1 and 3, so merging groups can give duplicates.
	 */
	public static ArrayList  GetNamePlayersF(int group)	{
		/*
		 * Femminile
		 * Name inizio elenco: Sofia	Emma	Serena	Aurora
		 * Name inizio elenco: Agatha	Agnes	Alexandra	April	Alison	Arleen	Becky
		 * Name inizio elenco: Alba	Antonia	Aurora	Celia	Chelo	Chiquita	Claudia
		 */
		
		ArrayList namesF = new ArrayList(100);
		
		// The group checks are independent ifs, but group can equal only one value, so one call
		// never mixes lists.
		if (group == 1)	{
			namesF.add("Sofia");
			namesF.add("Emma");
			namesF.add("Serena");
			namesF.add("Aurora");
			namesF.add("Giulia");
			namesF.add("Greta");
			namesF.add("Rebecca");
			namesF.add("Cloe");
			namesF.add("Giada");
			namesF.add("Sara");
			
			namesF.add("Beatrice");
			namesF.add("Matilde");
			namesF.add("Nicole");
			namesF.add("Adele");
			namesF.add("Mia");
			namesF.add("Alice");
			namesF.add("Antonella");
			namesF.add("Vittoria");
			namesF.add("Francesca");
			namesF.add("Arianna");
			
			namesF.add("Chiara");
			namesF.add("Elisa");
			namesF.add("Isabella");
			namesF.add("Maya");
			namesF.add("Elena");
			namesF.add("Claudia");
			namesF.add("Sonia");
			namesF.add("Carlotta");
			namesF.add("Valentina");
			namesF.add("Valeria");
			
			namesF.add("Vanessa");
			namesF.add("Margherita");
			namesF.add("Federica");
			namesF.add("Miriam");
			namesF.add("Maria");
			namesF.add("Roberta");
			namesF.add("Angela");
			namesF.add("Anastasia");
			namesF.add("Ginevra");
			namesF.add("Eva");
			
			namesF.add("Anita");
			namesF.add("Siria");
			namesF.add("Caterina");
			namesF.add("Amelia");
			namesF.add("Flavia");
			namesF.add("Sharon");
			namesF.add("Erika");
			namesF.add("Alessandra");
			namesF.add("Laura");
			namesF.add("Niki");
		}

		if (group == 2)	{
			namesF.add("Agatha");
			namesF.add("Agnes");
			namesF.add("Alexandra");
			namesF.add("April");
			namesF.add("Alison");
			namesF.add("Arleen");
			namesF.add("Becky");
			namesF.add("Bernice");
			namesF.add("Brenda");
			namesF.add("Bettina");

			namesF.add("Camille");
			namesF.add("Carla");
			namesF.add("Carmen");
			namesF.add("Chelsea");
			namesF.add("Courtney");
			namesF.add("Deborah");
			namesF.add("Daphne");
			namesF.add("Denise");
			namesF.add("Dora");
			namesF.add("Eleanor");

			namesF.add("Edna");
			namesF.add("Elizabeth");
			namesF.add("Elvira");
			namesF.add("Erika");
			namesF.add("Emma");
			namesF.add("Fedora");
			namesF.add("Flora");
			namesF.add("Frederica");
			namesF.add("Gabrielle");
			namesF.add("Gilda");

			namesF.add("Grace");
			namesF.add("Gillian");
			namesF.add("Harley");
			namesF.add("Holly");
			namesF.add("Iris");
			namesF.add("Irene");
			namesF.add("Lane");
			namesF.add("Leslie");
			namesF.add("Lizzie");
			namesF.add("Lorena");
			
			namesF.add("Luna");
			namesF.add("Natalie");
			namesF.add("Naomi");
			namesF.add("Mandy");
			namesF.add("Martina");
			namesF.add("Megan");
			namesF.add("Michelle");
			namesF.add("Patty");
			namesF.add("Rebecca");
			namesF.add("Roxanne");
		}

		if (group == 3)	{
			namesF.add("Alba");
			namesF.add("Antonia");
			namesF.add("Aurora");
			namesF.add("Celia");
			namesF.add("Chelo");
			namesF.add("Chiquita");
			namesF.add("Claudia");
			namesF.add("Concetta");
			namesF.add("Conchita");
			namesF.add("Consuelo");

			namesF.add("Dolores");
			namesF.add("Dores");
			namesF.add("Flavia");
			namesF.add("Gloria");
			namesF.add("Laura");
			namesF.add("Lola");
			namesF.add("Lorena");
			namesF.add("Marina");
			namesF.add("Loma");
			namesF.add("Marisol");

			namesF.add("Maricruz");
			namesF.add("Neves");
			namesF.add("Nina");
			namesF.add("Olivia");
			namesF.add("Palma");
			namesF.add("Reyes");
			namesF.add("Rocio");
			namesF.add("Rosa");
			namesF.add("Rufina");
			namesF.add("Sierra");

			namesF.add("Sol");
			namesF.add("Tierra");
			namesF.add("Verda");
			namesF.add("Virginia");
			namesF.add("Valentina");
			namesF.add("Savannah");
			namesF.add("Palmira");
			namesF.add("Paloma");
			namesF.add("Mercedes");
			namesF.add("Merche");

			namesF.add("Micaela");
			namesF.add("Leonor");
			namesF.add("Lorenza");
			namesF.add("Febe");
			namesF.add("Genoveva");
			namesF.add("Isa");
			namesF.add("Jade");
			namesF.add("Delia");
			namesF.add("Emilia");
			namesF.add("Estela");
		}
		return namesF;
	}
	
	
	/**
	 * Same contract as GetNamePlayersF: a new raw list of String names per call, 50 names in fixed
	 * order for groups 1, 2 and 3, and an empty list for any other value. Names recur across
	 * groups too, such as "Boris" in groups 1 and 2 and "Marco" in groups 1 and 3.
	 */
	public static ArrayList  GetNamePlayersM(int group)	{
		/*
		 * Maschile
		 * Name inizio elenco: Marco	Fabio	Luigi	Ciro	Massimo
		 * Name inizio elenco: Aaron	Adam	Alexander	Alfred	Benedict	Boris	Bruce
		 * Name inizio elenco: Abelardo	Adelmo	Ademar	Adolfo	Alberto
		 */
		
		ArrayList namesM = new ArrayList(100);
		
		if (group == 1)	{
			namesM.add("Marco");
			namesM.add("Fabio");
			namesM.add("Luigi");
			namesM.add("Ciro");
			namesM.add("Massimo");
			namesM.add("Francesco");
			namesM.add("Michele");
			namesM.add("Andrea");
			namesM.add("Gabriele");
			namesM.add("Alessandro");
			namesM.add("Alessio");
			namesM.add("Leo");
			namesM.add("Giovanni");
			namesM.add("Tommaso");
			namesM.add("Lorenzo");
			namesM.add("Roberto");
			namesM.add("Silvio");
			namesM.add("Antonio");
			namesM.add("Simone");
			namesM.add("Riccardo");
			
			namesM.add("Davide");
			namesM.add("Giuseppe");
			namesM.add("Filippo");
			namesM.add("Matteo");
			namesM.add("Vincenzo");
			namesM.add("Emanuele");
			namesM.add("Giacomo");
			namesM.add("Cristian");
			namesM.add("Giorgio");
			namesM.add("Claudio");
			
			namesM.add("Luca");
			namesM.add("Dario");
			namesM.add("Giulio");
			namesM.add("Stefano");
			namesM.add("Domenico");
			namesM.add("Manuel");
			namesM.add("Federico");
			namesM.add("Pasquale");
			namesM.add("Daniele");
			namesM.add("Ivan");
			
			namesM.add("Flavio");
			namesM.add("Sirio");
			namesM.add("Ambrogio");
			namesM.add("Alfredo");
			namesM.add("Boris");
			namesM.add("Carmelo");
			namesM.add("Carlo");
			namesM.add("Donato");
			namesM.add("Edoardo");
			namesM.add("Marino");
		}

		if (group == 2)	{
			namesM.add("Aaron");
			namesM.add("Adam");
			namesM.add("Alexander");
			namesM.add("Alfred");
			namesM.add("Benedict");
			namesM.add("Boris");
			namesM.add("Bruce");
			namesM.add("Bryant");
			namesM.add("Chester");
			namesM.add("Coleman");
			
			namesM.add("Derek");
			namesM.add("Dexter");
			namesM.add("Elvis");
			namesM.add("Ernest");
			namesM.add("Farrell");
			namesM.add("Foster");
			namesM.add("Garret");
			namesM.add("Giles");
			namesM.add("Gregory");
			namesM.add("Hardy");
			
			namesM.add("Igor");
			namesM.add("Ivan");
			namesM.add("Jack");
			namesM.add("Jasper");
			namesM.add("Jesse");
			namesM.add("Kelsey");
			namesM.add("Kelvin");
			namesM.add("Kirk");
			namesM.add("Leslie");
			namesM.add("Malcolm");
			
			namesM.add("Merlin");
			namesM.add("Morgan");
			namesM.add("Norman");
			namesM.add("Owen");
			namesM.add("Oliver");
			namesM.add("Peter");
			namesM.add("Paul");
			namesM.add("Quinn");
			namesM.add("Ridley");
			namesM.add("Roy");
			
			namesM.add("Ryan");
			namesM.add("Rex");
			namesM.add("Richard");
			namesM.add("Ralph");
			namesM.add("Samuel");
			namesM.add("Simon");
			namesM.add("Spencer");
			namesM.add("Truman");
			namesM.add("Victor");
			namesM.add("Willard");
		}

		if (group == 3)	{
			namesM.add("Abelardo");
			namesM.add("Adelmo");
			namesM.add("Ademar");
			namesM.add("Adolfo");
			namesM.add("Alberto");
			namesM.add("Aldo");
			namesM.add("Alfonso");
			namesM.add("Alexandro");
			namesM.add("Alfredo");
			namesM.add("Alonzo");

			namesM.add("Alvaro");
			namesM.add("Amelio");
			namesM.add("Amias");
			namesM.add("Ander");
			namesM.add("Anselmo");
			namesM.add("Antonio");
			namesM.add("Apolonio");
			namesM.add("Arturo");
			namesM.add("Bartolo");
			namesM.add("Benito");

			namesM.add("Bolivar");
			namesM.add("Bonito");
			namesM.add("Carlos");
			namesM.add("Cesar");
			namesM.add("Colorado");
			namesM.add("Cordero");
			namesM.add("Cornelio");
			namesM.add("Cortez");
			namesM.add("Danilo");
			namesM.add("Eduardo");

			namesM.add("Elonso");
			namesM.add("Enrico");
			namesM.add("Emilio");
			namesM.add("Eugenio");
			namesM.add("Fabio");
			namesM.add("Fausto");
			namesM.add("Felipe");
			namesM.add("Flavio");
			namesM.add("Francisco");
			namesM.add("Gerardo");

			namesM.add("Gonzalo");
			namesM.add("Gustavo");
			namesM.add("Ignacio");
			namesM.add("Lando");
			namesM.add("Lasaro");
			namesM.add("Lorenzo");
			namesM.add("Lucio");
			namesM.add("Manuel");
			namesM.add("Marco");
			namesM.add("Marino");
		}
		return namesM;
	}
	
	
	/**
	 * Exact, case-sensitive match against 26 tags, 15 beginning with d and 11 with l: "d2" gives
	 * 1, while "d3" or "D2" gives 2. tagPlayer must not be null, since equals is called on it.
	 */
	public static int GetTypePlayer(String tagPlayer)	{
		// Listed tags are type 1, every other tag is type 2
		int typePlayer = 2;
		if (	tagPlayer.equals("d2") || tagPlayer.equals("d4") || tagPlayer.equals("d7") || tagPlayer.equals("d12") || tagPlayer.equals("d17") || 
				tagPlayer.equals("d18") || tagPlayer.equals("d19") || tagPlayer.equals("d23") || tagPlayer.equals("d33") || tagPlayer.equals("d34") || 
				tagPlayer.equals("d37") || tagPlayer.equals("d44") || tagPlayer.equals("d46") || tagPlayer.equals("d48") || tagPlayer.equals("d49") || 
				tagPlayer.equals("l5") || tagPlayer.equals("l9") || tagPlayer.equals("l21") || tagPlayer.equals("l31") || tagPlayer.equals("l34") || 
				tagPlayer.equals("l35") || tagPlayer.equals("l37") || tagPlayer.equals("l39") || tagPlayer.equals("l41") || tagPlayer.equals("l44") || 
				tagPlayer.equals("l50") )
			typePlayer = 1;
		
		return typePlayer;
	}
	
	
	/**
	 * Builds and shows a dialog from R.layout.window with the given title, scrollable message and
	 * three labelled buttons, all in myFont. playSound and mp go to every button listener; editor
	 * and showInfo are used only by the Never button. winMode chooses which buttons are visible.
	 * The method returns once the dialog is shown and does not wait for a click.
	 */
	public static void windowInfo(Context context, String title, String text, String txtOk, String txtCancel, String txtNever, int winMode, 
			Typeface myFont, int playSound, MediaPlayer mp, SharedPreferences.Editor editor, String showInfo){
		final Dialog dialog = new Dialog(context);
		// requestWindowFeature must run before setContentView, because Android rejects window
		// feature requests once content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		// A transparent window background leaves no default dialog colour behind the layout's own
		// drawing.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(R.layout.window);
		TextView txtTitle = (TextView) dialog.findViewById(R.id.windowTxtTitle);
		txtTitle.setTypeface(myFont);
		txtTitle.setText(title);
		TextView txtInfo = (TextView) dialog.findViewById(R.id.txtWindowMessage);
		txtInfo.setTypeface(myFont);
		// Lets a message taller than the TextView scroll inside it.
		txtInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
		txtInfo.setGravity(Gravity.LEFT);
		txtInfo.setText(text);

		Button btnOk = (Button) dialog.findViewById(R.id.btnWindowOk);
		btnOk.setTypeface(myFont);
		btnOk.setText(txtOk);
		// Ok, Cancel and Never listeners share this dialog and mp, so whichever button is pressed
		// closes the same window.
		btnOk.setOnClickListener(new DialogOkListener(playSound, mp, dialog));

		Button btnCancel = (Button) dialog.findViewById(R.id.btnWindowCancel);
		btnCancel.setTypeface(myFont);
		btnCancel.setText(txtCancel);
		btnCancel.setOnClickListener(new DialogCancelListener(playSound, mp, dialog));

		Button btnNever = (Button) dialog.findViewById(R.id.btnWindowNever);
		btnNever.setTypeface(myFont);
		btnNever.setText(txtNever);
		// Only this listener writes through editor, storing true under showInfo before closing.
		btnNever.setOnClickListener(new DialogNeverListener(playSound, mp, editor, showInfo, dialog));
		
		// winMode 1 shows all three buttons and 10 hides Cancel; any other value leaves each
		// button's visibility as the layout defines it.
		if(winMode == 1)	{
			btnOk.setVisibility(View.VISIBLE);
			btnCancel.setVisibility(View.VISIBLE);
			btnNever.setVisibility(View.VISIBLE);
		}
		else if(winMode == 10)	{
			btnOk.setVisibility(View.VISIBLE);
			// GONE rather than INVISIBLE, so the hidden button takes no space in the row.
			btnCancel.setVisibility(View.GONE);
			btnNever.setVisibility(View.VISIBLE);
		}

		// Because setCancelable(true) was set, the back key can also close the dialog; that path
		// goes through no listener, so it plays no sound and saves nothing.
		dialog.show();
	}
}
