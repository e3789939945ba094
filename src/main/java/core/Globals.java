/*
 * Static state shared across the app: the current activity, one reusable Gson instance, and a
 * referrer listener that stays null until assigned.
 */
package core;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.google.gson.Gson;

import listener.ReferrerListener;

public class Globals {
	/**
	 * The activity in front, kept by startup.Bootstrap.
	 */
	@SuppressLint("StaticFieldLeak")
	public static Activity activity;

	public static Gson gson = new Gson();

	public static ReferrerListener referrerListener;
}
