package com.belrovan.ml.models;

import java.util.ArrayList;

/**
 * Hands the files to lock from the pickers to ImageProgressClass and VideoProgressClass.
 */
public class Images_Paths {
	public static ArrayList<String> Image_paths = new ArrayList<String>();
	public static String Video_paths;
}
