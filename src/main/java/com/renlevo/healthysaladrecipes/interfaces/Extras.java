/*
 * List-type codes and two string keys; FAVOURITE_LIST limits next/previous lookups to favourites.
 */
package com.renlevo.healthysaladrecipes.interfaces;

public interface Extras {
	public static final int ALL_LIST=0;
	public static final int FAVOURITE_LIST=1;
	public static final String SELECTION = "from";
	public static final String DATA = "id";
}
