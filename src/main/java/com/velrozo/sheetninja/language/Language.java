/*
 * Holds every on-screen text as a public string field. The constructor fills them once in Spanish
 * or English, depending on the game's language provider. Either fill method assigns all seventeen
 * fields, so calling the other one later switches the whole set. Embedded \n characters break the
 * texts into lines, and the two languages break in different places. Readers take the strings
 * straight from the fields, so a field stays null until a fill method has run.
 */
package com.velrozo.sheetninja.language;

import com.velrozo.sheetninja.SheetNinja;

public class Language {
	/**
	 * 
	 * SPANISH-ENGLISH LANGUAGE MANAGER
	 * 
	 */
	private SheetNinja mContext;
	public String TOUCHTOBEGIN;
	public String TUTORIAL_0_LINE;
	public String TUTORIAL_1_LINE;
	public String TUTORIAL_2_LINE;
	public String TUTORIAL_3_LINE;
	public String TUTORIAL_4_LINE;
	public String TUTORIAL_5_LINE;
	public String TUTORIAL_6_LINE;
	public String TUTORIAL_7_LINE;
	public String TUTORIAL_8_LINE;
	public String EXIT;
	public String UPLOAD_SCORE;
	public String BACK_TO_MENU;
	public String LOADING;
	public String LOADING_MULTILINE;
	public String RESTART_GAME;
	public String SEETUTORIAL;

	public Language(SheetNinja ctx) {
		mContext = ctx;
		// Only isSpanish is checked here, so any other result, including a provider that also
		// reports not English, falls back to English.
		if (mContext.getLanguageProvider().isSpanish()) {
			spanishStrings();
		} else {
			englishStrings();
		}
	}

	/**
	 * Every field must be assigned here and in spanishStrings. A field left out of one of them
	 * would keep the other language's text after a switch.
	 */
	public void englishStrings() {
		LOADING = "Loading...please wait!";
		TOUCHTOBEGIN = "Touch to begin!";
		TUTORIAL_0_LINE = "Drag your finger on\nthe screen to navigate\nthrough the tutorial";
		TUTORIAL_1_LINE = "Tilt the device to\ndirect your ninja\nand get momentum by\ntapping the screen";
		TUTORIAL_2_LINE = "Dodge branches,\nravens and sheets\n(only when they´re\nwaving).";
		TUTORIAL_3_LINE = "Bees will chase\nyou. Watch out!";
		TUTORIAL_4_LINE = "The katana in the\ntop-left corner is\nyour ninja´s life.\nOne katana point is\nlost whenever your ninja\nneeds to chop something.";
		TUTORIAL_5_LINE = "This power-up restores\none katana point.";
		TUTORIAL_6_LINE = "The Shuriken power-up\ndestroys all the\nelements on screen.";
		TUTORIAL_7_LINE = "The Wind power-up\nmakes your ninja faster\nand temporarily\ninvulnerable.";
		TUTORIAL_8_LINE = "Grab as many\nmultipliers as possible";
		EXIT = "Exit game?";
		UPLOAD_SCORE = "Share your\nscore?";
		BACK_TO_MENU = "Go back to\nthe main menu?";
		RESTART_GAME = "Restart game?";
		LOADING_MULTILINE = "Loading...\nPlease wait!";
		SEETUTORIAL = "Go to the\ntutorial?";
	}
	public void spanishStrings() {
		LOADING = "Cargando...¡espera!";
		TOUCHTOBEGIN = "¡Toca para empezar!";
		TUTORIAL_0_LINE = "Arrastra el dedo\npara moverte\npor el tutorial.";
		TUTORIAL_1_LINE = "Mueve al ninja\ninclinando el móvil y\ntoca la pantalla\npara impulsarte.\n";
		TUTORIAL_2_LINE = "Esquiva las ramas,\ncuervos, y las\n sábanas (solo cuando\n esten levantadas)";
		TUTORIAL_3_LINE = "Ten cuidado con\n las abejas. Te\nperseguirán.";
		TUTORIAL_4_LINE = "La espada de la\nesquina superior\n izquierda es tu vida,\n cuando cortas algo,\nse consume un punto\n de espada.\n";
		TUTORIAL_5_LINE = "Este power-up te\ndevuelve un punto\nde espada.";
		TUTORIAL_6_LINE = "El power-up shuriken\nrompe todos los\nelementos en pantalla.";
		TUTORIAL_7_LINE = "El power-up de viento\nte hace ir mas rápido\ny te vuelve invulnerable\ntemporalmente.\n";
		TUTORIAL_8_LINE = "Coge los multiplicadores\nde puntos siempre\nque puedas.\n";
		EXIT = "¿Salir del\njuego?";
		UPLOAD_SCORE = "¿Subir tu\npuntuación?";
		BACK_TO_MENU = "¿Volver al\nmenu principal?";
		RESTART_GAME = "¿Reiniciar\nla partida?";
		LOADING_MULTILINE = "Cargando...\n¡espera!";
		SEETUTORIAL = "¿Quieres ver\nel tutorial?\n";
	}
}
